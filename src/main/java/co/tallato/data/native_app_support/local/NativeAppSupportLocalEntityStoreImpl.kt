package co.tallato.data.native_app_support.local

import javax.inject.Inject

/**
 * Native app support keeps no data on the device: this store holds nothing and reads nothing.
 */
class NativeAppSupportLocalEntityStoreImpl @Inject constructor() : NativeAppSupportLocalEntityStore
