package co.tallato.data.ticket_history.remote

import co.tallato.data.data_store.remote.RemoteEntityStore
import co.tallato.domain.model.common.BMResponse

import kotlinx.coroutines.Deferred

interface TicketHistoryRemoteEntityStore : RemoteEntityStore {

    /** First page of the user's passes with the given status. */
    fun getTicketHistoryAsync(perPage: Int, status: String): Deferred<BMResponse>

    /** A later page, at the URL the server gave with the previous page. */
    fun getTicketHistoryPaginatedDataAsync(nextPageURL: String): Deferred<BMResponse>
}
