package co.tallato.domain.repository

import co.tallato.domain.model.schedules.Agency
import co.tallato.domain.model.schedules.Schedule
import co.tallato.domain.model.schedules.Stop

/**
 * Reads the downloaded GTFS schedule database.
 */
interface GTFSRepository : Repository {

    suspend fun getAgencies(): List<Agency>

    /** Stops a trip of the agency departs from. */
    suspend fun getOriginStops(agencyId: String): List<Stop>

    /** Stops reached, after the origin, by a trip that serves the origin. */
    suspend fun getDestinationStops(agencyId: String, originStopId: String): List<Stop>

    /** Trips running on date (yyyyMMdd) from the origin to the destination, by departure time. */
    suspend fun getSchedules(agencyId: String, originStopId: String, destinationStopId: String, date: String): List<Schedule>
}
