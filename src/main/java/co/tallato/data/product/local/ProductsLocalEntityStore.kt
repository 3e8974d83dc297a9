package co.tallato.data.product.local

/**
 * Local side of the product repository. Nothing of this feature is kept on the device, so the
 * store declares no operations.
 */
interface ProductsLocalEntityStore
