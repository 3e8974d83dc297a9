package co.tallato.sdk.model.config

import com.google.gson.annotations.SerializedName

/** Whether a pass screen shows the user's photo id. */
data class PhotoValidation(
    @SerializedName("enabled")
    val enabled: Boolean = false
)
