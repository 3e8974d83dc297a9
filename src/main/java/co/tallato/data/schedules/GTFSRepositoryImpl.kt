/*
 * Repository for transit schedules that answers every query from the local GTFS store. The network
 * manager and remote store go to RepositoryImpl, and none of these methods touches them. The four
 * queries narrow step by step: agencies, an agency's origin stops, the destinations after one
 * origin, then the trips between that pair on a date. Each step takes ids returned by the one
 * before.
 */
package co.tallato.data.schedules

import co.tallato.data.RepositoryImpl
import co.tallato.data.annotation.Local
import co.tallato.data.annotation.Remote
import co.tallato.data.net.manager.NetworkManager
import co.tallato.data.schedules.local.GTFSLocalEntityStore
import co.tallato.data.schedules.remote.GTFSRemoteEntityStore
import co.tallato.domain.model.schedules.Agency
import co.tallato.domain.model.schedules.Schedule
import co.tallato.domain.model.schedules.Stop
import co.tallato.domain.repository.GTFSRepository

import javax.inject.Inject

/**
 * Schedules come from the GTFS database on the device, online or not.
 */
class GTFSRepositoryImpl @Inject constructor(
        networkManager: NetworkManager,
        @Remote remoteStore: GTFSRemoteEntityStore,
        @Local localStore: GTFSLocalEntityStore
) : RepositoryImpl<GTFSRemoteEntityStore, GTFSLocalEntityStore>(networkManager, remoteStore, localStore), GTFSRepository {

    override suspend fun getAgencies(): List<Agency> {
        // The store call blocks, and nothing here changes the dispatcher, so the read runs on the
        // caller's thread.
        return localStore.getAgencies()
    }

    override suspend fun getOriginStops(agencyId: String): List<Stop> {
        return localStore.getOriginStops(agencyId)
    }

    override suspend fun getDestinationStops(agencyId: String, originStopId: String): List<Stop> {
        return localStore.getDestinationStops(agencyId, originStopId)
    }

    override suspend fun getSchedules(agencyId: String, originStopId: String, destinationStopId: String, date: String): List<Schedule> {
        return localStore.getSchedules(agencyId, originStopId, destinationStopId, date)
    }
}
