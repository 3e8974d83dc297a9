package co.tallato.data.resend_receipt.local

/**
 * Local side of the resend receipt repository. Nothing of this feature is kept on the device, so the
 * store declares no operations.
 */
interface ResendReceiptLocalEntityStore
