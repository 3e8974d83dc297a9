package co.tallato.domain.model.authentication

import com.google.gson.annotations.SerializedName

/**
 * Payload of PUT /users/update_phone_pin: whether the new PIN is set.
 */
data class ChangePinData(
    @SerializedName("pin_set") val pinSet: Boolean? = null
)
