package co.tallato.data.schedules.local

import co.tallato.domain.model.schedules.Agency
import co.tallato.domain.model.schedules.Schedule
import co.tallato.domain.model.schedules.Stop

/**
 * Reads the GTFS schedule database the app downloads (see co.tallato.gtfs). Every call blocks
 * while it reads.
 */
interface GTFSLocalEntityStore {

    fun getAgencies(): List<Agency>

    fun getOriginStops(agencyId: String): List<Stop>

    fun getDestinationStops(agencyId: String, originStopId: String): List<Stop>

    fun getSchedules(agencyId: String, originStopId: String, destinationStopId: String, date: String): List<Schedule>
}
