package co.tallato.data.subscriptions.Remote

import co.tallato.data.data_store.remote.RemoteEntityStore
import co.tallato.domain.model.common.BMResponse

import com.google.gson.JsonObject

import kotlinx.coroutines.Deferred

interface SubscriptionsRemoteEntityStore : RemoteEntityStore {

    /** The subscriptions of one fare medium. */
    fun getSubscriptionsAsync(fareMediaId: String): Deferred<BMResponse>

    /** Sends body, as built by the caller, to the subscription's update endpoint. */
    fun cancelSubscriptionsAsync(subscriptionUUID: String, body: JsonObject): Deferred<BMResponse>
}
