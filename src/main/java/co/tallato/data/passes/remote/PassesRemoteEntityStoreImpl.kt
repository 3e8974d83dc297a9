/*
 * Implements the remote pass store on top of OvertureRestApiStore and hands transfer requests to
 * the coroutine API.
 */
package co.tallato.data.passes.remote

import android.app.Application

import co.tallato.data.net.CoroutineOvertureApi
import co.tallato.data.net.OvertureRestApi
import co.tallato.data.net.store.OvertureRestApiStore

import com.google.gson.JsonObject

import javax.inject.Inject

import kotlinx.coroutines.Deferred

class PassesRemoteEntityStoreImpl : OvertureRestApiStore, PassesRemoteEntityStore {

    /**
     * Injection enters through this secondary constructor, which only passes all three
     * dependencies on to the superclass.
     */
    @Inject
    constructor(application: Application, overtureRestApi: OvertureRestApi, coroutineOvertureApi: CoroutineOvertureApi)
                    : super(application = application, overtureRestApi = overtureRestApi, coroutineOvertureApi = coroutineOvertureApi)

    /**
     * Uses the coroutineOvertureApi member inherited from OvertureRestApiStore, because parameters
     * of a secondary constructor are not visible inside member functions.
     */
    override fun transferPassAsync(passUuid: String, destination: String): Deferred<JsonObject> {
        return coroutineOvertureApi.transferPassAsync(passUuid, destination)
    }

}
