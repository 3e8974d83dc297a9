package co.tallato.data.purchase_history.local

import javax.inject.Inject

/**
 * Order history keeps no data on the device: this store holds nothing and reads nothing.
 */
class OrderHistoryLocalEntityStoreImpl @Inject constructor() : OrderHistoryLocalEntityStore
