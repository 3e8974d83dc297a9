package co.tallato.data.notification.remote

import co.tallato.data.data_store.remote.RemoteEntityStore
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.notification.NotificationResponse

interface NotificationRemoteEntityStore : RemoteEntityStore {

    /**
     * The signed-in user's notifications as the server holds them (the server keeps no read flag).
     */
    suspend fun getNotifications(): Response<NotificationResponse>
}
