package co.tallato.data.ticket_storage.remote

import co.tallato.data.data_store.remote.RemoteEntityStore
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.ticket_storage.TransferPassResponse

interface TransferPassRemoteEntityStore : RemoteEntityStore {

    /** Moves the pass to destination (this device or the cloud). */
    suspend fun transferPass(passUuid: String, destination: String): Response<TransferPassResponse>
}
