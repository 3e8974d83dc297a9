/*
 * Delivers NotificationSettingsLocalEntityStore values by pulling a
 * NotificationSettingsLocalEntityStoreImpl from its provider and handing it to
 * LocalEntityStoreModule.providesNotificationSettingsLocalEntityStore. A null return causes an
 * exception rather than being passed on. The static proxy carries out the same module call for an
 * impl the caller already owns.
 */
package co.tallato.di.modules;

import co.tallato.data.notification_settings.local.NotificationSettingsLocalEntityStore;
import co.tallato.data.notification_settings.local.NotificationSettingsLocalEntityStoreImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies NotificationSettingsLocalEntityStore through
 * LocalEntityStoreModule.providesNotificationSettingsLocalEntityStore, handing it the
 * NotificationSettingsLocalEntityStoreImpl from its provider.
 */
public final class LocalEntityStoreModule_ProvidesNotificationSettingsLocalEntityStoreFactory implements Factory<NotificationSettingsLocalEntityStore> {
  /**
   * Module instance whose providesNotificationSettingsLocalEntityStore method produces each store.
   */
  private final LocalEntityStoreModule module;

  /**
   * Queried every time get runs, since this class never caches a result. Any sharing of instances
   * comes from the provider or the module method.
   */
  private final Provider<NotificationSettingsLocalEntityStoreImpl> notificationSettingsLocalEntityStoreProvider;

  public LocalEntityStoreModule_ProvidesNotificationSettingsLocalEntityStoreFactory(LocalEntityStoreModule module, Provider<NotificationSettingsLocalEntityStoreImpl> notificationSettingsLocalEntityStoreProvider) {
    this.module = module;
    this.notificationSettingsLocalEntityStoreProvider = notificationSettingsLocalEntityStoreProvider;
  }

  /**
   * The impl is fetched before the module method runs. If that method gives back null,
   * Preconditions.checkNotNull throws a NullPointerException carrying the message below.
   */
  @Override
  public NotificationSettingsLocalEntityStore get() {
    return Preconditions.checkNotNull(module.providesNotificationSettingsLocalEntityStore(notificationSettingsLocalEntityStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor. Both references are kept exactly as passed, so a null is only
   * noticed at get.
   */
  public static LocalEntityStoreModule_ProvidesNotificationSettingsLocalEntityStoreFactory create(LocalEntityStoreModule module, Provider<NotificationSettingsLocalEntityStoreImpl> notificationSettingsLocalEntityStoreProvider) {
    return new LocalEntityStoreModule_ProvidesNotificationSettingsLocalEntityStoreFactory(module, notificationSettingsLocalEntityStoreProvider);
  }

  /**
   * Accepts a ready impl instead of a provider and holds the module result to the same non-null
   * rule as get.
   */
  public static NotificationSettingsLocalEntityStore proxyProvidesNotificationSettingsLocalEntityStore(LocalEntityStoreModule instance, NotificationSettingsLocalEntityStoreImpl notificationSettingsLocalEntityStore) {
    return Preconditions.checkNotNull(instance.providesNotificationSettingsLocalEntityStore(notificationSettingsLocalEntityStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
