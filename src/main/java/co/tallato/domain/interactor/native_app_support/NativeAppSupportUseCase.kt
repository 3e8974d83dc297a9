/*
 * Posts the support contact form, as a flat map of string fields, to NativeAppSupportRepository
 * and returns the BMResponse that dataOrThrow yields. The errorHandler is only passed up to
 * CoroutineUseCase.
 */
package co.tallato.domain.interactor.native_app_support

import co.tallato.domain.interactor.CoroutineUseCase
import co.tallato.domain.interactor.dataOrThrow
import co.tallato.domain.model.common.BMResponse
import co.tallato.domain.model.common.ErrorHandler
import co.tallato.domain.repository.NativeAppSupportRepository

import javax.inject.Inject

/**
 * Sends the contact form to customer support (POST /v4.0/customer_support_emails).
 */
class NativeAppSupportUseCase @Inject constructor(
    private val repository: NativeAppSupportRepository,
    errorHandler: ErrorHandler
) : CoroutineUseCase<Map<String, String>, BMResponse>(errorHandler) {

    /**
     * The map is passed to the repository unchanged, so its keys must already be the field names
     * the server expects. An empty map is forwarded too.
     */
    override suspend fun execute(params: Map<String, String>): BMResponse? =
        repository.sendAppSupportEmail(params).dataOrThrow()
}
