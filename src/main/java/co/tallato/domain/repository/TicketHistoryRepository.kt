package co.tallato.domain.repository

import co.tallato.domain.model.common.BMResponse

import kotlinx.coroutines.Deferred

interface TicketHistoryRepository : Repository {

    /** GET /v4.0/passes?per_page=&status=: the first page. */
    fun getTicketHistoryAsync(perPage: Int, status: String): Deferred<BMResponse>

    /** GET of the next-page URL the server returned. */
    fun getTicketHistoryPaginatedDataAsync(nextPageUrl: String): Deferred<BMResponse>
}
