package co.tallato.sdk.model.product_search.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** Whether a product may be bought as a renewing subscription. */
@Parcelize
data class Subscription(
    @SerializedName("subscription_allowed")
    val subscription_allowed: Boolean = false
) : Parcelable
