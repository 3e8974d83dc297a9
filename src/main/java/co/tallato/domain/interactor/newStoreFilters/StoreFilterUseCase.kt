/*
 * Sends a PostSearch body to StoreFiltersRepository.postSearch and returns the SearchResponseData
 * that dataOrThrow yields. The superclass gets a BmErrorHandler.
 */
package co.tallato.domain.interactor.newStoreFilters

import co.tallato.domain.interactor.CoroutineUseCase
import co.tallato.domain.interactor.dataOrThrow
import co.tallato.domain.model.common.BmErrorHandler
import co.tallato.domain.model.store.filter.SearchResponseData
import co.tallato.domain.repository.StoreFiltersRepository
import co.tallato.sdk.post_body.PostSearch

import javax.inject.Inject

/**
 * The store's filters given the ones already applied (POST /v3.0/product/search).
 */
class StoreFilterUseCase @Inject constructor(
    private val repository: StoreFiltersRepository,
    errorHandler: BmErrorHandler
) : CoroutineUseCase<PostSearch, SearchResponseData>(errorHandler) {

    /**
     * The same PostSearch object is handed on; this method neither edits it nor builds a new one,
     * so the caller fills in the applied filters.
     */
    override suspend fun execute(params: PostSearch): SearchResponseData? =
        repository.postSearch(params).dataOrThrow()
}
