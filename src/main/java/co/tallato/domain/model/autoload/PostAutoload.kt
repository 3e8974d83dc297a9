package co.tallato.domain.model.autoload

import co.tallato.sdk.post_body.Payment

import com.google.gson.annotations.SerializedName

/**
 * Body of POST and PUT /orders/autoloads: the autoload of one fare medium.
 */
data class PostAutoload(
    @SerializedName("payments") var payments: List<Payment>,
    @SerializedName("faremedia_id") var fareMediaId: String,
    @SerializedName("trace_number") var traceNumber: String? = null,
    @SerializedName("lat") var lat: Double = 0.0,
    @SerializedName("lon") var lon: Double = 0.0,
    @SerializedName("autoload_value") var autoloadValue: Int,
    @SerializedName("autoload_threshold_value") var autoloadThresholdValue: Int
)
