/*
 * Fare-media use case that can be used two ways. Rx callers get the repository's Observable from
 * buildObservable. Coroutine callers use invoke, which subscribes to that same Observable on
 * threadScheduler and wraps the outcome in a Result.
 */
package co.tallato.domain.interactor.fare_medium

import android.app.Application

import co.tallato.domain.interactor.UseCase
import co.tallato.domain.interactor.awaitFirst
import co.tallato.domain.model.common.BmErrorHandler
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.fare_medium.FareMedium
import co.tallato.domain.repository.FareMediumRepository

import javax.inject.Inject
import javax.inject.Named

import kotlinx.coroutines.CancellationException

import rx.Observable
import rx.Scheduler

/**
 * The user's fare media: from the server when online (and cached), from the cache offline. Rx
 * callers use singleExecute; coroutine callers call getFareMedia(Unit).
 */
class GetFareMedia @Inject constructor(
    repository: FareMediumRepository,
    @Named("Thread") threadScheduler: Scheduler,
    @Named("PostExecution") postExecutionScheduler: Scheduler,
    application: Application
) : UseCase<GetFareMediaRequestValues, List<FareMedium>, FareMediumRepository>(
    repository, threadScheduler, postExecutionScheduler, application
) {

    /**
     * requestValues is ignored, and the Observable comes straight from getFareMediums.
     */
    public override fun buildObservable(requestValues: GetFareMediaRequestValues?): Observable<List<FareMedium>> =
        repository.getFareMediums()

    suspend operator fun invoke(params: Unit): Result<List<FareMedium>> = try {
        // A fresh empty request is built here. Only subscribeOn is applied, so
        // postExecutionScheduler plays no part on this path.
        Result.Success(buildObservable(GetFareMediaRequestValues()).subscribeOn(threadScheduler).awaitFirst())
    } catch (e: CancellationException) {
        // Cancellation is rethrown so that the coroutine still cancels instead of returning a
        // Failure.
        throw e
    } catch (e: Throwable) {
        // Any other throwable is turned into errors by a new BmErrorHandler created for each
        // failure.
        Result.Failure(BmErrorHandler().getErrors(e))
    }
}
