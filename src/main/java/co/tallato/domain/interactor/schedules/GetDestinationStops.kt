/*
 * Looks up in GTFSRepository the stops that go with one agency and one origin stop, and returns
 * them unchanged.
 */
package co.tallato.domain.interactor.schedules

import co.tallato.domain.interactor.CoroutineUseCase
import co.tallato.domain.model.common.ErrorHandler
import co.tallato.domain.model.schedules.Stop
import co.tallato.domain.repository.GTFSRepository

import javax.inject.Inject

/**
 * The stops reachable from an origin on the agency's trips.
 */
class GetDestinationStops @Inject constructor(
    private val repository: GTFSRepository,
    errorHandler: ErrorHandler
) : CoroutineUseCase<GetDestinationStops.Params, List<Stop>>(errorHandler) {

    /**
     * Both ids are passed to the repository in this order, agency then origin. Neither is checked
     * here.
     */
    class Params(val agencyId: String, val originStopId: String)

    /**
     * A null from the repository is returned as is.
     */
    override suspend fun execute(params: Params): List<Stop>? =
        repository.getDestinationStops(params.agencyId, params.originStopId)
}
