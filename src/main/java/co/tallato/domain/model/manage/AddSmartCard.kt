package co.tallato.domain.model.manage

import co.tallato.domain.model.fare_medium.FareMedium

import com.google.gson.annotations.SerializedName

/**
 * Payload of POST /faremedia/add_faremedia_card: the card now linked to the account.
 */
data class AddSmartCard(
    @SerializedName("fare_medium") val fareMedium: FareMedium? = null
)
