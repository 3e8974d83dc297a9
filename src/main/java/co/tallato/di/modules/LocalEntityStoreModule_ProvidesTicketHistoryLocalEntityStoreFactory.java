/*
 * Exposes a TicketHistoryLocalEntityStoreImpl as TicketHistoryLocalEntityStore through
 * LocalEntityStoreModule.providesTicketHistoryLocalEntityStore, refusing a null result. get()
 * draws the implementation from its provider and forwards it. The static proxy forwards an
 * implementation the caller already has.
 */
package co.tallato.di.modules;

import co.tallato.data.ticket_history.local.TicketHistoryLocalEntityStore;
import co.tallato.data.ticket_history.local.TicketHistoryLocalEntityStoreImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocalEntityStoreModule_ProvidesTicketHistoryLocalEntityStoreFactory
    implements Factory<TicketHistoryLocalEntityStore> {
  private final LocalEntityStoreModule module;

  /**
   * Queried on every get() call before the module method runs; this class keeps none of its
   * values.
   */
  private final Provider<TicketHistoryLocalEntityStoreImpl> ticketHistoryLocalEntityStoreProvider;

  public LocalEntityStoreModule_ProvidesTicketHistoryLocalEntityStoreFactory(
      LocalEntityStoreModule module,
      Provider<TicketHistoryLocalEntityStoreImpl> ticketHistoryLocalEntityStoreProvider) {
    this.module = module;
    this.ticketHistoryLocalEntityStoreProvider = ticketHistoryLocalEntityStoreProvider;
  }

  /**
   * Each call goes provider, then module method, then null check. A null store raises a
   * NullPointerException carrying the message below, so no null reaches callers.
   */
  @Override
  public TicketHistoryLocalEntityStore get() {
    return Preconditions.checkNotNull(
        module.providesTicketHistoryLocalEntityStore(ticketHistoryLocalEntityStoreProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Stores its arguments without calling either; all work is deferred to get().
   */
  public static LocalEntityStoreModule_ProvidesTicketHistoryLocalEntityStoreFactory
      create(
          LocalEntityStoreModule module,
          Provider<TicketHistoryLocalEntityStoreImpl> ticketHistoryLocalEntityStoreProvider) {
    return new LocalEntityStoreModule_ProvidesTicketHistoryLocalEntityStoreFactory(
        module, ticketHistoryLocalEntityStoreProvider);
  }

  /**
   * Proxies {@link LocalEntityStoreModule#providesTicketHistoryLocalEntityStore(TicketHistoryLocalEntityStoreImpl)}.
   */
  public static TicketHistoryLocalEntityStore proxyProvidesTicketHistoryLocalEntityStore(
      LocalEntityStoreModule instance,
      TicketHistoryLocalEntityStoreImpl ticketHistoryLocalEntityStore) {
    return Preconditions.checkNotNull(
        instance.providesTicketHistoryLocalEntityStore(ticketHistoryLocalEntityStore),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
