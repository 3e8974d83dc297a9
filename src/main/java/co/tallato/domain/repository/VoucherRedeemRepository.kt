/*
 * Declares how a voucher code is redeemed. The result carries the uuid of the order the redemption
 * created.
 */
package co.tallato.domain.repository

import co.tallato.domain.model.common.Response
import co.tallato.domain.model.voucher_code.VoucherCodeData
import co.tallato.sdk.model.voucher_code.TVMVoucherRedeemRequest

interface VoucherRedeemRepository : Repository {

    /** PUT /v3.0/voucher_orders. */
    suspend fun redeemVoucherCodeAsync(tvmVoucherRedeemRequest: TVMVoucherRedeemRequest): Response<VoucherCodeData>
}
