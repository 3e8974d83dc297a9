/*
 * Dagger factory for ResendReceiptRepositoryImpl that holds one Provider per constructor argument:
 * network manager, remote store and local store. It resolves all three each time an instance is
 * requested. Wiring code either keeps a factory from create() and calls get(), or calls
 * newResendReceiptRepositoryImpl with values it already has. Both paths end in the same
 * constructor call.
 */
package co.tallato.data.resend_receipt;

import co.tallato.data.net.manager.NetworkManager;
import co.tallato.data.resend_receipt.local.ResendReceiptLocalEntityStore;
import co.tallato.data.resend_receipt.remote.ResendReceiptRemoteEntityStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds ResendReceiptRepositoryImpl from its providers on every get(); nothing is kept between
 * calls.
 */
public final class ResendReceiptRepositoryImpl_Factory implements Factory<ResendReceiptRepositoryImpl> {
  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<ResendReceiptRemoteEntityStore> remoteEntityStoreProvider;

  private final Provider<ResendReceiptLocalEntityStore> localEntityStoreProvider;

  public ResendReceiptRepositoryImpl_Factory(Provider<NetworkManager> networkManagerProvider, Provider<ResendReceiptRemoteEntityStore> remoteEntityStoreProvider, Provider<ResendReceiptLocalEntityStore> localEntityStoreProvider) {
    this.networkManagerProvider = networkManagerProvider;
    this.remoteEntityStoreProvider = remoteEntityStoreProvider;
    this.localEntityStoreProvider = localEntityStoreProvider;
  }

  @Override
  public ResendReceiptRepositoryImpl get() {
    // The providers are asked in constructor order on every call. Whether two repositories share a
    // store therefore depends on how those providers are scoped, not on this factory.
    return new ResendReceiptRepositoryImpl(networkManagerProvider.get(), remoteEntityStoreProvider.get(), localEntityStoreProvider.get());
  }

  public static ResendReceiptRepositoryImpl_Factory create(Provider<NetworkManager> networkManagerProvider, Provider<ResendReceiptRemoteEntityStore> remoteEntityStoreProvider, Provider<ResendReceiptLocalEntityStore> localEntityStoreProvider) {
    return new ResendReceiptRepositoryImpl_Factory(networkManagerProvider, remoteEntityStoreProvider, localEntityStoreProvider);
  }

  /**
   * Skips the providers and passes the arguments through unchanged, in the constructor's order.
   */
  public static ResendReceiptRepositoryImpl newResendReceiptRepositoryImpl(NetworkManager networkManager, ResendReceiptRemoteEntityStore remoteEntityStore, ResendReceiptLocalEntityStore localEntityStore) {
    return new ResendReceiptRepositoryImpl(networkManager, remoteEntityStore, localEntityStore);
  }
}
