/*
 * Supplies NotificationSettingsLocalEntityStoreImpl objects to Dagger, either through the shared
 * factory's get() or through a static helper that skips the factory.
 */
package co.tallato.data.notification_settings.local;

import dagger.internal.Factory;

/**
 * NotificationSettingsLocalEntityStoreImpl takes no arguments, so one factory instance serves every caller.
 */
public final class NotificationSettingsLocalEntityStoreImpl_Factory implements Factory<NotificationSettingsLocalEntityStoreImpl> {
  private static final NotificationSettingsLocalEntityStoreImpl_Factory INSTANCE = new NotificationSettingsLocalEntityStoreImpl_Factory();

  @Override
  public NotificationSettingsLocalEntityStoreImpl get() {
    // Builds a new store on every call. The factory is shared but the store is not, so two get()
    // calls give two distinct objects.
    return new NotificationSettingsLocalEntityStoreImpl();
  }

  public static NotificationSettingsLocalEntityStoreImpl_Factory create() {
    return INSTANCE;
  }

  public static NotificationSettingsLocalEntityStoreImpl newNotificationSettingsLocalEntityStoreImpl() {
    return new NotificationSettingsLocalEntityStoreImpl();
  }
}
