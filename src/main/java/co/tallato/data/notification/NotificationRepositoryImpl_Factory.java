/*
 * Builds NotificationRepositoryImpl objects for Dagger from three providers: a network manager, a
 * remote notification store and a local notification store. The providers are kept for the
 * factory's lifetime. Each get() reads one value from each and passes them to the repository
 * constructor in that order.
 */
package co.tallato.data.notification;

import co.tallato.data.net.manager.NetworkManager;
import co.tallato.data.notification.local.NotificationLocalEntityStore;
import co.tallato.data.notification.remote.NotificationRemoteEntityStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationRepositoryImpl_Factory implements Factory<NotificationRepositoryImpl> {
  /**
   * Providers are stored without null checks, so a null one only fails, with a
   * NullPointerException, when get() dereferences it.
   */
  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<NotificationRemoteEntityStore> remoteEntityStoreProvider;

  private final Provider<NotificationLocalEntityStore> localEntityStoreProvider;

  public NotificationRepositoryImpl_Factory(
      Provider<NetworkManager> networkManagerProvider,
      Provider<NotificationRemoteEntityStore> remoteEntityStoreProvider,
      Provider<NotificationLocalEntityStore> localEntityStoreProvider) {
    this.networkManagerProvider = networkManagerProvider;
    this.remoteEntityStoreProvider = remoteEntityStoreProvider;
    this.localEntityStoreProvider = localEntityStoreProvider;
  }

  /**
   * Builds a new repository on every call. Whether the dependencies are shared between calls
   * depends on how the providers are scoped, not on this factory.
   */
  @Override
  public NotificationRepositoryImpl get() {
    return new NotificationRepositoryImpl(networkManagerProvider.get(), remoteEntityStoreProvider.get(), localEntityStoreProvider.get());
  }

  /**
   * Same result as calling the constructor, with no added checks or caching.
   */
  public static NotificationRepositoryImpl_Factory create(
      Provider<NetworkManager> networkManagerProvider,
      Provider<NotificationRemoteEntityStore> remoteEntityStoreProvider,
      Provider<NotificationLocalEntityStore> localEntityStoreProvider) {
    return new NotificationRepositoryImpl_Factory(networkManagerProvider, remoteEntityStoreProvider, localEntityStoreProvider);
  }
}
