/*
 * Repository for sending a pass that hands the pass UUID and request to the remote store and
 * returns its Deferred unawaited. The network manager and local store go to RepositoryImpl only,
 * and sendPassAsync uses neither.
 */
package co.tallato.data.send_ticket

import co.tallato.data.RepositoryImpl
import co.tallato.data.annotation.Local
import co.tallato.data.annotation.Remote
import co.tallato.data.net.manager.NetworkManager
import co.tallato.data.send_ticket.local.SendPassLocalEntityStore
import co.tallato.data.send_ticket.remote.SendPassRemoteEntityStore
import co.tallato.domain.model.common.BMResponse
import co.tallato.domain.repository.SendPassRepository
import co.tallato.sdk.model.send_pass.SendPassRequest

import javax.inject.Inject

import kotlinx.coroutines.Deferred

/**
 * Sending a pass to another user happens on the server.
 */
class SendPassRepositoryImpl @Inject constructor(
        networkManager: NetworkManager,
        @Remote remoteStore: SendPassRemoteEntityStore,
        @Local localStore: SendPassLocalEntityStore
) : RepositoryImpl<SendPassRemoteEntityStore, SendPassLocalEntityStore>(networkManager, remoteStore, localStore), SendPassRepository {

    override fun sendPassAsync(passUuid: String, sendPassRequest: SendPassRequest): Deferred<BMResponse> {
        // The Deferred is returned without await, so the reply and any failure surface only when
        // the caller awaits it.
        return remoteStore.sendPassAsync(passUuid, sendPassRequest)
    }
}
