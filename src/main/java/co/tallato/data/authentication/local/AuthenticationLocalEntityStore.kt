package co.tallato.data.authentication.local

/**
 * Local side of the authentication repository. Nothing of this feature is kept on the device, so the
 * store declares no operations.
 */
interface AuthenticationLocalEntityStore
