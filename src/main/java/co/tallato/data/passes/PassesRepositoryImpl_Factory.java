/*
 * Supplies PassesRepositoryImpl objects to Dagger, built from a network manager and the remote and
 * local passes stores. Providers are captured at construction and read only inside get(). No
 * dependency is requested until a repository is actually asked for.
 */
package co.tallato.data.passes;

import co.tallato.data.net.manager.NetworkManager;
import co.tallato.data.passes.local.PassesLocalEntityStore;
import co.tallato.data.passes.remote.PassesRemoteEntityStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PassesRepositoryImpl_Factory implements Factory<PassesRepositoryImpl> {
  /**
   * Kept as a provider rather than a resolved value, which delays obtaining the network manager
   * until get() runs.
   */
  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<PassesRemoteEntityStore> remoteEntityStoreProvider;

  private final Provider<PassesLocalEntityStore> localEntityStoreProvider;

  public PassesRepositoryImpl_Factory(Provider<NetworkManager> networkManagerProvider,
      Provider<PassesRemoteEntityStore> remoteEntityStoreProvider,
      Provider<PassesLocalEntityStore> localEntityStoreProvider) {
    this.networkManagerProvider = networkManagerProvider;
    this.remoteEntityStoreProvider = remoteEntityStoreProvider;
    this.localEntityStoreProvider = localEntityStoreProvider;
  }

  /**
   * Builds a new repository each time it is called.
   */
  @Override
  public PassesRepositoryImpl get() {
    return new PassesRepositoryImpl(networkManagerProvider.get(), remoteEntityStoreProvider.get(), localEntityStoreProvider.get());
  }

  /**
   * Gives the same factory as the constructor.
   */
  public static PassesRepositoryImpl_Factory create(
      Provider<NetworkManager> networkManagerProvider,
      Provider<PassesRemoteEntityStore> remoteEntityStoreProvider,
      Provider<PassesLocalEntityStore> localEntityStoreProvider) {
    return new PassesRepositoryImpl_Factory(networkManagerProvider, remoteEntityStoreProvider, localEntityStoreProvider);
  }
}
