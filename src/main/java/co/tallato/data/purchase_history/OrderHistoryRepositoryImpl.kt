/*
 * Forwards requests for a page of order receipts to the remote store. It returns the store's
 * Deferred as is, without awaiting it, so the caller must await the result.
 */
package co.tallato.data.purchase_history

import co.tallato.data.RepositoryImpl
import co.tallato.data.annotation.Local
import co.tallato.data.annotation.Remote
import co.tallato.data.net.manager.NetworkManager
import co.tallato.data.purchase_history.local.OrderHistoryLocalEntityStore
import co.tallato.data.purchase_history.remote.OrderHistoryRemoteEntityStore
import co.tallato.domain.model.common.BMResponse
import co.tallato.domain.repository.OrderHistoryRepository

import javax.inject.Inject

import kotlinx.coroutines.Deferred

/**
 * Order history is paged from the server; no page is kept.
 */
class OrderHistoryRepositoryImpl @Inject constructor(
        networkManager: NetworkManager,
        @Remote remoteStore: OrderHistoryRemoteEntityStore,
        @Local localStore: OrderHistoryLocalEntityStore
) : RepositoryImpl<OrderHistoryRemoteEntityStore, OrderHistoryLocalEntityStore>(networkManager, remoteStore, localStore), OrderHistoryRepository {

    /**
     * All four arguments pass through unchanged. The page numbering base and the valid sortBy and
     * order values are therefore whatever the server accepts, and nothing here checks them.
     */
    override fun getReceiptsAsync(perPage: Int, page: Int, sortBy: String, order: String): Deferred<BMResponse> {
        return remoteStore.getReceiptsAsync(perPage, page, sortBy, order)
    }
}
