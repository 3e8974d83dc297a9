package co.tallato.domain.model.schedules

/**
 * One trip between two stops: when it leaves the origin and reaches the destination (GTFS
 * HH:MM:SS times).
 */
data class Schedule(val tripId: String, val departureTime: String?, val arrivalTime: String?)
