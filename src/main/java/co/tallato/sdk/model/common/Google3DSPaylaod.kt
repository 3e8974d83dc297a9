package co.tallato.sdk.model.common

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * What Google Pay returned for a 3-D Secure card payment, handed on to the order payment: the
 * payment token and the card network and last digits it was issued for.
 */
@Parcelize
data class Google3DSPaylaod(
    @SerializedName("token")
    val token: String? = null,
    @SerializedName("card_network")
    val cardNetwork: String? = null,
    @SerializedName("card_details")
    val cardDetails: String? = null
) : Parcelable
