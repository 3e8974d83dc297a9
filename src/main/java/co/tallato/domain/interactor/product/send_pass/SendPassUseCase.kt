/*
 * Sends one pass to the recipient named in the request through SendPassRepository and emits the
 * data of the reply.
 */
package co.tallato.domain.interactor.product.send_pass

import android.app.Application

import co.tallato.domain.interactor.UseCase
import co.tallato.domain.interactor.fromDeferred
import co.tallato.domain.interactor.throwIfErrors
import co.tallato.domain.repository.SendPassRepository
import co.tallato.domain.model.common.Data

import javax.inject.Inject
import javax.inject.Named

import rx.Observable
import rx.Scheduler

/**
 * Sends a pass to another user (POST /v3.0/passes/{pass_uuid}/sendPass).
 */
class SendPassUseCase @Inject constructor(
    repository: SendPassRepository,
    @Named("Thread") threadScheduler: Scheduler,
    @Named("PostExecution") postExecutionScheduler: Scheduler,
    application: Application
) : UseCase<SendPassRequestValues, Data, SendPassRepository>(
    repository, threadScheduler, postExecutionScheduler, application
) {

    /**
     * The pass uuid and the SendPassRequest are forwarded unchecked. Each reply goes through
     * throwIfErrors before its data is emitted. If that call throws, RxJava delivers the exception
     * as onError instead of a value.
     */
    public override fun buildObservable(requestValues: SendPassRequestValues): Observable<Data> {
        // Copies the inherited repository into a local, so the deferred block captures this
        // reference instead of reading the property when it runs.
        val repository = repository
        return fromDeferred { repository.sendPassAsync(requestValues.passUuid, requestValues.sendPassRequest) }
            .map { it.throwIfErrors().data }
    }
}
