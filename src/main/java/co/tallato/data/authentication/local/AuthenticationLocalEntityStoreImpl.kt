package co.tallato.data.authentication.local

import javax.inject.Inject

/**
 * Authentication keeps no data on the device: this store holds nothing and reads nothing.
 */
class AuthenticationLocalEntityStoreImpl @Inject constructor() : AuthenticationLocalEntityStore
