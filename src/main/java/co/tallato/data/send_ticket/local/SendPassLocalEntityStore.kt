package co.tallato.data.send_ticket.local

/**
 * Local side of the send pass repository. Nothing of this feature is kept on the device, so the
 * store declares no operations.
 */
interface SendPassLocalEntityStore
