package co.tallato.domain.interactor.schedules

import co.tallato.domain.interactor.CoroutineUseCase
import co.tallato.domain.model.common.ErrorHandler
import co.tallato.domain.model.schedules.Stop
import co.tallato.domain.repository.GTFSRepository

import javax.inject.Inject

/**
 * The stops an agency's trips depart from; params is the agency id.
 */
class GetOriginStops @Inject constructor(
    private val repository: GTFSRepository,
    errorHandler: ErrorHandler
) : CoroutineUseCase<String, List<Stop>>(errorHandler) {

    override suspend fun execute(params: String): List<Stop>? = repository.getOriginStops(params)
}
