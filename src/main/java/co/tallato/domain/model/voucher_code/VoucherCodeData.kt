package co.tallato.domain.model.voucher_code

import com.google.gson.annotations.SerializedName

/**
 * Payload of PUT /v3.0/voucher_orders: the order the redeemed voucher created.
 */
data class VoucherCodeData(
    @SerializedName("order_uuid") val orderUuid: String? = null
)
