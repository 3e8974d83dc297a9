package co.tallato.data.securityquestions.local

import javax.inject.Inject

/**
 * Security questions keep no data on the device: this store holds nothing and reads nothing.
 */
class SecurityQuestionLocalEntityStoreImpl @Inject constructor() : SecurityQuestionLocalEntityStore
