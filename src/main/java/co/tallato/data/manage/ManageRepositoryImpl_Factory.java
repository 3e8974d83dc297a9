/*
 * Builds ManageRepositoryImpl instances from providers for a NetworkManager, a
 * ManageRemoteEntityStore and a ManageLocalEntityStore. The factory only holds the providers; the
 * three dependencies are resolved together, and only when get is called.
 */
package co.tallato.data.manage;

import co.tallato.data.manage.local.ManageLocalEntityStore;
import co.tallato.data.manage.remote.ManageRemoteEntityStore;
import co.tallato.data.net.manager.NetworkManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ManageRepositoryImpl_Factory implements Factory<ManageRepositoryImpl> {
  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<ManageRemoteEntityStore> remoteEntityStoreProvider;

  private final Provider<ManageLocalEntityStore> localEntityStoreProvider;

  /**
   * Stores the providers without calling them, so creating the factory triggers no dependency
   * construction.
   */
  public ManageRepositoryImpl_Factory(Provider<NetworkManager> networkManagerProvider,
      Provider<ManageRemoteEntityStore> remoteEntityStoreProvider,
      Provider<ManageLocalEntityStore> localEntityStoreProvider) {
    this.networkManagerProvider = networkManagerProvider;
    this.remoteEntityStoreProvider = remoteEntityStoreProvider;
    this.localEntityStoreProvider = localEntityStoreProvider;
  }

  @Override
  public ManageRepositoryImpl get() {
    // Resolves network manager, remote store and local store in that order on every call, so each
    // call yields a new repository; whether the stores inside are shared depends on their
    // providers' scope.
    return new ManageRepositoryImpl(networkManagerProvider.get(), remoteEntityStoreProvider.get(), localEntityStoreProvider.get());
  }

  /**
   * Static equivalent of the constructor that caches nothing, returning a new factory over the
   * given providers.
   */
  public static ManageRepositoryImpl_Factory create(
      Provider<NetworkManager> networkManagerProvider,
      Provider<ManageRemoteEntityStore> remoteEntityStoreProvider,
      Provider<ManageLocalEntityStore> localEntityStoreProvider) {
    return new ManageRepositoryImpl_Factory(networkManagerProvider, remoteEntityStoreProvider, localEntityStoreProvider);
  }
}
