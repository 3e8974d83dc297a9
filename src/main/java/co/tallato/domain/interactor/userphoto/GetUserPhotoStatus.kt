/*
 * Reads the photo reply through UserPhotoRepository and emits only its review status, as an RxJava
 * stream rather than a coroutine. The request type carries no values.
 */
package co.tallato.domain.interactor.userphoto

import android.app.Application

import co.tallato.domain.interactor.UseCase
import co.tallato.domain.interactor.dataOrThrow
import co.tallato.domain.interactor.fromSuspend
import co.tallato.domain.repository.UserPhotoRepository

import javax.inject.Inject
import javax.inject.Named

import rx.Observable
import rx.Scheduler

/**
 * Request of GetUserPhotoStatus. It carries no values.
 */
class GetUserPhotoStatusRequestValues : UseCase.RequestValues

/**
 * The review status of the account photo (GET /user_photos), for example "PENDING" or "NONE".
 */
class GetUserPhotoStatus @Inject constructor(
    repository: UserPhotoRepository,
    @Named("Thread") threadScheduler: Scheduler,
    @Named("PostExecution") postExecutionScheduler: Scheduler,
    application: Application
) : UseCase<GetUserPhotoStatusRequestValues, String, UserPhotoRepository>(
    repository, threadScheduler, postExecutionScheduler, application
) {

    /**
     * The request may be null and is never read.
     */
    public override fun buildObservable(requestValues: GetUserPhotoStatusRequestValues?): Observable<String> {
        val repository = repository
        return fromSuspend {
            // If dataOrThrow throws, the stream fails instead of emitting a status.
            val photo = repository.getUserPhoto().dataOrThrow()
            // The top-level status wins. If it is null, the status nested in userPhoto is used. If
            // both are null, or the reply is null, an empty string is emitted, because the
            // stream's String type allows no null.
            photo?.status ?: photo?.userPhoto?.status ?: ""
        }
    }
}
