/*
 * Gives a PaymentMethodsFragment its RxUtils and ConfHelper from providers. It fills the base
 * fragment's fields through BaseMvpFragment_MembersInjector, then sets the fragment's own
 * confHelper field.
 */
package co.tallato.payment_methods;

import co.tallato.base.BaseMvpFragment_MembersInjector;
import co.tallato.helpers.ConfHelper;
import co.tallato.helpers.RxUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentMethodsFragment_MembersInjector implements MembersInjector<PaymentMethodsFragment> {
  private final Provider<RxUtils> rxUtilsProvider;

  private final Provider<ConfHelper> confHelperProvider;

  public PaymentMethodsFragment_MembersInjector(Provider<RxUtils> rxUtilsProvider,
      Provider<ConfHelper> confHelperProvider) {
    this.rxUtilsProvider = rxUtilsProvider;
    this.confHelperProvider = confHelperProvider;
  }

  public static MembersInjector<PaymentMethodsFragment> create(
      Provider<RxUtils> rxUtilsProvider, Provider<ConfHelper> confHelperProvider) {
    return new PaymentMethodsFragment_MembersInjector(rxUtilsProvider, confHelperProvider);
  }

  @Override
  public void injectMembers(PaymentMethodsFragment instance) {
    BaseMvpFragment_MembersInjector.injectRxUtils(instance, rxUtilsProvider.get());
    BaseMvpFragment_MembersInjector.injectConfHelper(instance, confHelperProvider.get());
    // confHelperProvider.get() is called again here, so this field and the base one hold the same
    // instance only if the provider returns the same object.
    injectConfHelper(instance, confHelperProvider.get());
  }

  /**
   * Writes the field directly, so confHelper must be visible from this package.
   */
  public static void injectConfHelper(PaymentMethodsFragment instance, ConfHelper confHelper) {
    instance.confHelper = confHelper;
  }
}
