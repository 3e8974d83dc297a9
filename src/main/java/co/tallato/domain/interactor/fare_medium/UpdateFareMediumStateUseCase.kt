/*
 * Coroutine use case that changes a card's state through the repository and unwraps the reply with
 * dataOrThrow.
 */
package co.tallato.domain.interactor.fare_medium

import co.tallato.domain.interactor.CoroutineUseCase
import co.tallato.domain.interactor.dataOrThrow
import co.tallato.domain.model.common.ErrorHandler
import co.tallato.domain.repository.FareMediumRepository

import javax.inject.Inject

/**
 * Blocks or unblocks a card (PUT /faremedia/update_state); newState is FARE_MEDIUM_BLOCK_STATE or
 * FARE_MEDIUM_UNBLOCK_STATE.
 */
class UpdateFareMediumStateUseCase @Inject constructor(
    private val repository: FareMediumRepository,
    errorHandler: ErrorHandler
) : CoroutineUseCase<UpdateFareMediumStateUseCase.Params, Any>(errorHandler) {

    /**
     * Input of execute. newState is an Int passed through with no range check here.
     */
    class Params(val fareMediumUuid: String, val newState: Int)

    /**
     * Both fields are forwarded unchanged to updateFareMediumState. The result is untyped and
     * nullable.
     */
    override suspend fun execute(params: Params): Any? =
        repository.updateFareMediumState(params.fareMediumUuid, params.newState).dataOrThrow()
}
