/*
 * Fetches one page of the user's past passes through TicketHistoryRepository and emits the data of
 * the reply. The first page is asked for by page size and status. Each later page is asked for by
 * the next-page URL that the previous reply returned.
 */
package co.tallato.domain.interactor.ticket_history

import android.app.Application

import co.tallato.domain.interactor.UseCase
import co.tallato.domain.interactor.fromDeferred
import co.tallato.domain.interactor.throwIfErrors
import co.tallato.domain.repository.TicketHistoryRepository
import co.tallato.domain.model.common.Data

import javax.inject.Inject
import javax.inject.Named

import rx.Observable
import rx.Scheduler

/**
 * A page of the user's past passes (GET /v4.0/passes, then the next-page URLs): data.passes, data.total_count and data.pagination.next.
 */
class TicketHistoryUseCase @Inject constructor(
    repository: TicketHistoryRepository,
    @Named("Thread") threadScheduler: Scheduler,
    @Named("PostExecution") postExecutionScheduler: Scheduler,
    application: Application
) : UseCase<TicketHistoryRequestValues, Data, TicketHistoryRepository>(
    repository, threadScheduler, postExecutionScheduler, application
) {

    /**
     * For example, with nextPageUrl null or empty, the call uses perPage and status. With a URL,
     * only that URL is sent, and perPage and status are ignored.
     */
    public override fun buildObservable(requestValues: TicketHistoryRequestValues): Observable<Data> {
        val repository = repository
        return fromDeferred {
            // Reading the URL into a local lets isNullOrEmpty smart-cast it to non-null for the
            // paginated call.
            val nextPageUrl = requestValues.nextPageUrl
            if (nextPageUrl.isNullOrEmpty()) repository.getTicketHistoryAsync(requestValues.perPage, requestValues.status)
            else repository.getTicketHistoryPaginatedDataAsync(nextPageUrl)
        }.map { it.throwIfErrors().data }
    }
}
