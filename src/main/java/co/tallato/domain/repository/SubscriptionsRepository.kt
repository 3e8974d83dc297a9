/*
 * Declares the reads and writes for a card's renewing passes. Each call returns a Deferred that
 * the caller must await for the server response.
 */
package co.tallato.domain.repository

import co.tallato.domain.model.common.BMResponse

import com.google.gson.JsonObject

import kotlinx.coroutines.Deferred

interface SubscriptionsRepository : Repository {

    /** GET /subscriptions?faremedia_id=. */
    fun getSubscriptionsAsync(fareMediaId: String): Deferred<BMResponse>

    /** PUT /subscriptions/{subscription_uuid} with the body as given. */
    fun cancelSubscriptionsAsync(subscriptionUuid: String, body: JsonObject): Deferred<BMResponse>
}
