/*
 * Declares one call that asks the server to email an order's receipt again.
 */
package co.tallato.domain.repository

import co.tallato.domain.model.common.BMResponse

import kotlinx.coroutines.Deferred

interface ResendReceiptRepository : Repository {

    /** POST /v4.0/orders/{order_uuid}/receipt_emails. */
    fun resendReceiptAsync(orderUuid: String): Deferred<BMResponse>
}
