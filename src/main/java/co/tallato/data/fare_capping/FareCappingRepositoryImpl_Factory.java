/*
 * Creates FareCappingRepositoryImpl for Dagger from three providers: the network manager, the
 * remote fare capping store and the local one. The factory itself only stores the providers. get()
 * resolves one value from each and calls the repository's constructor with them in that order.
 * This factory does not enforce the @Singleton on the repository, because get() builds a new
 * repository on each call; any single-instance caching has to come from whatever wraps this
 * factory.
 */
package co.tallato.data.fare_capping;

import co.tallato.data.fare_capping.local.FareCappingLocalEntityStore;
import co.tallato.data.fare_capping.remote.FareCappingRemoteEntityStore;
import co.tallato.data.net.manager.NetworkManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds FareCappingRepositoryImpl from its providers on every get(); nothing is kept between
 * calls.
 */
public final class FareCappingRepositoryImpl_Factory implements Factory<FareCappingRepositoryImpl> {
  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<FareCappingRemoteEntityStore> remoteEntityStoreProvider;

  private final Provider<FareCappingLocalEntityStore> localEntityStoreProvider;

  public FareCappingRepositoryImpl_Factory(Provider<NetworkManager> networkManagerProvider, Provider<FareCappingRemoteEntityStore> remoteEntityStoreProvider, Provider<FareCappingLocalEntityStore> localEntityStoreProvider) {
    this.networkManagerProvider = networkManagerProvider;
    this.remoteEntityStoreProvider = remoteEntityStoreProvider;
    this.localEntityStoreProvider = localEntityStoreProvider;
  }

  @Override
  public FareCappingRepositoryImpl get() {
    // The argument order must match the repository constructor: network manager, then remote
    // store, then local store.
    return new FareCappingRepositoryImpl(networkManagerProvider.get(), remoteEntityStoreProvider.get(), localEntityStoreProvider.get());
  }

  public static FareCappingRepositoryImpl_Factory create(Provider<NetworkManager> networkManagerProvider, Provider<FareCappingRemoteEntityStore> remoteEntityStoreProvider, Provider<FareCappingLocalEntityStore> localEntityStoreProvider) {
    return new FareCappingRepositoryImpl_Factory(networkManagerProvider, remoteEntityStoreProvider, localEntityStoreProvider);
  }

  public static FareCappingRepositoryImpl newFareCappingRepositoryImpl(NetworkManager networkManager, FareCappingRemoteEntityStore remoteEntityStore, FareCappingLocalEntityStore localEntityStore) {
    return new FareCappingRepositoryImpl(networkManager, remoteEntityStore, localEntityStore);
  }
}
