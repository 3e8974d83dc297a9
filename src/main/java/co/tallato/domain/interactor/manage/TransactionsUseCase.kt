/*
 * Fetches one page of a fare medium's transactions. Params carries the card id and page index, and
 * execute forwards both to ManageRepository and returns what dataOrThrow yields.
 */
package co.tallato.domain.interactor.manage

import co.tallato.domain.interactor.CoroutineUseCase
import co.tallato.domain.interactor.dataOrThrow
import co.tallato.domain.model.common.ErrorHandler
import co.tallato.domain.model.fare_medium.TransactionsResponse
import co.tallato.domain.repository.ManageRepository

import javax.inject.Inject

/**
 * One page of a card's transaction history (GET /orders/transactions); pages count from 0.
 */
class TransactionsUseCase @Inject constructor(
    private val repository: ManageRepository,
    errorHandler: ErrorHandler
) : CoroutineUseCase<TransactionsUseCase.Params, TransactionsResponse>(errorHandler) {

    /**
     * pageIndex is nullable and forwarded as is. With pages counted from 0, the second page is
     * pageIndex 1.
     */
    class Params(val fareMediaId: String, val pageIndex: Int?)

    override suspend fun execute(params: Params): TransactionsResponse? =
        repository.getTransactionsAsync(params.fareMediaId, params.pageIndex).dataOrThrow()
}
