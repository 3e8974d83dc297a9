/*
 * Serves the store filters contract by forwarding each search to the remote store. The network
 * manager and local store are handed to RepositoryImpl, and postSearch() uses neither.
 */
package co.tallato.data.newStoreFilters

import co.tallato.data.RepositoryImpl
import co.tallato.data.annotation.Local
import co.tallato.data.annotation.Remote
import co.tallato.data.net.manager.NetworkManager
import co.tallato.data.newStoreFilters.local.NewFiltersLocalEntityStore
import co.tallato.data.newStoreFilters.remote.NewFiltersRemoteEntityStore
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.store.filter.SearchResponseData
import co.tallato.domain.repository.StoreFiltersRepository
import co.tallato.sdk.post_body.PostSearch

import javax.inject.Inject

/**
 * Store searches run on the server; results are not kept.
 */
class NewFiltersRepositoryImpl @Inject constructor(
        networkManager: NetworkManager,
        @Remote remoteStore: NewFiltersRemoteEntityStore,
        @Local localStore: NewFiltersLocalEntityStore
) : RepositoryImpl<NewFiltersRemoteEntityStore, NewFiltersLocalEntityStore>(networkManager, remoteStore, localStore), StoreFiltersRepository {

    override suspend fun postSearch(postSearch: PostSearch): Response<SearchResponseData> {
        // There is no network check, so an offline search still goes to the remote store, and the
        // Response it gives is returned untouched.
        return remoteStore.postSearch(postSearch)
    }
}
