package co.tallato.domain.interactor.authentication

import com.google.gson.annotations.SerializedName

/**
 * Body of PUT /users/update_phone_pin: the current PIN and the new one.
 */
data class ChangePinRequest(
    @SerializedName("old_pin") val oldPin: String? = null,
    @SerializedName("new_pin") val newPin: String? = null
)
