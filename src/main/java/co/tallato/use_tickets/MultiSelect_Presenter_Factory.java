/*
 * Builds MultiSelect.Presenter objects through their constructor, taking the network client and
 * the event bus from providers on each get call; newPresenter does the same with values passed in.
 * The presenter's field-injected members are not set here.
 */
package co.tallato.use_tickets;

import co.tallato.helpers.RxEventBus;
import co.tallato.sdk.network_impl.BMNetwork;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MultiSelect_Presenter_Factory implements Factory<MultiSelect.Presenter> {
  private final Provider<BMNetwork> bmNetworkProvider;

  private final Provider<RxEventBus> eventBusProvider;

  public MultiSelect_Presenter_Factory(Provider<BMNetwork> bmNetworkProvider,
      Provider<RxEventBus> eventBusProvider) {
    this.bmNetworkProvider = bmNetworkProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public MultiSelect.Presenter get() {
    // Each get returns a new presenter; nothing is cached here.
    return new MultiSelect.Presenter(bmNetworkProvider.get(), eventBusProvider.get());
  }

  public static MultiSelect_Presenter_Factory create(Provider<BMNetwork> bmNetworkProvider,
      Provider<RxEventBus> eventBusProvider) {
    return new MultiSelect_Presenter_Factory(bmNetworkProvider, eventBusProvider);
  }

  public static MultiSelect.Presenter newPresenter(BMNetwork bmNetwork, RxEventBus eventBus) {
    return new MultiSelect.Presenter(bmNetwork, eventBus);
  }
}
