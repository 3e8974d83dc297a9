package co.tallato.sdk.model.config

import com.google.gson.annotations.SerializedName

/** When the app asks for a store rating: after this many app sessions. */
data class AppRatingConfiguration(
    @SerializedName("sessions_before_prompt")
    val sessionsBeforePrompt: Int = 0
)
