package co.tallato.domain.model.manage

import com.google.gson.annotations.SerializedName

/**
 * Payload of POST /faremedia/add_faremedia_card: the uuid of the linked card.
 */
data class AddSmartCard(
    @SerializedName("uuid") val uuid: String? = null
)
