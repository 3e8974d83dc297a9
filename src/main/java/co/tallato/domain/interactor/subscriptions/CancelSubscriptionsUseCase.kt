/*
 * Sends a change to one subscription through SubscriptionsRepository and emits the data of the
 * reply.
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
 * Changes (cancels) a subscription (PUT /subscriptions/{subscription_uuid}).
 */
class CancelSubscriptionsUseCase @Inject constructor(
    repository: SubscriptionsRepository,
    @Named("Thread") threadScheduler: Scheduler,
    @Named("PostExecution") postExecutionScheduler: Scheduler,
    application: Application
) : UseCase<CancelSubscriptionRequestValues, Data, SubscriptionsRepository>(
    repository, threadScheduler, postExecutionScheduler, application
) {

    /**
     * The JsonObject body is forwarded unread, so this code does not itself make the change a
     * cancellation; the caller's body decides that. The subscription uuid goes first, then the
     * body. If throwIfErrors throws, the subscriber gets onError.
     */
    public override fun buildObservable(requestValues: CancelSubscriptionRequestValues): Observable<Data> {
        // Local copy, so the deferred block captures the repository reference taken here.
        val repository = repository
        return fromDeferred { repository.cancelSubscriptionsAsync(requestValues.subscriptionUuid, requestValues.body) }
            .map { it.throwIfErrors().data }
    }
}
