package co.tallato.domain.model.notification

import com.google.gson.annotations.SerializedName

/**
 * Payload of GET /notifications, and of the notification cache.
 */
data class NotificationResponse(
    @SerializedName("notifications") val notifications: List<Notification> = emptyList()
)
