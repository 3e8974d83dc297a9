package co.tallato.data.purchase_history.remote

import co.tallato.data.data_store.remote.RemoteEntityStore
import co.tallato.domain.model.common.BMResponse

import kotlinx.coroutines.Deferred

interface OrderHistoryRemoteEntityStore : RemoteEntityStore {

    /** One page of the user's orders (receipts), sorted as asked. */
    fun getReceiptsAsync(perPage: Int, pageNo: Int, sortBy: String, order: String): Deferred<BMResponse>
}
