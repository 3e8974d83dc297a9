package co.tallato.domain.repository

import co.tallato.domain.model.common.BMResponse

import kotlinx.coroutines.Deferred

interface OrderHistoryRepository : Repository {

    /** GET /v4.0/orders: one page of the user's orders. */
    fun getReceiptsAsync(perPage: Int, page: Int, sortBy: String, order: String): Deferred<BMResponse>
}
