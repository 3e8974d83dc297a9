/*
 * Fills the analytics dependency of an AddPaymentMethodsFragment: the provider is kept from
 * construction, and each injectMembers call asks it for a value and writes that value into the
 * fragment's field.
 */
package co.tallato.addPaymentMethods;

import co.tallato.analytics.AnalyticsPlatformAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddPaymentMethodsFragment_MembersInjector implements MembersInjector<AddPaymentMethodsFragment> {
  private final Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider;

  public AddPaymentMethodsFragment_MembersInjector(
      Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider) {
    this.analyticsPlatformAdapterProvider = analyticsPlatformAdapterProvider;
  }

  public static MembersInjector<AddPaymentMethodsFragment> create(
      Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider) {
    return new AddPaymentMethodsFragment_MembersInjector(analyticsPlatformAdapterProvider);
  }

  @Override
  public void injectMembers(AddPaymentMethodsFragment instance) {
    // get runs on every injection, so whether fragments share one adapter depends on how the
    // provider is bound, not on this class.
    injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapterProvider.get());
  }

  public static void injectAnalyticsPlatformAdapter(AddPaymentMethodsFragment instance,
      AnalyticsPlatformAdapter analyticsPlatformAdapter) {
    instance.analyticsPlatformAdapter = analyticsPlatformAdapter;
  }
}
