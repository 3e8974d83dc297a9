/*
 * Dagger factory for SecurityQuestionRepositoryImpl with one provider each for the network
 * manager, the remote store and the local store. A factory from create() resolves all three on
 * every get() and builds a new repository. newSecurityQuestionRepositoryImpl builds one from
 * values the caller already holds, skipping the providers.
 */
package co.tallato.data.securityquestions;

import co.tallato.data.net.manager.NetworkManager;
import co.tallato.data.securityquestions.local.SecurityQuestionLocalEntityStore;
import co.tallato.data.securityquestions.remote.SecurityQuestionRemoteEntityStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds SecurityQuestionRepositoryImpl from its providers on every get(); nothing is kept between
 * calls.
 */
public final class SecurityQuestionRepositoryImpl_Factory implements Factory<SecurityQuestionRepositoryImpl> {
  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<SecurityQuestionRemoteEntityStore> remoteEntityStoreProvider;

  private final Provider<SecurityQuestionLocalEntityStore> localEntityStoreProvider;

  public SecurityQuestionRepositoryImpl_Factory(Provider<NetworkManager> networkManagerProvider, Provider<SecurityQuestionRemoteEntityStore> remoteEntityStoreProvider, Provider<SecurityQuestionLocalEntityStore> localEntityStoreProvider) {
    this.networkManagerProvider = networkManagerProvider;
    this.remoteEntityStoreProvider = remoteEntityStoreProvider;
    this.localEntityStoreProvider = localEntityStoreProvider;
  }

  @Override
  public SecurityQuestionRepositoryImpl get() {
    // The providers are asked in constructor order, so whether repositories share a remote store
    // depends on that provider's scoping. If a provider fails, no repository is built.
    return new SecurityQuestionRepositoryImpl(networkManagerProvider.get(), remoteEntityStoreProvider.get(), localEntityStoreProvider.get());
  }

  public static SecurityQuestionRepositoryImpl_Factory create(Provider<NetworkManager> networkManagerProvider, Provider<SecurityQuestionRemoteEntityStore> remoteEntityStoreProvider, Provider<SecurityQuestionLocalEntityStore> localEntityStoreProvider) {
    // Wraps the providers only; none is resolved until get() is called.
    return new SecurityQuestionRepositoryImpl_Factory(networkManagerProvider, remoteEntityStoreProvider, localEntityStoreProvider);
  }

  public static SecurityQuestionRepositoryImpl newSecurityQuestionRepositoryImpl(NetworkManager networkManager, SecurityQuestionRemoteEntityStore remoteEntityStore, SecurityQuestionLocalEntityStore localEntityStore) {
    // The argument order is network manager, remote store, local store, matching the constructor.
    return new SecurityQuestionRepositoryImpl(networkManager, remoteEntityStore, localEntityStore);
  }
}
