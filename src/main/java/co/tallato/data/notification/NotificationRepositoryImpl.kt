package co.tallato.data.notification

import co.tallato.data.RepositoryImpl
import co.tallato.data.annotation.Local
import co.tallato.data.annotation.Remote
import co.tallato.data.net.manager.NetworkManager
import co.tallato.data.notification.local.NotificationLocalEntityStore
import co.tallato.data.notification.remote.NotificationRemoteEntityStore
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.notification.NotificationResponse
import co.tallato.domain.repository.NotificationRepository

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Notifications come from the server when the network is available and are then cached; offline
 * the cache answers. Read flags exist only in the cache.
 */
@Singleton
class NotificationRepositoryImpl @Inject constructor(
        networkManager: NetworkManager,
        @Remote remoteStore: NotificationRemoteEntityStore,
        @Local localStore: NotificationLocalEntityStore
) : RepositoryImpl<NotificationRemoteEntityStore, NotificationLocalEntityStore>(networkManager, remoteStore, localStore),
        NotificationRepository {

    /**
     * Online, the server's list replaces the cache (keeping the read flags already cached) and
     * comes back with those flags. A reply without data leaves the cache as it is.
     */
    override suspend fun getNotifications(): Response<NotificationResponse> {
        if (!networkManager.isNetworkAvailable()) {
            return localStore.getNotifications()
        }
        val reply = remoteStore.getNotifications()
        val data = reply.data ?: return reply
        val saved = localStore.saveNotifications(data.notifications)
        return Response(data = NotificationResponse(saved), errors = reply.errors)
    }

    override suspend fun markNotificationAsRead(notificationId: String?): Response<Boolean> {
        return localStore.markNotificationAsRead(notificationId)
    }
}
