package co.tallato.sdk.model.product_search.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** The product as the order endpoints know it, when it differs from the search product. */
@Parcelize
data class LegacyProduct(
    @SerializedName("uuid")
    val uuid: String? = null
) : Parcelable
