package co.tallato.data.ticket_storage.local

import javax.inject.Inject

/**
 * Transferring a pass keeps no data on the device: this store holds nothing and reads nothing.
 */
class TransferPassLocalEntityStoreImpl @Inject constructor() : TransferPassLocalEntityStore
