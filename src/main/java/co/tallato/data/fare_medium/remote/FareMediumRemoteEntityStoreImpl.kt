package co.tallato.data.fare_medium.remote

import android.app.Application
import android.content.Context

import co.tallato.data.net.CoroutineOvertureApi
import co.tallato.data.net.OvertureRestApi
import co.tallato.data.net.store.OvertureRestApiStore
import co.tallato.domain.interactor.fare_medium.TransferBalanceRequestData
import co.tallato.domain.model.common.BMResponse
import co.tallato.domain.model.common.LoadConfig
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.fare_medium.FareMedium
import co.tallato.domain.model.fare_medium.fare_contents.FareMediumContents

import javax.inject.Inject

import kotlinx.coroutines.Deferred

import rx.Observable

/*
INFO: FareMedium Data repository.
Here what's happening is using OvertureRestApiStore we provide FareMedium list and,
read, update and delete operations related to fare medium.



@property context Used to provide application context.
@property overtureRestApi Rest API veneer of the overture.
 */

class FareMediumRemoteEntityStoreImpl @Inject constructor(
    application: Application,
    overtureRestApi: OvertureRestApi,
    coroutineOvertureApi: CoroutineOvertureApi
) : OvertureRestApiStore(application, overtureRestApi, coroutineOvertureApi)
        , FareMediumRemoteEntityStore {

    private val context: Context = application.applicationContext

    /**
     * The error transformer runs before mapping, so only responses it lets through are reduced to
     * their fareMediums list.
     */
    override fun getFareMediums(): Observable<List<FareMedium>> {

        // INFO: Make Overture API call
        // Compose the error handler and map the response to fetch only the fare medium list.
        return overtureRestApi
                .getFareMedium()
                .compose(errorHandlingTransformer)
                .map { bmResponse: BMResponse -> bmResponse.data.fareMediums }
    }

    /**
     * fareMediumContents must be non-null. The !! throws inside map, so a null reaches subscribers
     * as onError. transferTime is passed through as received.
     */
    override fun getFareMediumContents(fareMediumUuid: String): Observable<FareMediumContents> {
        // INFO: Make Overture API call
        return overtureRestApi
                .getFareMediumContents(fareMediumUuid)
                .compose(errorHandlingTransformer)
                .map { bmResponse: BMResponse -> bmResponse.data }
                .map { data -> FareMediumContents(data.fareMediumContents!!, data.transferTime) }
    }

    /**
     * Returned without awaiting, so the caller awaits the Deferred and handles its failure.
     */
    override fun getAllVirtualCardsAsync(): Deferred<BMResponse> {
        return coroutineOvertureApi.getAllVirtualCardsAsync()
    }

    /**
     * The state travels as a string in a map keyed "uuid" and "state". For example, uuid "u1" with
     * newState 3 is sent as "uuid" to "u1", "state" to "3".
     */
    override suspend fun updateFareMediumState(fareMediumUuid: String, newState: Int): Response<Any> {
        return coroutineOvertureApi.updateFareMediaState(mapOf("uuid" to fareMediumUuid, "state" to newState.toString()))
    }

    override suspend fun removeFareMedium(fareMediumUuid: String): Response<Any> {
        return coroutineOvertureApi.removeFareMedia(fareMediumUuid)
    }

    override fun transferVirtualCardAsync(fareMediumId: String): Deferred<BMResponse>
            = coroutineOvertureApi.transferVirtualCardAsync(fareMediumId, Unit)

    override suspend fun getAutoLoadConfig(): Response<LoadConfig> {
        return coroutineOvertureApi.getAutoLoadConfig()
    }

    override suspend fun transferBalance(transferBalanceRequestData: TransferBalanceRequestData): Response<Unit> {
        return coroutineOvertureApi.transferBalance(transferBalanceRequestData)
    }
}
