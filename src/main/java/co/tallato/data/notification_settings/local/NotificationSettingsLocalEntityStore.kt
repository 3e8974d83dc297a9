package co.tallato.data.notification_settings.local

/**
 * Local side of the notification settings repository. Nothing of this feature is kept on the device, so the
 * store declares no operations.
 */
interface NotificationSettingsLocalEntityStore
