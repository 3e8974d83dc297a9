/*
 * Dagger factory for GTFSRepositoryImpl that keeps providers for the network manager and for the
 * remote and local GTFS stores. get() resolves all three in constructor order and builds a new
 * repository each time. create() wraps the providers without resolving them, and
 * newGTFSRepositoryImpl builds from ready values.
 */
package co.tallato.data.schedules;

import co.tallato.data.net.manager.NetworkManager;
import co.tallato.data.schedules.local.GTFSLocalEntityStore;
import co.tallato.data.schedules.remote.GTFSRemoteEntityStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds GTFSRepositoryImpl from its providers on every get(); nothing is kept between calls.
 */
public final class GTFSRepositoryImpl_Factory implements Factory<GTFSRepositoryImpl> {
  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<GTFSRemoteEntityStore> remoteEntityStoreProvider;

  private final Provider<GTFSLocalEntityStore> localEntityStoreProvider;

  public GTFSRepositoryImpl_Factory(Provider<NetworkManager> networkManagerProvider, Provider<GTFSRemoteEntityStore> remoteEntityStoreProvider, Provider<GTFSLocalEntityStore> localEntityStoreProvider) {
    this.networkManagerProvider = networkManagerProvider;
    this.remoteEntityStoreProvider = remoteEntityStoreProvider;
    this.localEntityStoreProvider = localEntityStoreProvider;
  }

  @Override
  public GTFSRepositoryImpl get() {
    // GTFSLocalEntityStoreImpl only stores its Context when built and opens its database per
    // query, so resolving it here touches no file.
    return new GTFSRepositoryImpl(networkManagerProvider.get(), remoteEntityStoreProvider.get(), localEntityStoreProvider.get());
  }

  public static GTFSRepositoryImpl_Factory create(Provider<NetworkManager> networkManagerProvider, Provider<GTFSRemoteEntityStore> remoteEntityStoreProvider, Provider<GTFSLocalEntityStore> localEntityStoreProvider) {
    return new GTFSRepositoryImpl_Factory(networkManagerProvider, remoteEntityStoreProvider, localEntityStoreProvider);
  }

  public static GTFSRepositoryImpl newGTFSRepositoryImpl(NetworkManager networkManager, GTFSRemoteEntityStore remoteEntityStore, GTFSLocalEntityStore localEntityStore) {
    // The argument order is network manager, remote store, local store, matching the constructor.
    return new GTFSRepositoryImpl(networkManager, remoteEntityStore, localEntityStore);
  }
}
