package co.tallato.data.newStoreFilters.local

/**
 * Local side of the store filters repository. Nothing of this feature is kept on the device, so the
 * store declares no operations.
 */
interface NewFiltersLocalEntityStore
