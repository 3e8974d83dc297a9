/*
 * Gathers payments, items and a total into one request body whose properties Gson maps to
 * snake_case JSON keys.
 */
package co.tallato.sdk.post_body

import com.google.gson.annotations.SerializedName

/**
 * Lists default to empty and process defaults to false, so these fields have values even when
 * never set.
 */
data class MakePayment(
        @SerializedName("payment_type")
        var paymentType: String? = null,

        @SerializedName("payments")
        var payments: List<Payment> = mutableListOf(),

        @SerializedName("items")
        var items: List<Item> = mutableListOf(),

        @SerializedName("ideal")
        var ideal: Ideal? = null,

        @SerializedName("process")
        var process: Boolean = false,

        @SerializedName("total")
        var total: String? = null
)
