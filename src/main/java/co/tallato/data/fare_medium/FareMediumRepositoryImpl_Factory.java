/*
 * Builds FareMediumRepositoryImpl instances from three providers: a NetworkManager, a remote
 * entity store and a local entity store. The providers are kept unresolved until get is called, so
 * no dependency is created when the factory itself is built.
 */
package co.tallato.data.fare_medium;

import co.tallato.data.fare_medium.local.FareMediumLocalEntityStore;
import co.tallato.data.fare_medium.remote.FareMediumRemoteEntityStore;
import co.tallato.data.net.manager.NetworkManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FareMediumRepositoryImpl_Factory implements Factory<FareMediumRepositoryImpl> {
  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<FareMediumRemoteEntityStore> remoteEntityStoreProvider;

  private final Provider<FareMediumLocalEntityStore> localEntityStoreProvider;

  public FareMediumRepositoryImpl_Factory(Provider<NetworkManager> networkManagerProvider,
      Provider<FareMediumRemoteEntityStore> remoteEntityStoreProvider,
      Provider<FareMediumLocalEntityStore> localEntityStoreProvider) {
    this.networkManagerProvider = networkManagerProvider;
    this.remoteEntityStoreProvider = remoteEntityStoreProvider;
    this.localEntityStoreProvider = localEntityStoreProvider;
  }

  @Override
  public FareMediumRepositoryImpl get() {
    return new FareMediumRepositoryImpl(networkManagerProvider.get(), remoteEntityStoreProvider.get(), localEntityStoreProvider.get());
  }

  /**
   * Static alternative to the constructor; it caches nothing, so each call returns a new factory
   * over the same providers.
   */
  public static FareMediumRepositoryImpl_Factory create(
      Provider<NetworkManager> networkManagerProvider,
      Provider<FareMediumRemoteEntityStore> remoteEntityStoreProvider,
      Provider<FareMediumLocalEntityStore> localEntityStoreProvider) {
    return new FareMediumRepositoryImpl_Factory(networkManagerProvider, remoteEntityStoreProvider, localEntityStoreProvider);
  }
}
