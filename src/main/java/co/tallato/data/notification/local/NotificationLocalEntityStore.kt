package co.tallato.data.notification.local

import co.tallato.domain.model.common.Response
import co.tallato.domain.model.notification.Notification
import co.tallato.domain.model.notification.NotificationResponse

/**
 * The device's copy of the user's notifications. The read flag exists only here: the server does
 * not keep it.
 */
interface NotificationLocalEntityStore {

    /**
     * Replaces the cache with notifications, keeping the read flag of those already cached, and
     * returns the list with the flags applied.
     */
    suspend fun saveNotifications(notifications: List<Notification>): List<Notification>

    suspend fun getNotifications(): Response<NotificationResponse>

    suspend fun markNotificationAsRead(notificationId: String?): Response<Boolean>

    fun deleteAll()
}
