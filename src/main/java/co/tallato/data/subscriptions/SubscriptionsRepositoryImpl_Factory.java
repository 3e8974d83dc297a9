/*
 * Supplies SubscriptionsRepositoryImpl instances to Dagger by combining a network manager with the
 * remote and local subscription entity stores, each obtained from a provider when get runs.
 */
package co.tallato.data.subscriptions;

import co.tallato.data.net.manager.NetworkManager;
import co.tallato.data.subscriptions.Remote.SubscriptionsRemoteEntityStore;
import co.tallato.data.subscriptions.local.SubscriptionsLocalEntityStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubscriptionsRepositoryImpl_Factory implements Factory<SubscriptionsRepositoryImpl> {
  private final Provider<NetworkManager> networkManagerProvider;

  /**
   * Typed to SubscriptionsRemoteEntityStore rather than an Impl class, so the repository receives
   * whatever the graph binds to that type.
   */
  private final Provider<SubscriptionsRemoteEntityStore> remoteEntityStoreProvider;

  private final Provider<SubscriptionsLocalEntityStore> localEntityStoreProvider;

  public SubscriptionsRepositoryImpl_Factory(Provider<NetworkManager> networkManagerProvider,
      Provider<SubscriptionsRemoteEntityStore> remoteEntityStoreProvider,
      Provider<SubscriptionsLocalEntityStore> localEntityStoreProvider) {
    this.networkManagerProvider = networkManagerProvider;
    this.remoteEntityStoreProvider = remoteEntityStoreProvider;
    this.localEntityStoreProvider = localEntityStoreProvider;
  }

  /**
   * Each call constructs a new repository, resolving the three providers in field order; the
   * factory itself keeps no instance.
   */
  @Override
  public SubscriptionsRepositoryImpl get() {
    return new SubscriptionsRepositoryImpl(networkManagerProvider.get(), remoteEntityStoreProvider.get(), localEntityStoreProvider.get());
  }

  /**
   * Static form of the constructor. The argument order must stay network manager, remote store,
   * local store to match get.
   */
  public static SubscriptionsRepositoryImpl_Factory create(
      Provider<NetworkManager> networkManagerProvider,
      Provider<SubscriptionsRemoteEntityStore> remoteEntityStoreProvider,
      Provider<SubscriptionsLocalEntityStore> localEntityStoreProvider) {
    return new SubscriptionsRepositoryImpl_Factory(networkManagerProvider, remoteEntityStoreProvider, 
        localEntityStoreProvider);
  }
}
