package co.tallato.domain.interactor.passes

import android.app.Application

import co.tallato.domain.interactor.UseCase
import co.tallato.domain.interactor.fromDeferred
import co.tallato.domain.interactor.throwIfErrors
import co.tallato.domain.model.common.BMResponse
import co.tallato.domain.repository.PassesRepository
import co.tallato.sdk.passcache.PassCacheManager

import com.google.gson.Gson
import com.google.gson.JsonObject

import javax.inject.Inject
import javax.inject.Named

import rx.Observable
import rx.Scheduler

/**
 * Request of TransferPassUseCaseV1: the pass and where it goes (a TicketStorageTargetType value).
 */
class TransferPassRequestValues(val passUuid: String, val destination: String) : UseCase.RequestValues

/**
 * Moves a pass between this device and the cloud and emits the server's raw reply; a reply
 * carrying errors fails with its first one. The cached passes are dropped afterwards.
 */
class TransferPassUseCaseV1 @Inject constructor(
    repository: PassesRepository,
    @Named("Thread") threadScheduler: Scheduler,
    @Named("PostExecution") postExecutionScheduler: Scheduler,
    application: Application
) : UseCase<TransferPassRequestValues, JsonObject, PassesRepository>(
    repository, threadScheduler, postExecutionScheduler, application
) {

    public override fun buildObservable(requestValues: TransferPassRequestValues): Observable<JsonObject> {
        val repository = repository
        return fromDeferred { repository.transferPassAsync(requestValues.passUuid, requestValues.destination) }
            .doOnNext { json ->
                Gson().fromJson(json, BMResponse::class.java)?.throwIfErrors()
                PassCacheManager.get().evictAll()
            }
    }
}
