/*
 * Coroutine use case with no input. It fetches the customer's fare-capping data and unwraps it
 * with dataOrThrow.
 */
package co.tallato.domain.interactor.fare_capping

import co.tallato.domain.interactor.CoroutineUseCase
import co.tallato.domain.interactor.dataOrThrow
import co.tallato.domain.model.common.ErrorHandler
import co.tallato.domain.repository.FareCappingRepository

import javax.inject.Inject

/**
 * The customer's fare-capping pots (GET /v4.0/customer/farecappings).
 */
class GetFareCappingUseCase @Inject constructor(
    private val repository: FareCappingRepository,
    errorHandler: ErrorHandler
) : CoroutineUseCase<Unit, FareCappingResponse>(errorHandler) {

    /**
     * params is Unit and is not read. The declared result is nullable, so callers must handle
     * null.
     */
    override suspend fun execute(params: Unit): FareCappingResponse? =
        repository.getFareCapping().dataOrThrow()
}
