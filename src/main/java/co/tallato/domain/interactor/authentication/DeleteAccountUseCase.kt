package co.tallato.domain.interactor.authentication

import android.app.Application

import co.tallato.domain.interactor.UseCase
import co.tallato.domain.interactor.fromDeferred
import co.tallato.domain.repository.AuthenticationRepository

import javax.inject.Inject
import javax.inject.Named

import rx.Observable
import rx.Scheduler

/**
 * Deactivates the account (POST /users/deactivate). Emits true when the server accepted it and
 * false when it answered with errors. Without a refund card an empty card uuid is sent.
 */
class DeleteAccountUseCase @Inject constructor(
    repository: AuthenticationRepository,
    @Named("Thread") threadScheduler: Scheduler,
    @Named("PostExecution") postExecutionScheduler: Scheduler,
    application: Application
) : UseCase<DeleteAccountRequestValues, Boolean, AuthenticationRepository>(
    repository, threadScheduler, postExecutionScheduler, application
) {

    public override fun buildObservable(requestValues: DeleteAccountRequestValues): Observable<Boolean> {
        val repository = repository
        return fromDeferred { repository.deleteAccountAsync(requestValues.cardUuid ?: "") }
            .map { it.errors.isNullOrEmpty() }
    }
}
