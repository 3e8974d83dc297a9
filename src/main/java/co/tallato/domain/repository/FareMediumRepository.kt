/*
 * Declares the fare medium operations: listing media and their contents, virtual card listing and
 * transfer, the autoload configuration, removal, state changes and balance transfer. Observable,
 * Deferred and suspend Response return styles are mixed, so callers need to check each signature.
 */
package co.tallato.domain.repository

import co.tallato.domain.interactor.fare_medium.TransferBalanceRequestData
import co.tallato.domain.model.common.BMResponse
import co.tallato.domain.model.common.LoadConfig
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.fare_medium.FareMedium
import co.tallato.domain.model.fare_medium.fare_contents.FareMediumContents

import kotlinx.coroutines.Deferred

import rx.Observable

interface FareMediumRepository : Repository {

    fun getFareMediums(): Observable<List<FareMedium>>

    fun getAllVirtualCardsAsync(): Deferred<BMResponse>

    suspend fun getAutoLoadConfig(): Response<LoadConfig>

    suspend fun removeFareMedium(fareMediumUuid: String): Response<Any>

    fun transferVirtualCardAsync(fareMediumId: String): Deferred<BMResponse>

    fun getFareMediumContents(fareMediumUuid: String): Observable<FareMediumContents>

    /**
     * The new state is a plain Int code, not a typed value.
     */
    suspend fun updateFareMediumState(fareMediumUuid: String, newState: Int): Response<Any>

    suspend fun transferBalance(transferBalanceRequestData: TransferBalanceRequestData): Response<Unit>
}
