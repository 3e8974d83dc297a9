package co.tallato.data.native_app_support.local

/**
 * Local side of the native app support repository. Nothing of this feature is kept on the device, so the
 * store declares no operations.
 */
interface NativeAppSupportLocalEntityStore
