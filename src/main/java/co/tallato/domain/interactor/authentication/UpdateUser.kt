/*
 * Rx use case that runs two repository calls in order inside one blocking callable. First it sends
 * the profile update, then it reads the profile again and emits that data as the single item.
 */
package co.tallato.domain.interactor.authentication

import android.app.Application

import co.tallato.domain.interactor.UseCase
import co.tallato.domain.interactor.dataOrThrow
import co.tallato.domain.interactor.throwIfErrors
import co.tallato.domain.model.common.api_response_data.UserProfileData
import co.tallato.domain.repository.AuthenticationRepository

import javax.inject.Inject
import javax.inject.Named

import kotlinx.coroutines.runBlocking

import rx.Observable
import rx.Scheduler

/**
 * Saves profile changes (PUT /users), then reads the profile back (GET /users/self) so the screen
 * shows what the server stored.
 */
class UpdateUser @Inject constructor(
    repository: AuthenticationRepository,
    @Named("Thread") threadScheduler: Scheduler,
    @Named("PostExecution") postExecutionScheduler: Scheduler,
    application: Application
) : UseCase<UpdateUserRequestValues, UserProfileData, AuthenticationRepository>(
    repository, threadScheduler, postExecutionScheduler, application
) {

    public override fun buildObservable(requestValues: UpdateUserRequestValues): Observable<UserProfileData> {
        val repository = repository
        // fromCallable runs the block at subscription time, and anything thrown in it becomes
        // onError.
        return Observable.fromCallable {
            // runBlocking holds whichever thread subscribes until both awaits have finished.
            runBlocking {
                // If throwIfErrors throws here, the profile read on the next line never runs and
                // the update's error is what the subscriber gets.
                repository.updateUserAsync(requestValues.params).await().throwIfErrors()
                repository.getUserAsync().await().dataOrThrow()
            }
        }
    }
}
