/*
 * Finds retail stores near a coordinate pair. Params holds latitude, longitude, radius and order
 * uuid, and execute forwards them in that order to PaymentsRepository, returning what dataOrThrow
 * yields.
 */
package co.tallato.domain.interactor.payments

import co.tallato.domain.interactor.CoroutineUseCase
import co.tallato.domain.interactor.dataOrThrow
import co.tallato.domain.model.common.ErrorHandler
import co.tallato.domain.model.incomm.IncommStoreListResponse
import co.tallato.domain.repository.PaymentsRepository

import javax.inject.Inject

/**
 * Retail stores within radius of a location where the order can be paid in cash
 * (GET /v4.0/incomm_stores?lat=&lon=).
 */
class GetRetailersWithLocationUseCase @Inject constructor(
    private val repository: PaymentsRepository,
    errorHandler: ErrorHandler
) : CoroutineUseCase<GetRetailersWithLocationUseCase.Params, IncommStoreListResponse>(errorHandler) {

    /**
     * Latitude comes before longitude, and swapping them would search a different place. Neither
     * coordinate nor the radius is range-checked here.
     */
    class Params(val latitude: Double, val longitude: Double, val radius: Double, val orderUuid: String)

    /**
     * The result type is the same IncommStoreListResponse that GetRetailersWithAddressUseCase
     * returns, so both searches produce one kind of store list.
     */
    override suspend fun execute(params: Params): IncommStoreListResponse? =
        repository.getIncommRetailerWithLocation(params.latitude, params.longitude, params.radius, params.orderUuid)
            .dataOrThrow()
}
