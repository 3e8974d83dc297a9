package co.tallato.data.subscriptions.local

import javax.inject.Inject

/**
 * Subscriptions keep no data on the device: this store holds nothing and reads nothing.
 */
class SubscriptionsLocalEntityStoreImpl @Inject constructor() : SubscriptionsLocalEntityStore
