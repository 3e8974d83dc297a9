/*
 * Supplies AuthenticationRepositoryImpl through Dagger's Factory interface. The three providers
 * are held from construction and asked for their values only when get() runs, so each repository
 * gets whatever the providers return at that moment. create wraps providers in a new factory.
 * newAuthenticationRepositoryImpl builds a repository straight from ready values, without
 * providers.
 */
package co.tallato.data.authentication;

import co.tallato.data.authentication.local.AuthenticationLocalEntityStore;
import co.tallato.data.authentication.remote.AuthenticationRemoteEntityStore;
import co.tallato.data.net.manager.NetworkManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds AuthenticationRepositoryImpl from its providers on every get(); nothing is kept between
 * calls.
 */
public final class AuthenticationRepositoryImpl_Factory implements Factory<AuthenticationRepositoryImpl> {
  /**
   * Providers are read lazily, in get(), never in the constructor.
   */
  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<AuthenticationRemoteEntityStore> remoteEntityStoreProvider;

  private final Provider<AuthenticationLocalEntityStore> localEntityStoreProvider;

  public AuthenticationRepositoryImpl_Factory(Provider<NetworkManager> networkManagerProvider, Provider<AuthenticationRemoteEntityStore> remoteEntityStoreProvider, Provider<AuthenticationLocalEntityStore> localEntityStoreProvider) {
    this.networkManagerProvider = networkManagerProvider;
    this.remoteEntityStoreProvider = remoteEntityStoreProvider;
    this.localEntityStoreProvider = localEntityStoreProvider;
  }

  @Override
  public AuthenticationRepositoryImpl get() {
    // Argument order matches the constructor: network manager, then remote store, then local
    // store.
    return new AuthenticationRepositoryImpl(networkManagerProvider.get(), remoteEntityStoreProvider.get(), localEntityStoreProvider.get());
  }

  /**
   * Returns a new factory on each call. Unlike the local store's factory, there is no shared
   * instance, since this one holds providers.
   */
  public static AuthenticationRepositoryImpl_Factory create(Provider<NetworkManager> networkManagerProvider, Provider<AuthenticationRemoteEntityStore> remoteEntityStoreProvider, Provider<AuthenticationLocalEntityStore> localEntityStoreProvider) {
    return new AuthenticationRepositoryImpl_Factory(networkManagerProvider, remoteEntityStoreProvider, localEntityStoreProvider);
  }

  /**
   * Bypasses the providers entirely; the caller supplies ready instances.
   */
  public static AuthenticationRepositoryImpl newAuthenticationRepositoryImpl(NetworkManager networkManager, AuthenticationRemoteEntityStore remoteEntityStore, AuthenticationLocalEntityStore localEntityStore) {
    return new AuthenticationRepositoryImpl(networkManager, remoteEntityStore, localEntityStore);
  }
}
