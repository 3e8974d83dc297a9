package co.tallato.sdk.model.config

import com.google.gson.annotations.SerializedName

/** Whether users set security questions. */
data class SecurityQuestion(
    @SerializedName("enabled")
    val enabled: Boolean = false
)
