package co.tallato.data.ticket_history.local

/**
 * Local side of the ticket history repository. Nothing of this feature is kept on the device, so the
 * store declares no operations.
 */
interface TicketHistoryLocalEntityStore
