package co.tallato.domain.model.authentication

import com.google.gson.annotations.SerializedName

/**
 * Payload of PUT /users/update_phone_pin: the server's confirmation text.
 */
data class ChangePinData(
    @SerializedName("message") val message: String? = null
)
