/*
 * Supplies OrderHistoryLocalEntityStore values by taking an OrderHistoryLocalEntityStoreImpl from
 * its provider and giving it to LocalEntityStoreModule.providesOrderHistoryLocalEntityStore. A
 * null result ends in a NullPointerException. The static proxy runs the same module method for an
 * impl supplied directly by the caller.
 */
package co.tallato.di.modules;

import co.tallato.data.purchase_history.local.OrderHistoryLocalEntityStore;
import co.tallato.data.purchase_history.local.OrderHistoryLocalEntityStoreImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies OrderHistoryLocalEntityStore through
 * LocalEntityStoreModule.providesOrderHistoryLocalEntityStore, handing it the
 * OrderHistoryLocalEntityStoreImpl from its provider.
 */
public final class LocalEntityStoreModule_ProvidesOrderHistoryLocalEntityStoreFactory implements Factory<OrderHistoryLocalEntityStore> {
  /**
   * Owner of providesOrderHistoryLocalEntityStore, which builds every store this factory returns.
   */
  private final LocalEntityStoreModule module;

  /**
   * Consulted once per get. Whether instances repeat is decided by this provider and the module,
   * not here.
   */
  private final Provider<OrderHistoryLocalEntityStoreImpl> orderHistoryLocalEntityStoreProvider;

  public LocalEntityStoreModule_ProvidesOrderHistoryLocalEntityStoreFactory(LocalEntityStoreModule module, Provider<OrderHistoryLocalEntityStoreImpl> orderHistoryLocalEntityStoreProvider) {
    this.module = module;
    this.orderHistoryLocalEntityStoreProvider = orderHistoryLocalEntityStoreProvider;
  }

  /**
   * Requests the impl first, then passes it to the module. A null answer from the module makes
   * checkNotNull throw with the message shown.
   */
  @Override
  public OrderHistoryLocalEntityStore get() {
    return Preconditions.checkNotNull(module.providesOrderHistoryLocalEntityStore(orderHistoryLocalEntityStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static version of the constructor. It stores its arguments without checking them.
   */
  public static LocalEntityStoreModule_ProvidesOrderHistoryLocalEntityStoreFactory create(LocalEntityStoreModule module, Provider<OrderHistoryLocalEntityStoreImpl> orderHistoryLocalEntityStoreProvider) {
    return new LocalEntityStoreModule_ProvidesOrderHistoryLocalEntityStoreFactory(module, orderHistoryLocalEntityStoreProvider);
  }

  /**
   * Bypasses the provider, so the caller picks which impl instance the module receives. The same
   * null rule as get applies.
   */
  public static OrderHistoryLocalEntityStore proxyProvidesOrderHistoryLocalEntityStore(LocalEntityStoreModule instance, OrderHistoryLocalEntityStoreImpl orderHistoryLocalEntityStore) {
    return Preconditions.checkNotNull(instance.providesOrderHistoryLocalEntityStore(orderHistoryLocalEntityStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
