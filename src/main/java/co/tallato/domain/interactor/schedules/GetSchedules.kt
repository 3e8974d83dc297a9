/*
 * Looks up in GTFSRepository the trips of one agency between two stops on one date.
 */
package co.tallato.domain.interactor.schedules

import co.tallato.domain.interactor.CoroutineUseCase
import co.tallato.domain.model.common.ErrorHandler
import co.tallato.domain.model.schedules.Schedule
import co.tallato.domain.repository.GTFSRepository

import javax.inject.Inject

/**
 * The trips from an origin to a destination on a day (yyyyMMdd), by departure time.
 */
class GetSchedules @Inject constructor(
    private val repository: GTFSRepository,
    errorHandler: ErrorHandler
) : CoroutineUseCase<GetSchedules.Params, List<Schedule>>(errorHandler) {

    /**
     * All four strings pass through unchecked, in this order: agency, origin, destination, date.
     * The date is neither parsed nor validated here, so the caller must supply the format the
     * repository expects.
     */
    class Params(val agencyId: String, val originStopId: String, val destinationStopId: String, val date: String)

    /**
     * The repository's result, null included, is returned unchanged.
     */
    override suspend fun execute(params: Params): List<Schedule>? =
        repository.getSchedules(params.agencyId, params.originStopId, params.destinationStopId, params.date)
}
