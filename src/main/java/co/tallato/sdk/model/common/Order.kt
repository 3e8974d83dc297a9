package co.tallato.sdk.model.common

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** A past purchase (order history, receipt): total in the currency's minor units. */
@Parcelize
data class Order(
    @SerializedName("uuid")
    val uuid: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("total")
    val total: Int = 0,
    @SerializedName("time_purchased")
    val timePurchased: String? = null
) : Parcelable
