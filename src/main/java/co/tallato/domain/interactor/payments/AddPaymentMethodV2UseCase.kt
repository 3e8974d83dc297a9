/*
 * Stores a new card through PaymentsRepository.addV2PaymentMethodAsync. buildObservable turns the
 * deferred call into an Observable with fromDeferred, then runs throwIfErrors on the reply and
 * emits only its data.
 */
package co.tallato.domain.interactor.payments

import android.app.Application

import co.tallato.domain.interactor.UseCase
import co.tallato.domain.interactor.fromDeferred
import co.tallato.domain.interactor.throwIfErrors
import co.tallato.domain.model.common.Data
import co.tallato.domain.repository.PaymentsRepository
import co.tallato.sdk.post_body.PostPaymentMethod

import javax.inject.Inject
import javax.inject.Named

import rx.Observable
import rx.Scheduler

/**
 * Request of AddPaymentMethodV2UseCase: the card to store.
 */
class AddPaymentMethodV2RequestValues(val postPaymentMethod: PostPaymentMethod) : UseCase.RequestValues

/**
 * Stores a new payment card (POST v2.0/payment_methods).
 */
class AddPaymentMethodV2UseCase @Inject constructor(
    repository: PaymentsRepository,
    @Named("Thread") threadScheduler: Scheduler,
    @Named("PostExecution") postExecutionScheduler: Scheduler,
    application: Application
) : UseCase<AddPaymentMethodV2RequestValues, Data, PaymentsRepository>(
    repository, threadScheduler, postExecutionScheduler, application
) {

    /**
     * requestValues is non-null here, and its PostPaymentMethod is forwarded without change.
     */
    public override fun buildObservable(requestValues: AddPaymentMethodV2RequestValues): Observable<Data> {
        // The local copy captures the inherited repository when the observable is built, and the
        // lambda below uses that copy.
        val repository = repository
        // An exception thrown inside map reaches subscribers as onError, so whenever throwIfErrors
        // throws, no Data is emitted.
        return fromDeferred { repository.addV2PaymentMethodAsync(requestValues.postPaymentMethod) }
            .map { it.throwIfErrors().data }
    }
}
