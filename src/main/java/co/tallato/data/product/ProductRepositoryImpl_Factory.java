/*
 * Supplies ProductRepositoryImpl to Dagger from providers for the network manager and the remote
 * and local product stores. create() builds a factory around the providers, get() draws one value
 * from each and constructs the repository, and the static helper constructs one from values
 * already in hand.
 */
package co.tallato.data.product;

import co.tallato.data.net.manager.NetworkManager;
import co.tallato.data.product.local.ProductsLocalEntityStore;
import co.tallato.data.product.remote.ProductsRemoteEntityStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds ProductRepositoryImpl from its providers on every get(); nothing is kept between calls.
 */
public final class ProductRepositoryImpl_Factory implements Factory<ProductRepositoryImpl> {
  private final Provider<NetworkManager> networkManagerProvider;

  /**
   * The provider yields the store interface, so which implementation arrives is decided where the
   * provider is bound.
   */
  private final Provider<ProductsRemoteEntityStore> remoteEntityStoreProvider;

  private final Provider<ProductsLocalEntityStore> localEntityStoreProvider;

  public ProductRepositoryImpl_Factory(Provider<NetworkManager> networkManagerProvider, Provider<ProductsRemoteEntityStore> remoteEntityStoreProvider, Provider<ProductsLocalEntityStore> localEntityStoreProvider) {
    this.networkManagerProvider = networkManagerProvider;
    this.remoteEntityStoreProvider = remoteEntityStoreProvider;
    this.localEntityStoreProvider = localEntityStoreProvider;
  }

  @Override
  public ProductRepositoryImpl get() {
    // Each call constructs a new repository, passing arguments in constructor order: network
    // manager, remote, local. The @Singleton on ProductRepositoryImpl is not applied here, so
    // sharing one instance depends on how this factory is held.
    return new ProductRepositoryImpl(networkManagerProvider.get(), remoteEntityStoreProvider.get(), localEntityStoreProvider.get());
  }

  public static ProductRepositoryImpl_Factory create(Provider<NetworkManager> networkManagerProvider, Provider<ProductsRemoteEntityStore> remoteEntityStoreProvider, Provider<ProductsLocalEntityStore> localEntityStoreProvider) {
    return new ProductRepositoryImpl_Factory(networkManagerProvider, remoteEntityStoreProvider, localEntityStoreProvider);
  }

  public static ProductRepositoryImpl newProductRepositoryImpl(NetworkManager networkManager, ProductsRemoteEntityStore remoteEntityStore, ProductsLocalEntityStore localEntityStore) {
    return new ProductRepositoryImpl(networkManager, remoteEntityStore, localEntityStore);
  }
}
