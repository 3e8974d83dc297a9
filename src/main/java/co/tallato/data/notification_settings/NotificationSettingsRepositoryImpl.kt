/*
 * Passes each settings call to the remote store held by RepositoryImpl and returns the Response it
 * gets back unchanged. Reads and updates are independent calls: getNotificationSettings does not
 * reuse anything from an earlier updateNotificationPermissions, so a screen that needs the new
 * state after an update must read it again.
 */
package co.tallato.data.notification_settings

import co.tallato.data.RepositoryImpl
import co.tallato.data.annotation.Local
import co.tallato.data.annotation.Remote
import co.tallato.data.net.manager.NetworkManager
import co.tallato.data.notification_settings.local.NotificationSettingsLocalEntityStore
import co.tallato.data.notification_settings.remote.NotificationSettingsRemoteEntityStore
import co.tallato.domain.model.common.BMResponse
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.notificationSettings.NotificationSettingTypes
import co.tallato.domain.model.notificationSettings.NotificationSettingsResponse
import co.tallato.domain.repository.NotificationSettingsRepository

import javax.inject.Inject

/**
 * Notification settings live on the server; they are read and written there.
 */
class NotificationSettingsRepositoryImpl @Inject constructor(
        networkManager: NetworkManager,
        @Remote remoteStore: NotificationSettingsRemoteEntityStore,
        @Local localStore: NotificationSettingsLocalEntityStore
) : RepositoryImpl<NotificationSettingsRemoteEntityStore, NotificationSettingsLocalEntityStore>(networkManager, remoteStore, localStore), NotificationSettingsRepository {

    /**
     * The result is not stored, so every call is a fresh server round trip, and two calls in a row
     * make two requests.
     */
    override suspend fun getNotificationSettings(): Response<NotificationSettingsResponse> {
        return remoteStore.getNotificationSettings()
    }

    /**
     * The whole NotificationSettingTypes object travels as one request. The reply is typed
     * BMResponse, not NotificationSettingsResponse.
     */
    override suspend fun updateNotificationPermissions(notificationSettingTypes: NotificationSettingTypes): Response<BMResponse> {
        return remoteStore.updateNotificationPermissions(notificationSettingTypes)
    }
}
