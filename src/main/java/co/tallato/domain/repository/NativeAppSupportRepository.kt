package co.tallato.domain.repository

import co.tallato.domain.model.common.BMResponse
import co.tallato.domain.model.common.Response

interface NativeAppSupportRepository : Repository {

    /** POST /v4.0/customer_support_emails with the contact form's fields. */
    suspend fun sendAppSupportEmail(params: Map<String, String>): Response<BMResponse>
}
