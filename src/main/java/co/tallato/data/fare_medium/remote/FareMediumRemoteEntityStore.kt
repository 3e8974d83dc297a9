/*
 * Declares the remote fare-medium operations that the repository calls, in three styles: Rx
 * Observables for the list and contents, which the repository caches locally; Deferred results for
 * the virtual-card calls; and suspend functions returning Response for state, removal, auto-load
 * config and balance transfer.
 */
package co.tallato.data.fare_medium.remote

import co.tallato.data.data_store.remote.RemoteEntityStore
import co.tallato.domain.interactor.fare_medium.TransferBalanceRequestData
import co.tallato.domain.model.common.BMResponse
import co.tallato.domain.model.common.LoadConfig
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.fare_medium.FareMedium
import co.tallato.domain.model.fare_medium.fare_contents.FareMediumContents

import kotlinx.coroutines.Deferred

import rx.Observable

interface FareMediumRemoteEntityStore : RemoteEntityStore {
    fun getFareMediums(): Observable<List<FareMedium>>

    fun getFareMediumContents(fareMediumUuid: String): Observable<FareMediumContents>

    /**
     * This takes a fareMediumId, while the other per-medium calls take a fareMediumUuid.
     */
    fun transferVirtualCardAsync(fareMediumId: String): Deferred<BMResponse>

    fun getAllVirtualCardsAsync(): Deferred<BMResponse>

    suspend fun updateFareMediumState(fareMediumUuid: String, newState: Int): Response<Any>

    suspend fun removeFareMedium(fareMediumUuid: String): Response<Any>

    suspend fun getAutoLoadConfig(): Response<LoadConfig>

    suspend fun transferBalance(transferBalanceRequestData: TransferBalanceRequestData): Response<Unit>

}
