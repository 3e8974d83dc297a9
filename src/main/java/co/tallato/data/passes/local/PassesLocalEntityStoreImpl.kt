package co.tallato.data.passes.local

import javax.inject.Inject

/**
 * The passes repository keeps nothing of its own on the device (passes are cached by the SDK):
 * this store holds nothing and reads nothing.
 */
class PassesLocalEntityStoreImpl @Inject constructor() : PassesLocalEntityStore
