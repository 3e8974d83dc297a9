/*
 * Counts unread notifications on the RxJava UseCase path. buildObservable wraps the suspend
 * repository call in fromSuspend and reduces the notification list to the number whose read flag
 * is false. The request values carry nothing.
 */
package co.tallato.domain.interactor.notification

import android.app.Application

import co.tallato.domain.interactor.UseCase
import co.tallato.domain.interactor.dataOrThrow
import co.tallato.domain.interactor.fromSuspend
import co.tallato.domain.repository.NotificationRepository

import javax.inject.Inject
import javax.inject.Named

import rx.Observable
import rx.Scheduler

/**
 * Request of GetUnreadNotificationsCount. It carries no values.
 */
class GetUnreadNotificationsCountRequestValues : UseCase.RequestValues

/**
 * How many of the user's notifications are not read yet (the badge on the bell).
 */
class GetUnreadNotificationsCount @Inject constructor(
    repository: NotificationRepository,
    @Named("Thread") threadScheduler: Scheduler,
    @Named("PostExecution") postExecutionScheduler: Scheduler,
    application: Application
) : UseCase<GetUnreadNotificationsCountRequestValues, Int, NotificationRepository>(
    repository, threadScheduler, postExecutionScheduler, application
) {

    /**
     * requestValues is nullable and never read, so callers may pass null.
     */
    public override fun buildObservable(requestValues: GetUnreadNotificationsCountRequestValues?): Observable<Int> {
        // The local copy captures the inherited repository at the moment the observable is built,
        // and the lambda uses that copy.
        val repository = repository
        // A null list counts as empty, giving 0. With five notifications of which two are read,
        // the count is 3.
        return fromSuspend { repository.getNotifications().dataOrThrow()?.notifications.orEmpty().count { !it.read } }
    }
}
