package co.tallato.data.newStoreFilters.remote

import co.tallato.data.data_store.remote.RemoteEntityStore
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.store.filter.SearchResponseData
import co.tallato.sdk.post_body.PostSearch

interface NewFiltersRemoteEntityStore : RemoteEntityStore {

    /**
     * Runs a product search with the filters and sort order in postSearch.
     */
    suspend fun postSearch(postSearch: PostSearch): Response<SearchResponseData>
}
