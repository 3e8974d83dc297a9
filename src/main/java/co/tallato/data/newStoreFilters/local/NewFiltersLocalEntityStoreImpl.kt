package co.tallato.data.newStoreFilters.local

import javax.inject.Inject

/**
 * Store filters keep no data on the device: this store holds nothing and reads nothing.
 */
class NewFiltersLocalEntityStoreImpl @Inject constructor() : NewFiltersLocalEntityStore
