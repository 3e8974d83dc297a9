/*
 * Builds TicketStorageViewModel objects for Dagger from three providers: a transfer-pass use case,
 * a network object and an analytics adapter. get() reads each provider once per call and passes
 * the values to the view model's constructor in that order. create() wraps the three providers in
 * a factory, and newTicketStorageViewModel() builds the view model straight from values that are
 * already in hand.
 */
package co.tallato.ticket_storage;

import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.domain.interactor.passes.TransferPassUseCase;
import co.tallato.sdk.network_impl.BMNetwork;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TicketStorageViewModel_Factory implements Factory<TicketStorageViewModel> {
  private final Provider<TransferPassUseCase> transferPassUseCaseProvider;

  private final Provider<BMNetwork> bmNetworkProvider;

  private final Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider;

  public TicketStorageViewModel_Factory(Provider<TransferPassUseCase> transferPassUseCaseProvider,
      Provider<BMNetwork> bmNetworkProvider,
      Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider) {
    this.transferPassUseCaseProvider = transferPassUseCaseProvider;
    this.bmNetworkProvider = bmNetworkProvider;
    this.analyticsPlatformAdapterProvider = analyticsPlatformAdapterProvider;
  }

  @Override
  public TicketStorageViewModel get() {
    // Each call asks every provider again, so whether two view models share a dependency depends
    // on how that provider is scoped, not on this factory.
    return new TicketStorageViewModel(transferPassUseCaseProvider.get(), bmNetworkProvider.get(), analyticsPlatformAdapterProvider.get());
  }

  public static TicketStorageViewModel_Factory create(
      Provider<TransferPassUseCase> transferPassUseCaseProvider, Provider<BMNetwork> bmNetworkProvider,
      Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider) {
    return new TicketStorageViewModel_Factory(transferPassUseCaseProvider, bmNetworkProvider, analyticsPlatformAdapterProvider);
  }

  /**
   * Skips the providers entirely, so the caller chooses the exact instances.
   */
  public static TicketStorageViewModel newTicketStorageViewModel(TransferPassUseCase transferPassUseCase,
      BMNetwork bmNetwork, AnalyticsPlatformAdapter analyticsPlatformAdapter) {
    return new TicketStorageViewModel(transferPassUseCase, bmNetwork, analyticsPlatformAdapter);
  }
}
