/*
 * Exposes pass transfer to the domain layer by forwarding it to the injected remote pass store.
 * The network manager and local store go only to the RepositoryImpl base, and no method here reads
 * either of them.
 */
package co.tallato.data.passes

import co.tallato.data.RepositoryImpl
import co.tallato.data.annotation.Local
import co.tallato.data.annotation.Remote
import co.tallato.data.net.manager.NetworkManager
import co.tallato.data.passes.local.PassesLocalEntityStore
import co.tallato.data.passes.remote.PassesRemoteEntityStore
import co.tallato.domain.repository.PassesRepository

import com.google.gson.JsonObject

import javax.inject.Inject

import kotlinx.coroutines.Deferred

class PassesRepositoryImpl @Inject constructor(networkManager: NetworkManager, @Remote remoteEntityStore: PassesRemoteEntityStore, @Local localEntityStore: PassesLocalEntityStore
) : RepositoryImpl<PassesRemoteEntityStore, PassesLocalEntityStore>(networkManager, remoteEntityStore, localEntityStore), PassesRepository {

    /**
     * Returns the remote store's Deferred unchanged, so the caller must await it to get the JSON
     * reply or to see its failure.
     */
    override fun transferPassAsync(passUuid: String, destination: String): Deferred<JsonObject> {
        return remoteStore.transferPassAsync(passUuid, destination)
    }
}
