package co.tallato.data.notification_settings.local

import javax.inject.Inject

/**
 * Notification settings keep no data on the device: this store holds nothing and reads nothing.
 */
class NotificationSettingsLocalEntityStoreImpl @Inject constructor() : NotificationSettingsLocalEntityStore
