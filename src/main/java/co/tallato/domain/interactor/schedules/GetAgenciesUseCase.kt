/*
 * Reads the agencies from GTFSRepository. It needs no input, so params is Unit.
 */
package co.tallato.domain.interactor.schedules

import co.tallato.domain.interactor.CoroutineUseCase
import co.tallato.domain.model.common.ErrorHandler
import co.tallato.domain.model.schedules.Agency
import co.tallato.domain.repository.GTFSRepository

import javax.inject.Inject

/**
 * The agencies of the schedule database.
 */
class GetAgenciesUseCase @Inject constructor(
    private val repository: GTFSRepository,
    errorHandler: ErrorHandler
) : CoroutineUseCase<Unit, List<Agency>>(errorHandler) {

    /**
     * The repository's list, or null, is returned unchanged. The error handler goes to
     * CoroutineUseCase.
     */
    override suspend fun execute(params: Unit): List<Agency>? = repository.getAgencies()
}
