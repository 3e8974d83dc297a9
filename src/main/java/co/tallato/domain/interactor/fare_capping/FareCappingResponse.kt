package co.tallato.domain.interactor.fare_capping

import co.tallato.domain.model.fare_capping.FareCap

import com.google.gson.annotations.SerializedName

/**
 * Payload of GET /v4.0/customer/farecappings: the customer's fare-capping pots.
 */
data class FareCappingResponse(
    @SerializedName("fare_cappings") val fareCappings: List<FareCap> = emptyList()
)
