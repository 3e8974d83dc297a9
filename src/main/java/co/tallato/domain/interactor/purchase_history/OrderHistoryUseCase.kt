/*
 * Asks OrderHistoryRepository for one page of the user's orders, using the request's page size,
 * page number, sort field and direction, and emits the reply's data.
 */
package co.tallato.domain.interactor.purchase_history

import android.app.Application

import co.tallato.domain.interactor.UseCase
import co.tallato.domain.interactor.fromDeferred
import co.tallato.domain.interactor.throwIfErrors
import co.tallato.domain.repository.OrderHistoryRepository
import co.tallato.domain.model.common.Data

import javax.inject.Inject
import javax.inject.Named

import rx.Observable
import rx.Scheduler

/**
 * One page of the user's orders (GET /v4.0/orders): data.orders, data.total_count and data.pagination.
 */
class OrderHistoryUseCase @Inject constructor(
    repository: OrderHistoryRepository,
    @Named("Thread") threadScheduler: Scheduler,
    @Named("PostExecution") postExecutionScheduler: Scheduler,
    application: Application
) : UseCase<OrderHistoryRequestValues, Data, OrderHistoryRepository>(
    repository, threadScheduler, postExecutionScheduler, application
) {

    public override fun buildObservable(requestValues: OrderHistoryRequestValues): Observable<Data> {
        // Local copy, so the deferred block captures the repository reference taken here.
        val repository = repository
        return fromDeferred {
            // The arguments must keep the repository's order: perPage, page, sortBy, order.
            // Swapping perPage and page would still compile, since both are Int, and would
            // silently ask for the wrong page. Swapping the two strings would compile the same
            // way.
            repository.getReceiptsAsync(requestValues.perPage, requestValues.page, requestValues.sortBy, requestValues.order)
        }.map { it.throwIfErrors().data }
    }
}
