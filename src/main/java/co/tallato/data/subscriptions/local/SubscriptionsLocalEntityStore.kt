package co.tallato.data.subscriptions.local

/**
 * Local side of the subscriptions repository. Nothing of this feature is kept on the device, so the
 * store declares no operations.
 */
interface SubscriptionsLocalEntityStore
