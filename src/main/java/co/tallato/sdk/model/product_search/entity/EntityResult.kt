package co.tallato.sdk.model.product_search.entity

import android.os.Parcelable
import co.tallato.sdk.post_body.AppliedFilter
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A product of the store (product search result) and, in the cart, a line of it: quantity, the
 * filters it was chosen with and the buyer's options. Prices are in minor units.
 */
@Parcelize
data class EntityResult(
    @SerializedName("uuid")
    var uuid: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("sale_price")
    var salePrice: Int = 0,
    @SerializedName("quantity")
    var quantity: Int = 0,
    @SerializedName("organization")
    var organization: ProductOrganization? = null,
    @SerializedName("legacy_product")
    var legacyProduct: LegacyProduct? = null,
    @SerializedName("applied_filters")
    var appliedFilters: List<AppliedFilter>? = null,
    @SerializedName("alert_message")
    var alertMessage: String? = null,
    @SerializedName("subscription")
    var subscription: Subscription? = null,
    @SerializedName("create_subscription")
    var createSubscription: Boolean? = null,
    @SerializedName("input_field_required")
    var inputFieldRequired: Boolean? = null,
    @SerializedName("input_fields")
    var inputFields: InputFields? = null
) : Parcelable {

    /**
     * The name of the applied filter of type ("origin", "destination"): its long name when longName
     * is true, else its short name; null when the product has no such filter.
     */
    fun getAppliedFilters(type: String, longName: Boolean?): String? {
        return AppliedFilter.nameOf(appliedFilters, type, longName)
    }
}
