package co.tallato.data.ticket_storage.local

/**
 * Local side of the transfer pass repository. Nothing of this feature is kept on the device, so the
 * store declares no operations.
 */
interface TransferPassLocalEntityStore
