package co.tallato.domain.model.notificationSettings

import com.google.gson.annotations.SerializedName

/**
 * Payload of GET /notification_settings: the kinds of notification, in groups.
 */
data class NotificationSettingsResponse(
    @SerializedName("notification_settings") val groups: List<Group> = emptyList()
) {
    data class Group(
        @SerializedName("name") val name: String? = null,
        @SerializedName("notification_types") val notificationTypes: List<NotificationSettingType> = emptyList()
    )
}
