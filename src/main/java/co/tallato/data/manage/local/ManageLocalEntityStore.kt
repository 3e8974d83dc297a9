package co.tallato.data.manage.local

/**
 * Local side of the manage repository. Nothing of this feature is kept on the device, so the
 * store declares no operations.
 */
interface ManageLocalEntityStore
