package co.tallato.data.purchase_history.local

/**
 * Local side of the order history repository. Nothing of this feature is kept on the device, so the
 * store declares no operations.
 */
interface OrderHistoryLocalEntityStore
