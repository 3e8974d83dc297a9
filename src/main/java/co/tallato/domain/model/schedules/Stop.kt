package co.tallato.domain.model.schedules

/**
 * A stop of the GTFS schedule database.
 */
data class Stop(val id: String, val name: String?)
