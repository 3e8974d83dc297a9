/*
 * Serves OrderHistoryRemoteEntityStore by delegating to
 * RemoteEntityStoreModule.providesOrderHistoryRemoteEntityStore. get first obtains an
 * OrderHistoryRemoteEntityStoreImpl from the stored provider, then passes it to the module, then
 * refuses a null answer. create and the static proxy are two further entry points to that same
 * module call, the second taking the impl as a plain argument.
 */
package co.tallato.di.modules;

import co.tallato.data.purchase_history.remote.OrderHistoryRemoteEntityStore;
import co.tallato.data.purchase_history.remote.OrderHistoryRemoteEntityStoreImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies OrderHistoryRemoteEntityStore through
 * RemoteEntityStoreModule.providesOrderHistoryRemoteEntityStore, handing it the
 * OrderHistoryRemoteEntityStoreImpl from its provider.
 */
public final class RemoteEntityStoreModule_ProvidesOrderHistoryRemoteEntityStoreFactory implements Factory<OrderHistoryRemoteEntityStore> {
  private final RemoteEntityStoreModule module;

  private final Provider<OrderHistoryRemoteEntityStoreImpl> orderHistoryRemoteEntityStoreProvider;

  public RemoteEntityStoreModule_ProvidesOrderHistoryRemoteEntityStoreFactory(RemoteEntityStoreModule module, Provider<OrderHistoryRemoteEntityStoreImpl> orderHistoryRemoteEntityStoreProvider) {
    this.module = module;
    this.orderHistoryRemoteEntityStoreProvider = orderHistoryRemoteEntityStoreProvider;
  }

  /**
   * Nothing here remembers earlier results. Every get re-asks the provider and the module, so
   * single-instance behaviour has to come from elsewhere. A null from the module throws
   * NullPointerException.
   */
  @Override
  public OrderHistoryRemoteEntityStore get() {
    return Preconditions.checkNotNull(module.providesOrderHistoryRemoteEntityStore(orderHistoryRemoteEntityStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RemoteEntityStoreModule_ProvidesOrderHistoryRemoteEntityStoreFactory create(RemoteEntityStoreModule module, Provider<OrderHistoryRemoteEntityStoreImpl> orderHistoryRemoteEntityStoreProvider) {
    return new RemoteEntityStoreModule_ProvidesOrderHistoryRemoteEntityStoreFactory(module, orderHistoryRemoteEntityStoreProvider);
  }

  /**
   * Lets a caller that already has the impl use the module method with the same null guarantee as
   * get.
   */
  public static OrderHistoryRemoteEntityStore proxyProvidesOrderHistoryRemoteEntityStore(RemoteEntityStoreModule instance, OrderHistoryRemoteEntityStoreImpl orderHistoryRemoteEntityStore) {
    return Preconditions.checkNotNull(instance.providesOrderHistoryRemoteEntityStore(orderHistoryRemoteEntityStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
