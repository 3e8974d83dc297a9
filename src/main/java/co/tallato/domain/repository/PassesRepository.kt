/*
 * Declares moving a pass to a destination, returning raw JSON as a Deferred.
 */
package co.tallato.domain.repository

import com.google.gson.JsonObject

import kotlinx.coroutines.Deferred

interface PassesRepository : Repository {

    fun transferPassAsync(passUuid: String, destination: String): Deferred<JsonObject>
}
