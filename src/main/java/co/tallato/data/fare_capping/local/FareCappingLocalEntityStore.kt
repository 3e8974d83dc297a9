package co.tallato.data.fare_capping.local

/**
 * Local side of the fare capping repository. Nothing of this feature is kept on the device, so the
 * store declares no operations.
 */
interface FareCappingLocalEntityStore
