package co.tallato.data.manage.local

import javax.inject.Inject

/**
 * Card management keeps no data on the device: this store holds nothing and reads nothing.
 */
class ManageLocalEntityStoreImpl @Inject constructor() : ManageLocalEntityStore
