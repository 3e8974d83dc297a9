/*
 * Coroutine use case that removes a physical card through the repository and unwraps the reply
 * with dataOrThrow.
 */
package co.tallato.domain.interactor.fare_medium

import co.tallato.domain.interactor.CoroutineUseCase
import co.tallato.domain.interactor.dataOrThrow
import co.tallato.domain.model.common.ErrorHandler
import co.tallato.domain.repository.FareMediumRepository

import javax.inject.Inject

/**
 * Removes a physical card from the account (DELETE /faremedia/delete_physical_card/{uuid}).
 */
class RemoveFareMediumUseCase @Inject constructor(
    private val repository: FareMediumRepository,
    errorHandler: ErrorHandler
) : CoroutineUseCase<String, Any>(errorHandler) {

    /**
     * params is the card's uuid and is passed on unchanged. The result is untyped and nullable.
     */
    override suspend fun execute(params: String): Any? =
        repository.removeFareMedium(params).dataOrThrow()
}
