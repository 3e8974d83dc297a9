package co.tallato.data.send_ticket.local

import javax.inject.Inject

/**
 * Sending a pass keeps no data on the device: this store holds nothing and reads nothing.
 */
class SendPassLocalEntityStoreImpl @Inject constructor() : SendPassLocalEntityStore
