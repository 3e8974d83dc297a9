package co.tallato.domain.repository

import co.tallato.domain.model.common.Response
import co.tallato.domain.model.notification.NotificationResponse

interface NotificationRepository : Repository {

    /**
     * GET /notifications when online, saved to the cache (keeping each cached read flag);
     * offline, the cached notifications.
     */
    suspend fun getNotifications(): Response<NotificationResponse>

    /** Marks the cached notification as read. */
    suspend fun markNotificationAsRead(notificationId: String?): Response<Boolean>
}
