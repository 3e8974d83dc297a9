/*
 * Coroutine use case with no input. It fetches the stored-value load limits and unwraps them with
 * dataOrThrow.
 */
package co.tallato.domain.interactor.fare_medium

import co.tallato.domain.interactor.CoroutineUseCase
import co.tallato.domain.interactor.dataOrThrow
import co.tallato.domain.model.common.ErrorHandler
import co.tallato.domain.model.common.LoadConfig
import co.tallato.domain.repository.FareMediumRepository

import javax.inject.Inject

/**
 * The load limits of stored value (GET /wallet/merchant/load_config).
 */
class GetAutoLoadConfigUseCase @Inject constructor(
    private val repository: FareMediumRepository,
    errorHandler: ErrorHandler
) : CoroutineUseCase<Unit, LoadConfig>(errorHandler) {

    /**
     * params is Unit and is not read. The LoadConfig result is declared nullable, so callers must
     * check for null.
     */
    override suspend fun execute(params: Unit): LoadConfig? =
        repository.getAutoLoadConfig().dataOrThrow()
}
