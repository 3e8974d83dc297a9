/*
 * Declares the product search the store's filter screens run. The result holds the store's
 * filters.
 */
package co.tallato.domain.repository

import co.tallato.domain.model.common.Response
import co.tallato.domain.model.store.filter.SearchResponseData
import co.tallato.sdk.post_body.PostSearch

interface StoreFiltersRepository : Repository {

    /** POST /v3.0/product/search. */
    suspend fun postSearch(postSearch: PostSearch): Response<SearchResponseData>
}
