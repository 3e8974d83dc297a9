package co.tallato.sdk.model.config

import com.google.gson.annotations.SerializedName

/** The OAuth client of the customer mobile app. */
data class Client(
    @SerializedName("client_id")
    val clientId: String? = null
)
