package co.tallato.sdk.post_body

import com.google.gson.annotations.SerializedName

/** Body that stores a new payment card for the user. */
data class PostPaymentMethod(
    @SerializedName("card_number")
    var cardNumber: String? = null,
    @SerializedName("expiration_month")
    var expirationMonth: String? = null,
    @SerializedName("expiration_year")
    var expirationYear: String? = null,
    @SerializedName("cvv2")
    var cvv: String? = null,
    @SerializedName("nickname")
    var nickname: String? = null,
    @SerializedName("postal_code")
    var postalCode: String? = null,
    @SerializedName("organization_uuid")
    var organizationUuid: String? = null
)
