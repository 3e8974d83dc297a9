package co.tallato.domain.model.order

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * An offer the server applied to a cart (reply of POST /v2.0/carts): its uuid, the codes that
 * unlock it, and the price adjustments it gives. usageType "MULTIPLE_PRODUCT_USAGE" makes each
 * adjustment count once per unit of its product.
 */
@Parcelize
data class OfferServe(
    @SerializedName("uuid") val uuid: String? = null,
    @SerializedName("offer_config") val offerConfig: OfferConfig? = null
) : Parcelable {

    @Parcelize
    data class OfferConfig(
        @SerializedName("offer_codes") val offerCodes: List<OfferCode> = emptyList(),
        @SerializedName("price_adjustments") val priceAdjustments: List<PriceAdjustment>? = null,
        @SerializedName("usage_type") val usageType: String? = null
    ) : Parcelable

    @Parcelize
    data class OfferCode(
        @SerializedName("text") val text: String? = null
    ) : Parcelable
}
