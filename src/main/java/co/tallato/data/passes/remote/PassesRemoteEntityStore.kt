/*
 * Declares the pass-transfer call that any remote pass store must offer, returning a Deferred JSON
 * reply.
 */
package co.tallato.data.passes.remote

import co.tallato.data.data_store.remote.RemoteEntityStore

import com.google.gson.JsonObject

import kotlinx.coroutines.Deferred

interface PassesRemoteEntityStore : RemoteEntityStore {

    fun transferPassAsync(passUuid: String, destination: String): Deferred<JsonObject>

}
