package co.tallato.domain.model.fare_capping

import com.google.gson.annotations.SerializedName

/**
 * One fare-capping pot: how many qualifying rides were taken (currentQuantity) out of the number
 * that caps the fare (targetQuantity).
 */
data class FareCap(
    @SerializedName("type") val type: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("status_message") val statusMessage: String? = null,
    @SerializedName("current_quantity") val currentQuantity: Int = 0,
    @SerializedName("target_quantity") val targetQuantity: Int = 0
)
