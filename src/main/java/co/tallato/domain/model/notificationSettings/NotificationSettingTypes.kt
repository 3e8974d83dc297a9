package co.tallato.domain.model.notificationSettings

import com.google.gson.annotations.SerializedName

/**
 * Body of PUT /notification_permissions: the kinds of notification with the user's choice.
 */
data class NotificationSettingTypes(
    @SerializedName("notification_types") val notificationTypes: List<NotificationSettingType> = emptyList()
)
