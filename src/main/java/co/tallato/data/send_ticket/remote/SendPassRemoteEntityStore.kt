package co.tallato.data.send_ticket.remote

import co.tallato.data.data_store.remote.RemoteEntityStore
import co.tallato.domain.model.common.BMResponse
import co.tallato.sdk.model.send_pass.SendPassRequest

import kotlinx.coroutines.Deferred

interface SendPassRemoteEntityStore : RemoteEntityStore {

    /**
     * Sends the pass to the recipient named in the request. The caller awaits the reply.
     */
    fun sendPassAsync(passUuid: String, sendPassRequest: SendPassRequest): Deferred<BMResponse>
}
