package co.tallato.data.fare_medium.local

import co.tallato.domain.interactor.fare_medium.TransferBalanceRequestData
import co.tallato.domain.model.common.BMResponse
import co.tallato.domain.model.common.LoadConfig
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.fare_medium.FareMedium
import co.tallato.domain.model.fare_medium.fare_contents.FareMediumContents

import kotlinx.coroutines.Deferred

import rx.Observable

/**
 * The device's copy of the user's fare media and of each medium's contents (fares and stored
 * value), read when the network is not available. It mirrors FareMediumRemoteEntityStore so that
 * either can stand behind the repository.
 */
interface FareMediumLocalEntityStore {

    fun getFareMediums(): Observable<List<FareMedium>>

    /**
     * Replaces the cached list with newFareMediumList and emits the list as read back from the
     * cache.
     */
    fun saveFareMediums(newFareMediumList: List<FareMedium>): Observable<List<FareMedium>>

    fun deleteFareMedia(fareMediumUuid: String): Observable<Boolean>

    fun getFareMediumContents(fareMediumUuid: String): Observable<FareMediumContents>

    fun saveFareMediumContents(fareMediumUuid: String, fareMediumContents: FareMediumContents): Observable<FareMediumContents>

    fun deleteFareMediumContents(fareMediumUuid: String): Observable<Boolean>

    /**
     * Empties the cache and deletes its database file.
     */
    fun deleteAll()

    fun getAllVirtualCardsAsync(): Deferred<BMResponse>

    fun transferVirtualCardAsync(fareMediumId: String): Deferred<BMResponse>

    suspend fun updateFareMediumState(fareMediumUuid: String, newState: Int): Response<Any>

    suspend fun removeFareMedium(fareMediumUuid: String): Response<Any>

    suspend fun getAutoLoadConfig(): Response<LoadConfig>

    suspend fun transferBalance(transferBalanceRequestData: TransferBalanceRequestData): Response<Unit>

    /**
     * Virtual cards live only on the server; the device holds none, so the reply is an empty
     * envelope (no errors, no data).
     */
    fun getAllVirtualCardsAsyncBlock(): BMResponse = BMResponse()

    /**
     * A card can only be moved by the server; nothing changes on the device, so the reply is an
     * empty envelope (no errors, no data).
     */
    fun transferVirtualCardAsyncBlock(): BMResponse = BMResponse()
}
