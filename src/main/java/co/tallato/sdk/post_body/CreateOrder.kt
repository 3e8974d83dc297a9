package co.tallato.sdk.post_body

import com.google.gson.annotations.SerializedName

/** Body that creates (and with process, pays) an order. */
data class CreateOrder(
    @SerializedName("payment_type")
    var paymentType: String? = null,
    @SerializedName("items")
    var items: List<Item>? = null,
    @SerializedName("stored_value")
    var storedValue: StoredValue? = null,
    @SerializedName("offer_code")
    var offerCode: String? = null,
    @SerializedName("offer_serve_uuid")
    var offerServeUUID: String? = null,
    @SerializedName("total")
    var total: String? = null,
    @SerializedName("adjusted_price")
    var adjustedPrice: String? = null,
    @SerializedName("trace_number")
    var traceNumber: String? = null,
    @SerializedName("payments")
    var payments: List<Payment>? = null,
    @SerializedName("process")
    var process: Boolean? = null,
    @SerializedName("fulfill_digital_passes")
    var fulfillDigitalPasses: Boolean = false,
    @SerializedName("save_to_device")
    var saveToDevice: Boolean = false,
    @SerializedName("lat")
    var lat: Double = 0.0,
    @SerializedName("lon")
    var lon: Double = 0.0,
    @SerializedName("delivery_method")
    var deliveryMethod: String? = null
)
