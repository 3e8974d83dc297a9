/*
 * Opens a wallet through PaymentsRepository.createWalletAsync on the RxJava UseCase path.
 * fromDeferred turns the deferred call into an Observable, and map runs throwIfErrors on the reply
 * before emitting its data.
 */
package co.tallato.domain.interactor.payments

import android.app.Application

import co.tallato.domain.interactor.UseCase
import co.tallato.domain.interactor.fromDeferred
import co.tallato.domain.interactor.throwIfErrors
import co.tallato.domain.model.common.Data
import co.tallato.domain.repository.PaymentsRepository
import co.tallato.sdk.model.payment_methods.Wallet

import javax.inject.Inject
import javax.inject.Named

import rx.Observable
import rx.Scheduler

/**
 * Request of CreateWalletUseCase: the wallet to open.
 */
class CreateWalletRequestValues(val wallet: Wallet) : UseCase.RequestValues

/**
 * Opens a stored-value wallet (POST /wallet).
 */
class CreateWalletUseCase @Inject constructor(
    repository: PaymentsRepository,
    @Named("Thread") threadScheduler: Scheduler,
    @Named("PostExecution") postExecutionScheduler: Scheduler,
    application: Application
) : UseCase<CreateWalletRequestValues, Data, PaymentsRepository>(
    repository, threadScheduler, postExecutionScheduler, application
) {

    public override fun buildObservable(requestValues: CreateWalletRequestValues): Observable<Data> {
        // The local copy captures the inherited repository when the observable is built, and the
        // lambda below uses that copy.
        val repository = repository
        // The Wallet is passed on unchanged. When throwIfErrors throws inside map, subscribers get
        // onError instead of Data.
        return fromDeferred { repository.createWalletAsync(requestValues.wallet) }
            .map { it.throwIfErrors().data }
    }
}
