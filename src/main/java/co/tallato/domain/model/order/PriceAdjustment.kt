package co.tallato.domain.model.order

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * The discount (cents) an offer gives on one product.
 */
@Parcelize
data class PriceAdjustment(
    @SerializedName("adjusted_price") val adjustedPrice: Int = 0,
    @SerializedName("product_uuid") val productUuid: String? = null
) : Parcelable
