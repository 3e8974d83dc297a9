/*
 * Produces a TicketHistoryRepository from the TicketHistoryRepositoryImpl supplied by a provider,
 * via RepositoryModule.providesTicketHistoryRepository. The module and the provider are held as
 * final fields, so all work is deferred to get(). Every resolution ends with a null check that
 * throws instead of returning null.
 */
package co.tallato.di.modules;

import co.tallato.data.ticket_history.TicketHistoryRepositoryImpl;
import co.tallato.domain.repository.TicketHistoryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesTicketHistoryRepositoryFactory implements Factory<TicketHistoryRepository> {
  private final RepositoryModule module;

  /**
   * Provider consulted on each get() call for the implementation handed to the module.
   */
  private final Provider<TicketHistoryRepositoryImpl> ticketHistoryRepositoryProvider;

  public RepositoryModule_ProvidesTicketHistoryRepositoryFactory(RepositoryModule module,
      Provider<TicketHistoryRepositoryImpl> ticketHistoryRepositoryProvider) {
    this.module = module;
    this.ticketHistoryRepositoryProvider = ticketHistoryRepositoryProvider;
  }

  /**
   * The implementation is needed before the module method can run, which fixes the order here. No
   * result is remembered between calls.
   */
  @Override
  public TicketHistoryRepository get() {
    return Preconditions.checkNotNull(module.providesTicketHistoryRepository(ticketHistoryRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Captures the dependencies in a new factory without calling either one.
   */
  public static RepositoryModule_ProvidesTicketHistoryRepositoryFactory create(
      RepositoryModule module,
      Provider<TicketHistoryRepositoryImpl> ticketHistoryRepositoryProvider) {
    return new RepositoryModule_ProvidesTicketHistoryRepositoryFactory(module, ticketHistoryRepositoryProvider);
  }

  /**
   * Runs the module method on an implementation the caller passes in, with the same rule that a
   * null result throws a NullPointerException.
   */
  public static TicketHistoryRepository proxyProvidesTicketHistoryRepository(RepositoryModule instance,
      TicketHistoryRepositoryImpl ticketHistoryRepository) {
    return Preconditions.checkNotNull(instance.providesTicketHistoryRepository(ticketHistoryRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
