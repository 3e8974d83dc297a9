/*
 * Issues the pass transfer through the coroutine API held by OvertureRestApiStore and returns its
 * Response directly.
 */
package co.tallato.data.ticket_storage.remote

import android.app.Application

import co.tallato.data.net.CoroutineOvertureApi
import co.tallato.data.net.OvertureRestApi
import co.tallato.data.net.store.OvertureRestApiStore
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.ticket_storage.TransferPassResponse

import javax.inject.Inject

/**
 * The constructor passes its dependencies to the base class, which supplies coroutineOvertureApi.
 */
class TransferPassRemoteEntityStoreImpl @Inject constructor(
        application: Application,
        overtureRestApi: OvertureRestApi,
        coroutineOvertureApi: CoroutineOvertureApi
) : OvertureRestApiStore(application, overtureRestApi, coroutineOvertureApi), TransferPassRemoteEntityStore {

    /**
     * passUuid and destination reach the API unchanged and in the same order.
     */
    override suspend fun transferPass(passUuid: String, destination: String): Response<TransferPassResponse> {
        return coroutineOvertureApi.transferPass(passUuid, destination)
    }
}
