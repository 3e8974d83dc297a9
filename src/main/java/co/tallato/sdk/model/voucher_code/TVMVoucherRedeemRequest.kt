package co.tallato.sdk.model.voucher_code

import com.google.gson.annotations.SerializedName

/** Body that redeems a voucher printed by a ticket vending machine, onto a card when given. */
data class TVMVoucherRedeemRequest(
    @SerializedName("voucher_code")
    val voucherCode: String? = null,
    @SerializedName("faremedia_id")
    val fareMediaId: String? = null
)
