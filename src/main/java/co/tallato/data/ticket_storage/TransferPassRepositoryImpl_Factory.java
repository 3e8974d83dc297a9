/*
 * Supplies TransferPassRepositoryImpl instances to Dagger, pairing a network manager with the
 * remote and local transfer-pass entity stores. All three are taken from providers when get is
 * called rather than when the factory is made.
 */
package co.tallato.data.ticket_storage;

import co.tallato.data.net.manager.NetworkManager;
import co.tallato.data.ticket_storage.local.TransferPassLocalEntityStore;
import co.tallato.data.ticket_storage.remote.TransferPassRemoteEntityStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TransferPassRepositoryImpl_Factory implements Factory<TransferPassRepositoryImpl> {
  private final Provider<NetworkManager> networkManagerProvider;

  /**
   * Typed to TransferPassRemoteEntityStore, so the repository gets whatever the graph binds to
   * that type.
   */
  private final Provider<TransferPassRemoteEntityStore> remoteEntityStoreProvider;

  private final Provider<TransferPassLocalEntityStore> localEntityStoreProvider;

  public TransferPassRepositoryImpl_Factory(Provider<NetworkManager> networkManagerProvider,
      Provider<TransferPassRemoteEntityStore> remoteEntityStoreProvider,
      Provider<TransferPassLocalEntityStore> localEntityStoreProvider) {
    this.networkManagerProvider = networkManagerProvider;
    this.remoteEntityStoreProvider = remoteEntityStoreProvider;
    this.localEntityStoreProvider = localEntityStoreProvider;
  }

  /**
   * Returns a new repository each time; Java evaluates the three provider calls left to right,
   * network manager first.
   */
  @Override
  public TransferPassRepositoryImpl get() {
    return new TransferPassRepositoryImpl(networkManagerProvider.get(), remoteEntityStoreProvider.get(), localEntityStoreProvider.get());
  }

  /**
   * Same as the constructor; keep the parameter order aligned with the order get passes values to
   * the repository.
   */
  public static TransferPassRepositoryImpl_Factory create(
      Provider<NetworkManager> networkManagerProvider,
      Provider<TransferPassRemoteEntityStore> remoteEntityStoreProvider,
      Provider<TransferPassLocalEntityStore> localEntityStoreProvider) {
    return new TransferPassRepositoryImpl_Factory(networkManagerProvider, remoteEntityStoreProvider, 
        localEntityStoreProvider);
  }
}
