/*
 * Provides PaymentsRepositoryImpl objects to Dagger from a network manager and the remote and
 * local payments stores. Construction only stores the three providers. get() then reads each
 * provider once, in the order network manager, remote store, local store, and passes the values by
 * position to the repository constructor.
 */
package co.tallato.data.payments;

import co.tallato.data.net.manager.NetworkManager;
import co.tallato.data.payments.local.PaymentsLocalEntityStore;
import co.tallato.data.payments.remote.PaymentsRemoteEntityStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentsRepositoryImpl_Factory implements Factory<PaymentsRepositoryImpl> {
  /**
   * Fields are final and set once, so every repository this factory builds draws on the same three
   * providers.
   */
  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<PaymentsRemoteEntityStore> remoteEntityStoreProvider;

  private final Provider<PaymentsLocalEntityStore> localEntityStoreProvider;

  public PaymentsRepositoryImpl_Factory(
      Provider<NetworkManager> networkManagerProvider,
      Provider<PaymentsRemoteEntityStore> remoteEntityStoreProvider,
      Provider<PaymentsLocalEntityStore> localEntityStoreProvider) {
    this.networkManagerProvider = networkManagerProvider;
    this.remoteEntityStoreProvider = remoteEntityStoreProvider;
    this.localEntityStoreProvider = localEntityStoreProvider;
  }

  /**
   * Nothing is cached, so two calls yield two distinct repositories.
   */
  @Override
  public PaymentsRepositoryImpl get() {
    return new PaymentsRepositoryImpl(networkManagerProvider.get(), remoteEntityStoreProvider.get(), localEntityStoreProvider.get());
  }

  /**
   * Returns the same kind of factory the constructor would, with no added checks.
   */
  public static PaymentsRepositoryImpl_Factory create(
      Provider<NetworkManager> networkManagerProvider,
      Provider<PaymentsRemoteEntityStore> remoteEntityStoreProvider,
      Provider<PaymentsLocalEntityStore> localEntityStoreProvider) {
    return new PaymentsRepositoryImpl_Factory(networkManagerProvider, remoteEntityStoreProvider, localEntityStoreProvider);
  }
}
