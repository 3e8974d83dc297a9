/*
 * Provides OrderHistoryLocalEntityStoreImpl objects for Dagger, either from the shared factory's
 * get() or from a static helper that constructs one directly.
 */
package co.tallato.data.purchase_history.local;

import dagger.internal.Factory;

/**
 * OrderHistoryLocalEntityStoreImpl takes no arguments, so one factory instance serves every caller.
 */
public final class OrderHistoryLocalEntityStoreImpl_Factory implements Factory<OrderHistoryLocalEntityStoreImpl> {
  private static final OrderHistoryLocalEntityStoreImpl_Factory INSTANCE = new OrderHistoryLocalEntityStoreImpl_Factory();

  @Override
  public OrderHistoryLocalEntityStoreImpl get() {
    // Each get() constructs a separate store, so no single store is shared here.
    return new OrderHistoryLocalEntityStoreImpl();
  }

  public static OrderHistoryLocalEntityStoreImpl_Factory create() {
    return INSTANCE;
  }

  public static OrderHistoryLocalEntityStoreImpl newOrderHistoryLocalEntityStoreImpl() {
    return new OrderHistoryLocalEntityStoreImpl();
  }
}
