package co.tallato.sdk.model.config

import com.google.gson.annotations.SerializedName

/**
 * One row of the native V3 ticket's data screen: a key such as "$ticket_serial_number", "$cost" or
 * "$purchased_time" and the label shown for it. Rows are sorted by order.
 */
data class DataScreenItem(
    @SerializedName("key")
    val key: String = "",
    @SerializedName("label")
    val label: String = "",
    @SerializedName("order")
    val order: Int = 0
) : Comparable<DataScreenItem> {
    override fun compareTo(other: DataScreenItem): Int = order.compareTo(other.order)
}
