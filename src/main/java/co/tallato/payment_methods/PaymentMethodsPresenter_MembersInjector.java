/*
 * Copies a BMNetwork into a PaymentMethodsPresenter's bmNetwork field for Dagger. injectMembers
 * fetches a value from the provider on each call, and the static injectBmNetwork assigns a given
 * value directly, which requires the field to be visible from this class.
 */
package co.tallato.payment_methods;

import co.tallato.sdk.network_impl.BMNetwork;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the stored cards presenter's network client; the presenter injects itself when built.
 */
public final class PaymentMethodsPresenter_MembersInjector implements MembersInjector<PaymentMethodsPresenter> {
  private final Provider<BMNetwork> bmNetworkProvider;

  public PaymentMethodsPresenter_MembersInjector(Provider<BMNetwork> bmNetworkProvider) {
    this.bmNetworkProvider = bmNetworkProvider;
  }

  public static MembersInjector<PaymentMethodsPresenter> create(Provider<BMNetwork> bmNetworkProvider) {
    return new PaymentMethodsPresenter_MembersInjector(bmNetworkProvider);
  }

  @Override
  public void injectMembers(PaymentMethodsPresenter instance) {
    injectBmNetwork(instance, bmNetworkProvider.get());
  }

  public static void injectBmNetwork(PaymentMethodsPresenter instance, BMNetwork bmNetwork) {
    instance.bmNetwork = bmNetwork;
  }
}
