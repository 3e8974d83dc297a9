package co.tallato.domain.model.schedules

/**
 * A transit agency of the GTFS schedule database.
 */
data class Agency(val id: String, val name: String?)
