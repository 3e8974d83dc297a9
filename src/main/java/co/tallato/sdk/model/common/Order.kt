package co.tallato.sdk.model.common

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** A past purchase (order history, receipt): amounts in the currency's minor units. */
@Parcelize
data class Order(
    @SerializedName("uuid")
    val uuid: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("total")
    val total: Int = 0,
    @SerializedName("time_purchased")
    val timePurchased: String? = null,
    @SerializedName("payment_type")
    val paymentType: String? = null,
    /** "PURCHASE", or "RELOAD" for money loaded onto a wallet or card. */
    @SerializedName("order_type")
    val orderType: String? = null,
    @SerializedName("subtotal")
    val subtotal: Int = 0,
    @SerializedName("discount")
    val discount: Int = 0,
    @SerializedName("offer_code")
    val offerCode: String? = null,
    @SerializedName("items")
    val items: List<Item>? = null,
    @SerializedName("payments")
    val payments: List<PaymentRecord>? = null
) : Parcelable {

    /** One line of the order: what was bought, how many, for how much. */
    @Parcelize
    data class Item(
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("qty")
        val qty: Int = 0,
        @SerializedName("total")
        val total: Int = 0
    ) : Parcelable

    /** One payment of the order: the method (a card by its brand and last digits) and the amount. */
    @Parcelize
    data class PaymentRecord(
        @SerializedName("payment_type")
        val paymentType: String? = null,
        @SerializedName("type_name")
        val typeName: String? = null,
        @SerializedName("last_four")
        val lastFour: String? = null,
        @SerializedName("amount")
        val amount: Int = 0
    ) : Parcelable
}
