package co.tallato.domain.model.incomm

import com.google.gson.annotations.SerializedName

/**
 * Payload of GET /v4.0/incomm_stores: the stores near a location or an address.
 */
data class IncommStoreListResponse(
    @SerializedName("stores") val stores: List<Incomm> = emptyList()
)
