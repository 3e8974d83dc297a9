package co.tallato.sdk.model.common

import com.google.gson.annotations.SerializedName

/** One of a user's addresses; type names its use, e.g. "Shipping" or "Billing". */
data class Address(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("uuid")
    val uuid: String? = null,
    @SerializedName("address_line1")
    val addressLine1: String? = null,
    @SerializedName("address_line2")
    val addressLine2: String? = null,
    @SerializedName("postal_code")
    val postalCode: String? = null,
    @SerializedName("city")
    val city: String? = null,
    @SerializedName("state")
    val state: String? = null,
    @SerializedName("country")
    val country: String? = null
)
