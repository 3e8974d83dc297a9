package co.tallato.domain.model.init_fare_capping

import com.google.gson.annotations.SerializedName

/**
 * One fare-capping pot of a card: what the card's fares cost in the cap's period (cents) against
 * the cap; once capped, further rides in the period are free.
 */
data class FareCappingPot(
    @SerializedName("uuid") val uuid: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("current_value") val currentValue: Int = 0,
    @SerializedName("cap_value") val capValue: Int = 0,
    @SerializedName("remaining_value") val remainingValue: Int = 0,
    @SerializedName("is_capped") val isCapped: Boolean = false
)
