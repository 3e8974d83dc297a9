/*
 * Rx use case that reads the current user's profile. The repository response passes through
 * dataOrThrow inside map, so subscribers get the profile data or an error.
 */
package co.tallato.domain.interactor.authentication

import android.app.Application

import co.tallato.domain.interactor.UseCase
import co.tallato.domain.interactor.dataOrThrow
import co.tallato.domain.interactor.fromDeferred
import co.tallato.domain.model.common.api_response_data.UserProfileData
import co.tallato.domain.repository.AuthenticationRepository

import javax.inject.Inject
import javax.inject.Named

import rx.Observable
import rx.Scheduler

/**
 * The signed-in user's profile (GET /users/self).
 */
class GetUser @Inject constructor(
    repository: AuthenticationRepository,
    @Named("Thread") threadScheduler: Scheduler,
    @Named("PostExecution") postExecutionScheduler: Scheduler,
    application: Application
) : UseCase<GetUserRequestValues, UserProfileData, AuthenticationRepository>(
    repository, threadScheduler, postExecutionScheduler, application
) {

    /**
     * requestValues may be null and is never read, so the stream does not depend on it.
     */
    public override fun buildObservable(requestValues: GetUserRequestValues?): Observable<UserProfileData> {
        val repository = repository
        // An exception thrown by dataOrThrow inside map reaches the subscriber as onError rather
        // than escaping to the caller.
        return fromDeferred { repository.getUserAsync() }.map { it.dataOrThrow() }
    }
}
