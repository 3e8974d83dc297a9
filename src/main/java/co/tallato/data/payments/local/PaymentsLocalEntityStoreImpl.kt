package co.tallato.data.payments.local

import javax.inject.Inject

/**
 * Payments keep no data on the device: this store holds nothing and reads nothing.
 */
class PaymentsLocalEntityStoreImpl @Inject constructor() : PaymentsLocalEntityStore
