/*
 * Finds retail stores near a typed address. Params bundles the address, radius and order uuid, and
 * execute forwards all three to the repository's address lookup and returns what dataOrThrow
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
 * Retail stores within radius of an address where the order can be paid in cash
 * (GET /v4.0/incomm_stores?address=).
 */
class GetRetailersWithAddressUseCase @Inject constructor(
    private val repository: PaymentsRepository,
    errorHandler: ErrorHandler
) : CoroutineUseCase<GetRetailersWithAddressUseCase.Params, IncommStoreListResponse>(errorHandler) {

    /**
     * All three fields are required. The radius is a Double, and no unit or bound is checked here.
     */
    class Params(val address: String, val radius: Double, val orderUuid: String)

    /**
     * The arguments go on in the order address, radius, order uuid, and a null result is passed
     * back to the caller unchanged.
     */
    override suspend fun execute(params: Params): IncommStoreListResponse? =
        repository.getIncommRetailerWithAddress(params.address, params.radius, params.orderUuid).dataOrThrow()
}
