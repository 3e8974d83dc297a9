/*
 * Remote store for subscriptions that forwards getSubscriptionsAsync and cancelSubscriptionsAsync
 * to the coroutine Overture API from its OvertureRestApiStore base. Each method returns the API's
 * Deferred unawaited, so results and failures reach the caller only on await.
 */
package co.tallato.data.subscriptions.Remote

import android.app.Application

import co.tallato.data.net.CoroutineOvertureApi
import co.tallato.data.net.OvertureRestApi
import co.tallato.data.net.store.OvertureRestApiStore
import co.tallato.domain.model.common.BMResponse

import com.google.gson.JsonObject

import javax.inject.Inject

import kotlinx.coroutines.Deferred

class SubscriptionsRemoteEntityStoreImpl @Inject constructor(
        application: Application,
        overtureRestApi: OvertureRestApi,
        coroutineOvertureApi: CoroutineOvertureApi
) : OvertureRestApiStore(application, overtureRestApi, coroutineOvertureApi), SubscriptionsRemoteEntityStore {

    override fun getSubscriptionsAsync(fareMediaId: String): Deferred<BMResponse> {
        return coroutineOvertureApi.getSubscriptionsAsync(fareMediaId)
    }

    override fun cancelSubscriptionsAsync(subscriptionUUID: String, body: JsonObject): Deferred<BMResponse> {
        // body is passed through untouched, so the caller alone decides what the request contains.
        return coroutineOvertureApi.cancelSubscriptionsAsync(subscriptionUUID, body)
    }
}
