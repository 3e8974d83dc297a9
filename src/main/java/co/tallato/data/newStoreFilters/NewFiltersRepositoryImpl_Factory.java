/*
 * Builds NewFiltersRepositoryImpl instances for Dagger from providers of a network manager, a
 * remote filters store and a local filters store. The static create and the constructor only keep
 * the providers. Each get call resolves all three and constructs a new repository, so any sharing
 * of dependencies is decided by the providers' own bindings.
 */
package co.tallato.data.newStoreFilters;

import co.tallato.data.net.manager.NetworkManager;
import co.tallato.data.newStoreFilters.local.NewFiltersLocalEntityStore;
import co.tallato.data.newStoreFilters.remote.NewFiltersRemoteEntityStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewFiltersRepositoryImpl_Factory implements Factory<NewFiltersRepositoryImpl> {
  /**
   * Stored unresolved so that each get call performs a fresh provider lookup.
   */
  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<NewFiltersRemoteEntityStore> remoteEntityStoreProvider;

  private final Provider<NewFiltersLocalEntityStore> localEntityStoreProvider;

  public NewFiltersRepositoryImpl_Factory(
      Provider<NetworkManager> networkManagerProvider,
      Provider<NewFiltersRemoteEntityStore> remoteEntityStoreProvider,
      Provider<NewFiltersLocalEntityStore> localEntityStoreProvider) {
    this.networkManagerProvider = networkManagerProvider;
    this.remoteEntityStoreProvider = remoteEntityStoreProvider;
    this.localEntityStoreProvider = localEntityStoreProvider;
  }

  @Override
  public NewFiltersRepositoryImpl get() {
    // Arguments are fetched in constructor order: network manager, remote store, then local store.
    // An exception from one provider stops construction before the later ones are queried.
    return new NewFiltersRepositoryImpl(
        networkManagerProvider.get(), remoteEntityStoreProvider.get(), localEntityStoreProvider.get());
  }

  public static NewFiltersRepositoryImpl_Factory create(
      Provider<NetworkManager> networkManagerProvider,
      Provider<NewFiltersRemoteEntityStore> remoteEntityStoreProvider,
      Provider<NewFiltersLocalEntityStore> localEntityStoreProvider) {
    return new NewFiltersRepositoryImpl_Factory(networkManagerProvider, remoteEntityStoreProvider, localEntityStoreProvider);
  }
}
