/*
 * Supplies SendPassRepositoryImpl instances to Dagger, wiring a network manager with the remote
 * and local send-pass entity stores. The providers are stored up front and resolved on each get
 * call.
 */
package co.tallato.data.send_ticket;

import co.tallato.data.net.manager.NetworkManager;
import co.tallato.data.send_ticket.local.SendPassLocalEntityStore;
import co.tallato.data.send_ticket.remote.SendPassRemoteEntityStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SendPassRepositoryImpl_Factory implements Factory<SendPassRepositoryImpl> {
  /**
   * Held as a Provider so the network manager is looked up when get runs rather than when the
   * factory is built.
   */
  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<SendPassRemoteEntityStore> remoteEntityStoreProvider;

  private final Provider<SendPassLocalEntityStore> localEntityStoreProvider;

  public SendPassRepositoryImpl_Factory(Provider<NetworkManager> networkManagerProvider,
      Provider<SendPassRemoteEntityStore> remoteEntityStoreProvider,
      Provider<SendPassLocalEntityStore> localEntityStoreProvider) {
    this.networkManagerProvider = networkManagerProvider;
    this.remoteEntityStoreProvider = remoteEntityStoreProvider;
    this.localEntityStoreProvider = localEntityStoreProvider;
  }

  /**
   * Returns a new repository on every call, passing the network manager, remote store and local
   * store in that order. A null provider given to the constructor fails here with a
   * NullPointerException.
   */
  @Override
  public SendPassRepositoryImpl get() {
    return new SendPassRepositoryImpl(networkManagerProvider.get(), remoteEntityStoreProvider.get(), localEntityStoreProvider.get());
  }

  public static SendPassRepositoryImpl_Factory create(
      Provider<NetworkManager> networkManagerProvider,
      Provider<SendPassRemoteEntityStore> remoteEntityStoreProvider,
      Provider<SendPassLocalEntityStore> localEntityStoreProvider) {
    return new SendPassRepositoryImpl_Factory(networkManagerProvider, remoteEntityStoreProvider, 
        localEntityStoreProvider);
  }
}
