/*
 * Exposes a TicketHistoryRemoteEntityStoreImpl as TicketHistoryRemoteEntityStore through
 * RemoteEntityStoreModule.providesHistoryPassesRemoteEntityStore, refusing a null result. get()
 * draws the implementation from historyPassesRemoteEntityStoreProvider before calling the module.
 * The static proxy takes an implementation directly.
 */
package co.tallato.di.modules;

import co.tallato.data.ticket_history.remote.TicketHistoryRemoteEntityStore;
import co.tallato.data.ticket_history.remote.TicketHistoryRemoteEntityStoreImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RemoteEntityStoreModule_ProvidesHistoryPassesRemoteEntityStoreFactory
    implements Factory<TicketHistoryRemoteEntityStore> {
  private final RemoteEntityStoreModule module;

  /**
   * Yields TicketHistoryRemoteEntityStoreImpl, the argument get() hands to
   * providesHistoryPassesRemoteEntityStore; it is queried anew on each call.
   */
  private final Provider<TicketHistoryRemoteEntityStoreImpl> historyPassesRemoteEntityStoreProvider;

  public RemoteEntityStoreModule_ProvidesHistoryPassesRemoteEntityStoreFactory(
      RemoteEntityStoreModule module,
      Provider<TicketHistoryRemoteEntityStoreImpl> historyPassesRemoteEntityStoreProvider) {
    this.module = module;
    this.historyPassesRemoteEntityStoreProvider = historyPassesRemoteEntityStoreProvider;
  }

  /**
   * A null from the module method throws a NullPointerException with the message below, so callers
   * never receive null. No result is kept between calls.
   */
  @Override
  public TicketHistoryRemoteEntityStore get() {
    return Preconditions.checkNotNull(
        module.providesHistoryPassesRemoteEntityStore(historyPassesRemoteEntityStoreProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the module and provider; neither is touched until get().
   */
  public static RemoteEntityStoreModule_ProvidesHistoryPassesRemoteEntityStoreFactory
      create(
          RemoteEntityStoreModule module,
          Provider<TicketHistoryRemoteEntityStoreImpl> historyPassesRemoteEntityStoreProvider) {
    return new RemoteEntityStoreModule_ProvidesHistoryPassesRemoteEntityStoreFactory(
        module, historyPassesRemoteEntityStoreProvider);
  }

  /**
   * Proxies {@link RemoteEntityStoreModule#providesHistoryPassesRemoteEntityStore(TicketHistoryRemoteEntityStoreImpl)}.
   */
  public static TicketHistoryRemoteEntityStore proxyProvidesHistoryPassesRemoteEntityStore(
      RemoteEntityStoreModule instance,
      TicketHistoryRemoteEntityStoreImpl historyPassesRemoteEntityStore) {
    // Same check as get(), applied to values the caller supplies instead of the stored provider.
    return Preconditions.checkNotNull(
        instance.providesHistoryPassesRemoteEntityStore(historyPassesRemoteEntityStore),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
