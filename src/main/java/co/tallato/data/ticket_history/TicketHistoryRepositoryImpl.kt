/*
 * Forwards the two ticket history requests, the first page and any later page, to the remote store
 * that RepositoryImpl holds. It returns each Deferred unchanged, and neither the network manager
 * nor the empty local store takes part.
 */
package co.tallato.data.ticket_history

import co.tallato.data.RepositoryImpl
import co.tallato.data.annotation.Local
import co.tallato.data.annotation.Remote
import co.tallato.data.net.manager.NetworkManager
import co.tallato.data.ticket_history.local.TicketHistoryLocalEntityStore
import co.tallato.data.ticket_history.remote.TicketHistoryRemoteEntityStore
import co.tallato.domain.model.common.BMResponse
import co.tallato.domain.repository.TicketHistoryRepository

import javax.inject.Inject

import kotlinx.coroutines.Deferred

/**
 * Ticket history is paged from the server; later pages follow the URL the server returns.
 */
class TicketHistoryRepositoryImpl @Inject constructor(
        networkManager: NetworkManager,
        @Remote remoteStore: TicketHistoryRemoteEntityStore,
        @Local localStore: TicketHistoryLocalEntityStore
) : RepositoryImpl<TicketHistoryRemoteEntityStore, TicketHistoryLocalEntityStore>(networkManager, remoteStore, localStore), TicketHistoryRepository {

    /**
     * Neither perPage nor status is checked here, so zero or an empty status reaches the server as
     * given.
     */
    override fun getTicketHistoryAsync(perPage: Int, status: String): Deferred<BMResponse> {
        return remoteStore.getTicketHistoryAsync(perPage, status)
    }

    /**
     * The URL goes on unchanged, and the caller must take it from the previous page's reply.
     */
    override fun getTicketHistoryPaginatedDataAsync(nextPageUrl: String): Deferred<BMResponse> {
        return remoteStore.getTicketHistoryPaginatedDataAsync(nextPageUrl)
    }
}
