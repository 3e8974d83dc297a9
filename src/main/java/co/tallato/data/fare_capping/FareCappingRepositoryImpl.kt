/*
 * Serves the fare capping repository contract by forwarding each request to the remote store it
 * was given. The network manager and local store are handed to RepositoryImpl, but
 * getFareCapping() uses neither.
 */
package co.tallato.data.fare_capping

import co.tallato.data.RepositoryImpl
import co.tallato.data.annotation.Local
import co.tallato.data.annotation.Remote
import co.tallato.data.fare_capping.local.FareCappingLocalEntityStore
import co.tallato.data.fare_capping.remote.FareCappingRemoteEntityStore
import co.tallato.data.net.manager.NetworkManager
import co.tallato.domain.interactor.fare_capping.FareCappingResponse
import co.tallato.domain.model.common.Response
import co.tallato.domain.repository.FareCappingRepository

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Fare capping is read from the server only.
 */
@Singleton
class FareCappingRepositoryImpl @Inject constructor(
        networkManager: NetworkManager,
        @Remote remoteStore: FareCappingRemoteEntityStore,
        @Local localStore: FareCappingLocalEntityStore
) : RepositoryImpl<FareCappingRemoteEntityStore, FareCappingLocalEntityStore>(networkManager, remoteStore, localStore), FareCappingRepository {

    override suspend fun getFareCapping(): Response<FareCappingResponse> {
        // No network check comes first. Offline, the remote store is still called, and its
        // Response, data or errors alike, goes back untouched.
        return remoteStore.getFareCapping()
    }
}
