/*
 * Declares the single server read of the fare capping feature, which returns the reply wrapped in
 * Response.
 */
package co.tallato.data.fare_capping.remote

import co.tallato.data.data_store.remote.RemoteEntityStore
import co.tallato.domain.interactor.fare_capping.FareCappingResponse
import co.tallato.domain.model.common.Response

interface FareCappingRemoteEntityStore : RemoteEntityStore {

    /** The signed-in customer's fare capping progress. */
    suspend fun getFareCapping(): Response<FareCappingResponse>
}
