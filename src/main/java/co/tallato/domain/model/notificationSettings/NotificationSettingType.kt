package co.tallato.domain.model.notificationSettings

import com.google.gson.annotations.SerializedName

/**
 * One kind of notification and whether the user receives it.
 */
data class NotificationSettingType(
    @SerializedName("type") val type: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("is_enabled") var isEnabled: Boolean = false
)
