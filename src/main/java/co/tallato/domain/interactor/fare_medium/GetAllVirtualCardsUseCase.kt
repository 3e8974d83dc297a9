/*
 * Rx use case that fetches the user's virtual cards. It checks the response with throwIfErrors and
 * always emits a non-null list of fare media.
 */
package co.tallato.domain.interactor.fare_medium

import android.app.Application

import co.tallato.domain.interactor.UseCase
import co.tallato.domain.interactor.fromDeferred
import co.tallato.domain.interactor.throwIfErrors
import co.tallato.domain.model.fare_medium.FareMedium
import co.tallato.domain.repository.FareMediumRepository

import javax.inject.Inject
import javax.inject.Named

import rx.Observable
import rx.Scheduler

/**
 * The user's virtual cards, which can be moved to this device (GET /faremedia/virtualcards).
 */
class GetAllVirtualCardsUseCase @Inject constructor(
    repository: FareMediumRepository,
    @Named("Thread") threadScheduler: Scheduler,
    @Named("PostExecution") postExecutionScheduler: Scheduler,
    application: Application
) : UseCase<GetAllVirtualCardsRequestValues, List<FareMedium>, FareMediumRepository>(
    repository, threadScheduler, postExecutionScheduler, application
) {

    /**
     * requestValues may be null and is not read.
     */
    public override fun buildObservable(requestValues: GetAllVirtualCardsRequestValues?): Observable<List<FareMedium>> {
        val repository = repository
        // throwIfErrors is chained, so the value it returns supplies data. If data or its list is
        // null, the item is an empty list; for example, data = null gives [].
        return fromDeferred { repository.getAllVirtualCardsAsync() }
            .map { it.throwIfErrors().data?.fareMediums ?: emptyList() }
    }
}
