/*
 * Routes reads and cancellations of subscriptions straight to the remote store that RepositoryImpl
 * holds. Neither call consults the network manager or the local store, which declares no
 * operations.
 */
package co.tallato.data.subscriptions

import co.tallato.data.RepositoryImpl
import co.tallato.data.annotation.Local
import co.tallato.data.annotation.Remote
import co.tallato.data.net.manager.NetworkManager
import co.tallato.data.subscriptions.Remote.SubscriptionsRemoteEntityStore
import co.tallato.data.subscriptions.local.SubscriptionsLocalEntityStore
import co.tallato.domain.model.common.BMResponse
import co.tallato.domain.repository.SubscriptionsRepository

import com.google.gson.JsonObject

import javax.inject.Inject

import kotlinx.coroutines.Deferred

/**
 * A card's subscriptions are read and cancelled on the server.
 */
class SubscriptionsRepositoryImpl @Inject constructor(
        networkManager: NetworkManager,
        @Remote remoteStore: SubscriptionsRemoteEntityStore,
        @Local localStore: SubscriptionsLocalEntityStore
) : RepositoryImpl<SubscriptionsRemoteEntityStore, SubscriptionsLocalEntityStore>(networkManager, remoteStore, localStore), SubscriptionsRepository {

    /**
     * Returns the remote store's Deferred as it is, so awaiting it and handling its errors are
     * left to the caller.
     */
    override fun getSubscriptionsAsync(fareMediaId: String): Deferred<BMResponse> {
        return remoteStore.getSubscriptionsAsync(fareMediaId)
    }

    /**
     * The JSON body goes on untouched, together with the subscription's UUID.
     */
    override fun cancelSubscriptionsAsync(subscriptionUuid: String, body: JsonObject): Deferred<BMResponse> {
        return remoteStore.cancelSubscriptionsAsync(subscriptionUuid, body)
    }
}
