/*
 * Asks ResendReceiptRepository to e-mail one order's receipt again and emits the data of the
 * reply.
 */
package co.tallato.domain.interactor.resend_receipt

import android.app.Application

import co.tallato.domain.interactor.UseCase
import co.tallato.domain.interactor.fromDeferred
import co.tallato.domain.interactor.throwIfErrors
import co.tallato.domain.repository.ResendReceiptRepository
import co.tallato.domain.model.common.Data

import javax.inject.Inject
import javax.inject.Named

import rx.Observable
import rx.Scheduler

/**
 * E-mails an order's receipt again (POST /v4.0/orders/{order_uuid}/receipt_emails); data.success tells whether it went out.
 */
class ResendReceiptUseCase @Inject constructor(
    repository: ResendReceiptRepository,
    @Named("Thread") threadScheduler: Scheduler,
    @Named("PostExecution") postExecutionScheduler: Scheduler,
    application: Application
) : UseCase<ResendReceiptRequestValues, Data, ResendReceiptRepository>(
    repository, threadScheduler, postExecutionScheduler, application
) {

    /**
     * The order uuid is the only input. The reply passes through throwIfErrors, and if that
     * throws, the subscriber receives onError instead of the data.
     */
    public override fun buildObservable(requestValues: ResendReceiptRequestValues): Observable<Data> {
        // Local copy, so the deferred block captures the repository reference taken here.
        val repository = repository
        return fromDeferred { repository.resendReceiptAsync(requestValues.orderUuid) }
            .map { it.throwIfErrors().data }
    }
}
