package co.tallato.sdk.model.product_search.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** The (child) organization selling a product; the cart holds products of one organization. */
@Parcelize
data class ProductOrganization(
    @SerializedName("uuid")
    val uuid: String? = null,
    @SerializedName("legacy_uuid")
    val legacyUuid: String? = null
) : Parcelable
