package co.tallato.domain.model.manage

import com.google.gson.annotations.SerializedName

/**
 * Body of POST /faremedia/add_faremedia_card: the printed number and security code of a physical
 * card, and the nickname it gets in the account.
 */
data class LinkExistingCard(
    @SerializedName("card_number") val cardNumber: String? = null,
    @SerializedName("nickname") val nickname: String? = null,
    @SerializedName("security_code") val securityCode: String? = null
)
