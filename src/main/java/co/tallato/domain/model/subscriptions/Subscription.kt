package co.tallato.domain.model.subscriptions

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** A pass bought for a card that renews by itself (GET subscriptions?faremedia_id=). */
@Parcelize
data class Subscription(
    @Expose @SerializedName("uuid") val uuid: String? = null,
    @Expose @SerializedName("product_name") val productName: String? = null,
    @Expose @SerializedName("faremedia_id") val fareMediaId: String? = null,
    @Expose @SerializedName("status") val status: String? = null,
    @Expose @SerializedName("auto_renew") val autoRenew: Boolean = false,
    @Expose @SerializedName("price") val price: Int = 0,
    @Expose @SerializedName("next_renewal_date") val nextRenewalDate: String? = null
) : Parcelable
