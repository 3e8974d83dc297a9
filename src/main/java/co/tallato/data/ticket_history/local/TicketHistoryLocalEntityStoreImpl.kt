package co.tallato.data.ticket_history.local

import javax.inject.Inject

/**
 * Ticket history keeps no data on the device: this store holds nothing and reads nothing.
 */
class TicketHistoryLocalEntityStoreImpl @Inject constructor() : TicketHistoryLocalEntityStore
