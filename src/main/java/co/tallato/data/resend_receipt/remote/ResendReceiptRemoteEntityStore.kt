package co.tallato.data.resend_receipt.remote

import co.tallato.data.data_store.remote.RemoteEntityStore
import co.tallato.domain.model.common.BMResponse

import kotlinx.coroutines.Deferred

interface ResendReceiptRemoteEntityStore : RemoteEntityStore {

    /** Asks the server to e-mail the order's receipt again. */
    fun resendReceiptAsync(orderUuid: String): Deferred<BMResponse>
}
