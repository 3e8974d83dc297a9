/*
 * Rx use case that moves a virtual card to this device. The response is checked with
 * throwIfErrors, and its data is emitted.
 */
package co.tallato.domain.interactor.fare_medium

import android.app.Application

import co.tallato.domain.interactor.UseCase
import co.tallato.domain.interactor.fromDeferred
import co.tallato.domain.interactor.throwIfErrors
import co.tallato.domain.model.common.Data
import co.tallato.domain.repository.FareMediumRepository

import javax.inject.Inject
import javax.inject.Named

import rx.Observable
import rx.Scheduler

/**
 * Moves a virtual card to this device (POST /faremedia/{fareMediumId}/transfer).
 */
class TransferVirtualCardUseCase @Inject constructor(
    repository: FareMediumRepository,
    @Named("Thread") threadScheduler: Scheduler,
    @Named("PostExecution") postExecutionScheduler: Scheduler,
    application: Application
) : UseCase<TransferVirtualCardRequestValues, Data, FareMediumRepository>(
    repository, threadScheduler, postExecutionScheduler, application
) {

    /**
     * requestValues must not be null, because its fareMediumId is read when the stream is built.
     */
    public override fun buildObservable(requestValues: TransferVirtualCardRequestValues): Observable<Data> {
        // This local is captured by the lambda in place of the inherited property.
        val repository = repository
        // throwIfErrors returns the response whose data is emitted. If it throws inside map, the
        // subscriber gets onError.
        return fromDeferred { repository.transferVirtualCardAsync(requestValues.fareMediumId) }
            .map { it.throwIfErrors().data }
    }
}
