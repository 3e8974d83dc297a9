/*
 * Declares how the domain asks for the customer's fare-capping pots, returned inside the shared
 * Response wrapper.
 */
package co.tallato.domain.repository

import co.tallato.domain.interactor.fare_capping.FareCappingResponse
import co.tallato.domain.model.common.Response

interface FareCappingRepository : Repository {

    /** GET /v4.0/customer/farecappings: the customer's fare-capping pots. */
    suspend fun getFareCapping(): Response<FareCappingResponse>
}
