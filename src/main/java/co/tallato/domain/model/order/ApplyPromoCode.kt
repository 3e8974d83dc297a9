package co.tallato.domain.model.order

import co.tallato.sdk.post_body.Item

import com.google.gson.annotations.SerializedName

/**
 * Body of POST /v2.0/carts: the cart's items, the promo code typed by the user and the cart total
 * (cents, as text).
 */
data class ApplyPromoCode(
    @SerializedName("items") var items: List<Item>? = null,
    @SerializedName("offer_code_text") var offerCodeText: String? = null,
    @SerializedName("total") var total: String? = null
)
