package co.tallato.data.resend_receipt.local

import javax.inject.Inject

/**
 * Resending a receipt keeps no data on the device: this store holds nothing and reads nothing.
 */
class ResendReceiptLocalEntityStoreImpl @Inject constructor() : ResendReceiptLocalEntityStore
