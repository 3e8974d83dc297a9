package co.tallato.data.product.local

import javax.inject.Inject

/**
 * Products keep no data on the device: this store holds nothing and reads nothing.
 */
class ProductsLocalStoreImpl @Inject constructor() : ProductsLocalEntityStore
