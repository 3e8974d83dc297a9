/*
 * Remote store for sending a pass that forwards the pass UUID and request to the coroutine
 * Overture API from its OvertureRestApiStore base.
 */
package co.tallato.data.send_ticket.remote

import android.app.Application

import co.tallato.data.net.CoroutineOvertureApi
import co.tallato.data.net.OvertureRestApi
import co.tallato.data.net.store.OvertureRestApiStore
import co.tallato.domain.model.common.BMResponse
import co.tallato.sdk.model.send_pass.SendPassRequest

import javax.inject.Inject

import kotlinx.coroutines.Deferred

class SendPassRemoteEntityStoreImpl @Inject constructor(
        application: Application,
        overtureRestApi: OvertureRestApi,
        coroutineOvertureApi: CoroutineOvertureApi
) : OvertureRestApiStore(application, overtureRestApi, coroutineOvertureApi), SendPassRemoteEntityStore {

    override fun sendPassAsync(passUuid: String, sendPassRequest: SendPassRequest): Deferred<BMResponse> {
        // The Deferred is returned as is; the reply or error reaches whoever awaits it.
        return coroutineOvertureApi.sendPassAsync(passUuid, sendPassRequest)
    }
}
