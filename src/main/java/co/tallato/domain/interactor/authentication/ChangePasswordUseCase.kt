/*
 * Builds an Rx stream for a password change. The repository call is wrapped with fromDeferred, and
 * each response goes through throwIfErrors before it becomes true, so a subscriber sees either
 * true or an error.
 */
package co.tallato.domain.interactor.authentication

import android.app.Application

import co.tallato.domain.interactor.UseCase
import co.tallato.domain.interactor.fromDeferred
import co.tallato.domain.interactor.throwIfErrors
import co.tallato.domain.repository.AuthenticationRepository

import javax.inject.Inject
import javax.inject.Named

import rx.Observable
import rx.Scheduler

/**
 * Changes the user's password (PUT /users/change_password); emits true once the server has
 * accepted it.
 */
class ChangePasswordUseCase @Inject constructor(
    repository: AuthenticationRepository,
    @Named("Thread") threadScheduler: Scheduler,
    @Named("PostExecution") postExecutionScheduler: Scheduler,
    application: Application
) : UseCase<ChangePasswordRequestValues, Boolean, AuthenticationRepository>(
    repository, threadScheduler, postExecutionScheduler, application
) {

    public override fun buildObservable(requestValues: ChangePasswordRequestValues): Observable<Boolean> {
        // The lambda captures this local, read once when buildObservable runs, instead of reading
        // the inherited property when the lambda runs.
        val repository = repository
        // The value throwIfErrors returns is dropped. If it throws inside map, RxJava delivers
        // onError; otherwise the item is the constant true.
        return fromDeferred { repository.changePassword(requestValues.params) }
            .map { it.throwIfErrors(); true }
    }
}
