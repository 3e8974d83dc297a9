package co.tallato.sdk.model.product_search.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** What the buyer typed for a product that asks for it (parking passes: plate and spot). */
@Parcelize
data class InputFields(
    @SerializedName("license_plate_number")
    val licensePlateNumber: String? = null,
    @SerializedName("spot_number")
    val spotNumber: String? = null
) : Parcelable
