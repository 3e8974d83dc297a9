package co.tallato.domain.model.init_fare_capping

import com.google.gson.annotations.SerializedName

/**
 * Payload of GET /faremedia/{fareMediumId}/fare_cappingpots: the capping pots of one card.
 */
data class InitFareCappingData(
    @SerializedName("fare_capping_pots") val fareCappingPots: List<FareCappingPot> = emptyList()
)
