/*
 * Lists the subscriptions of one fare medium through SubscriptionsRepository and emits the data of
 * the reply.
 */
package co.tallato.domain.interactor.subscriptions

import android.app.Application

import co.tallato.domain.interactor.UseCase
import co.tallato.domain.interactor.fromDeferred
import co.tallato.domain.interactor.throwIfErrors
import co.tallato.domain.repository.SubscriptionsRepository
import co.tallato.domain.model.common.Data

import javax.inject.Inject
import javax.inject.Named

import rx.Observable
import rx.Scheduler

/**
 * The subscriptions of a fare medium (GET /subscriptions).
 */
class SubscriptionsUseCase @Inject constructor(
    repository: SubscriptionsRepository,
    @Named("Thread") threadScheduler: Scheduler,
    @Named("PostExecution") postExecutionScheduler: Scheduler,
    application: Application
) : UseCase<SubscriptionsRequestValues, Data, SubscriptionsRepository>(
    repository, threadScheduler, postExecutionScheduler, application
) {

    /**
     * fareMediaId is the only input and is forwarded unchecked. The reply passes through
     * throwIfErrors, and if that throws, the subscriber receives onError instead of the data.
     */
    public override fun buildObservable(requestValues: SubscriptionsRequestValues): Observable<Data> {
        // Local copy, so the deferred block captures the repository reference taken here.
        val repository = repository
        return fromDeferred { repository.getSubscriptionsAsync(requestValues.fareMediaId) }
            .map { it.throwIfErrors().data }
    }
}
