/*
 * Produces NotificationSettingsRepositoryImpl objects for Dagger by combining a network manager
 * with remote and local notification-settings stores. The three providers are kept for the
 * factory's lifetime. Each get() reads them once, network manager first, then remote, then local,
 * which is the repository constructor's parameter order.
 */
package co.tallato.data.notification_settings;

import co.tallato.data.net.manager.NetworkManager;
import co.tallato.data.notification_settings.local.NotificationSettingsLocalEntityStore;
import co.tallato.data.notification_settings.remote.NotificationSettingsRemoteEntityStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationSettingsRepositoryImpl_Factory implements Factory<NotificationSettingsRepositoryImpl> {
  /**
   * All fields are final, so a factory always builds from the same three providers; using
   * different sources means creating a new factory.
   */
  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<NotificationSettingsRemoteEntityStore> remoteEntityStoreProvider;

  private final Provider<NotificationSettingsLocalEntityStore> localEntityStoreProvider;

  public NotificationSettingsRepositoryImpl_Factory(
      Provider<NetworkManager> networkManagerProvider,
      Provider<NotificationSettingsRemoteEntityStore> remoteEntityStoreProvider,
      Provider<NotificationSettingsLocalEntityStore> localEntityStoreProvider) {
    this.networkManagerProvider = networkManagerProvider;
    this.remoteEntityStoreProvider = remoteEntityStoreProvider;
    this.localEntityStoreProvider = localEntityStoreProvider;
  }

  /**
   * Creates a new repository per call; no instance is remembered between calls.
   */
  @Override
  public NotificationSettingsRepositoryImpl get() {
    return new NotificationSettingsRepositoryImpl(networkManagerProvider.get(), remoteEntityStoreProvider.get(), localEntityStoreProvider.get());
  }

  /**
   * Equivalent to invoking the constructor.
   */
  public static NotificationSettingsRepositoryImpl_Factory create(
      Provider<NetworkManager> networkManagerProvider,
      Provider<NotificationSettingsRemoteEntityStore> remoteEntityStoreProvider,
      Provider<NotificationSettingsLocalEntityStore> localEntityStoreProvider) {
    return new NotificationSettingsRepositoryImpl_Factory(networkManagerProvider, remoteEntityStoreProvider, localEntityStoreProvider);
  }
}
