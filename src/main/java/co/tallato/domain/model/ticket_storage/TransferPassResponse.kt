package co.tallato.domain.model.ticket_storage

import com.google.gson.annotations.SerializedName

/**
 * Payload of PUT /passes/{passUuid}/locations/{destination}: the pass moved and where it is now.
 */
data class TransferPassResponse(
    @SerializedName("pass_uuid") val passUuid: String? = null,
    @SerializedName("location") val location: String? = null
)
