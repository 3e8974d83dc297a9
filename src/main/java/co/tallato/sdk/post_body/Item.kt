package co.tallato.sdk.post_body

import co.tallato.sdk.model.product_search.entity.InputFields
import com.google.gson.annotations.SerializedName

/** One line of an order: a product (or a wallet reload), its quantity, unit price and options. */
data class Item(
    @SerializedName("product_uuid")
    var productUuid: String? = null,
    @SerializedName("qty")
    var qty: Int = 0,
    @SerializedName("price")
    var price: Int = 0,
    @SerializedName("delivery_method")
    var deliveryMethod: String? = null,
    @SerializedName("applied_filters")
    var appliedFilters: List<AppliedFilter>? = null,
    @SerializedName("create_subscription")
    var createSubscription: Boolean? = null,
    @SerializedName("input_fields")
    var inputFields: InputFields? = null,
    @SerializedName("action")
    var action: String? = null,
    @SerializedName("reloading_wallet_uuid")
    var reloadingWalletUuid: String? = null
)
