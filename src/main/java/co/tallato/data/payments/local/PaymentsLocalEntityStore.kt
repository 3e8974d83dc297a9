package co.tallato.data.payments.local

/**
 * Local side of the payments repository. Nothing of this feature is kept on the device, so the
 * store declares no operations.
 */
interface PaymentsLocalEntityStore
