/*
 * Builds NativeAppSupportRepositoryImpl instances for Dagger from three providers: a network
 * manager, a remote entity store and a local entity store. Neither create nor the constructor
 * resolves anything; they only keep the providers. Each get call asks all three providers for a
 * value and constructs a new repository. Whether the stores and manager are shared between
 * repositories depends on how those providers are bound.
 */
package co.tallato.data.native_app_support;

import co.tallato.data.native_app_support.local.NativeAppSupportLocalEntityStore;
import co.tallato.data.native_app_support.remote.NativeAppSupportRemoteEntityStore;
import co.tallato.data.net.manager.NetworkManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NativeAppSupportRepositoryImpl_Factory implements Factory<NativeAppSupportRepositoryImpl> {
  /**
   * Kept as a Provider rather than a value, so the lookup is deferred until get runs and is
   * repeated on every call.
   */
  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<NativeAppSupportRemoteEntityStore> remoteEntityStoreProvider;

  private final Provider<NativeAppSupportLocalEntityStore> localEntityStoreProvider;

  public NativeAppSupportRepositoryImpl_Factory(
      Provider<NetworkManager> networkManagerProvider,
      Provider<NativeAppSupportRemoteEntityStore> remoteEntityStoreProvider,
      Provider<NativeAppSupportLocalEntityStore> localEntityStoreProvider) {
    this.networkManagerProvider = networkManagerProvider;
    this.remoteEntityStoreProvider = remoteEntityStoreProvider;
    this.localEntityStoreProvider = localEntityStoreProvider;
  }

  @Override
  public NativeAppSupportRepositoryImpl get() {
    // Providers are queried in the order the repository constructor takes its arguments. If one
    // provider throws, construction stops and no later provider is asked. There is no caching at
    // this level, so two get calls return two distinct repositories.
    return new NativeAppSupportRepositoryImpl(
        networkManagerProvider.get(), remoteEntityStoreProvider.get(), localEntityStoreProvider.get());
  }

  public static NativeAppSupportRepositoryImpl_Factory create(
      Provider<NetworkManager> networkManagerProvider,
      Provider<NativeAppSupportRemoteEntityStore> remoteEntityStoreProvider,
      Provider<NativeAppSupportLocalEntityStore> localEntityStoreProvider) {
    return new NativeAppSupportRepositoryImpl_Factory(networkManagerProvider, remoteEntityStoreProvider, localEntityStoreProvider);
  }
}
