package co.tallato.data.fare_capping.local

import javax.inject.Inject

/**
 * Fare capping keeps no data on the device: this store holds nothing and reads nothing.
 */
class FareCappingLocalEntityStoreImpl @Inject constructor() : FareCappingLocalEntityStore
