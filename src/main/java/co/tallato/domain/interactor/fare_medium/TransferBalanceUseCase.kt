/*
 * Coroutine use case that sends a balance-transfer request to the repository and unwraps the reply
 * with dataOrThrow.
 */
package co.tallato.domain.interactor.fare_medium

import co.tallato.domain.interactor.CoroutineUseCase
import co.tallato.domain.interactor.dataOrThrow
import co.tallato.domain.model.common.ErrorHandler
import co.tallato.domain.repository.FareMediumRepository

import javax.inject.Inject

/**
 * Moves stored value between two of the user's cards (PUT /faremedia/balance_transfer).
 */
class TransferBalanceUseCase @Inject constructor(
    private val repository: FareMediumRepository,
    errorHandler: ErrorHandler
) : CoroutineUseCase<TransferBalanceRequestData, Unit>(errorHandler) {

    /**
     * The request object goes to transferBalance unchanged. The result type is Unit?, so it
     * carries no value beyond completing.
     */
    override suspend fun execute(params: TransferBalanceRequestData): Unit? =
        repository.transferBalance(params).dataOrThrow()
}
