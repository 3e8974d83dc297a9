/*
 * Coroutine use case that fetches one card's fare-capping pots from the repository and unwraps
 * them with dataOrThrow.
 */
package co.tallato.domain.interactor.init_fare_capping

import co.tallato.domain.interactor.CoroutineUseCase
import co.tallato.domain.interactor.dataOrThrow
import co.tallato.domain.model.common.ErrorHandler
import co.tallato.domain.repository.ManageRepository
import co.tallato.domain.model.init_fare_capping.InitFareCappingData

import javax.inject.Inject

/**
 * The fare-capping pots of one card (GET /faremedia/{fareMediumId}/fare_cappingpots).
 */
class GetInitFareCappingUseCase @Inject constructor(
    private val repository: ManageRepository,
    errorHandler: ErrorHandler
) : CoroutineUseCase<String, InitFareCappingData>(errorHandler) {

    /**
     * params is the fare medium id and is passed through unchanged. The InitFareCappingData result
     * is declared nullable, so callers must check it.
     */
    override suspend fun execute(params: String): InitFareCappingData? =
        repository.getInitFareCappings(params).dataOrThrow()
}
