/*
 * Serves fare-medium data to the domain layer by choosing a source on each call. When the network
 * manager reports a connection, the fare-medium list and contents come from the remote store and
 * are written through the local store; otherwise they are read from the local store. The
 * networkManager, remoteStore and localStore it uses come from the RepositoryImpl base class. Card
 * transfers, state changes, removal, auto-load config and balance transfers go to the remote store
 * only, with no network check, local fallback or caching.
 */
package co.tallato.data.fare_medium

import co.tallato.data.RepositoryImpl
import co.tallato.data.annotation.Local
import co.tallato.data.annotation.Remote
import co.tallato.data.fare_medium.local.FareMediumLocalEntityStore
import co.tallato.data.fare_medium.remote.FareMediumRemoteEntityStore
import co.tallato.data.net.manager.NetworkManager
import co.tallato.domain.interactor.fare_medium.TransferBalanceRequestData
import co.tallato.domain.model.common.BMResponse
import co.tallato.domain.model.common.LoadConfig
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.fare_medium.FareMedium
import co.tallato.domain.model.fare_medium.fare_contents.FareMediumContents
import co.tallato.domain.repository.FareMediumRepository

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.Deferred

import rx.Observable
import timber.log.Timber

@Singleton
class FareMediumRepositoryImpl @Inject constructor(
        networkManager: NetworkManager,
        @Remote remoteStore: FareMediumRemoteEntityStore,
        @Local localStore: FareMediumLocalEntityStore)
    : RepositoryImpl<FareMediumRemoteEntityStore, FareMediumLocalEntityStore>(
        networkManager, remoteStore, localStore),
        FareMediumRepository {

    // Persist FareMediums in the local store
    private fun saveFareMediums(list: List<FareMedium>): Observable<List<FareMedium>> {
        // The returned stream is the local store's, so subscribers get what it emits after saving
        // rather than the remote list itself.
        return localStore.saveFareMediums(list)
    }

    // If else to get the FareMediums from local or remote. Will use remote only when the network is available
    override fun getFareMediums(): Observable<List<FareMedium>> {
        return when {
            // The network check runs once, when this method is called, not when the Observable is
            // subscribed. A stream built while offline therefore stays local even if the
            // connection returns before anyone subscribes.
            networkManager.isNetworkAvailable() ->
                remoteStore.getFareMediums()
                        .doOnNext { fareMediums -> Timber.d("Remote fare mediums: %d", fareMediums.size) }
                        .flatMap { saveFareMediums(it) }

            else ->
                localStore
                        .getFareMediums()
                        .doOnNext { fareMediums -> Timber.d("Local fare mediums: %d", fareMediums.size) }
        }
    }

    override fun getFareMediumContents(fareMediumUuid: String): Observable<FareMediumContents> {
        return when {
            // Remote contents are saved under the same fareMediumUuid that the offline branch
            // reads, and the emitted values come from the save stream.
            networkManager.isNetworkAvailable() ->
                remoteStore.getFareMediumContents(fareMediumUuid)
                        .flatMap { contents ->
                            localStore.saveFareMediumContents(fareMediumUuid, contents).doOnNext {
                                // This logs the remote contents captured by the outer lambda, not
                                // the value the save stream emits.
                                Timber.d(contents.toString())
                            }
                        }

            else ->
                localStore.getFareMediumContents(fareMediumUuid)
                        .doOnNext { fareMediumContentsSaved ->
                            Timber.d(fareMediumContentsSaved.toString())
                        }
        }
    }

    /**
     * The remote Deferred is returned without being awaited, so the caller decides when to await
     * it and handles its failures.
     */
    override fun getAllVirtualCardsAsync(): Deferred<BMResponse> {
        return remoteStore.getAllVirtualCardsAsync()
    }

    override fun transferVirtualCardAsync(fareMediumId: String): Deferred<BMResponse> {
        return remoteStore.transferVirtualCardAsync(fareMediumId)
    }

    /**
     * The state goes on as an Int, and the remote store turns it into a string.
     */
    override suspend fun updateFareMediumState(fareMediumUuid: String, newState: Int): Response<Any> {
        return remoteStore.updateFareMediumState(fareMediumUuid, newState)
    }

    override suspend fun removeFareMedium(fareMediumUuid: String): Response<Any> {
        return remoteStore.removeFareMedium(fareMediumUuid)
    }

    override suspend fun getAutoLoadConfig(): Response<LoadConfig> {
        return remoteStore.getAutoLoadConfig()
    }

    /**
     * Offline behaviour is whatever the remote call does, since nothing here checks the network
     * first.
     */
    override suspend fun transferBalance(transferBalanceRequestData: TransferBalanceRequestData): Response<Unit> {
        return remoteStore.transferBalance(transferBalanceRequestData)
    }
}
