package co.tallato.domain.model.incomm

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * A retail store that takes cash payments: where it is and which merchant runs it.
 */
@Parcelize
data class Incomm(
    @SerializedName("address") val address: Address? = null,
    @SerializedName("merchant") val merchant: Merchant? = null
) : Parcelable {

    @Parcelize
    data class Address(
        @SerializedName("formatted_address") val formattedAddress: String? = null
    ) : Parcelable

    @Parcelize
    data class Merchant(
        @SerializedName("name") val name: String? = null
    ) : Parcelable
}
