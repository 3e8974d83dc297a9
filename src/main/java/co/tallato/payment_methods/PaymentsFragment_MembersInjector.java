/*
 * Dagger field injector for PaymentsFragment that holds one Provider per injected field rather
 * than the values themselves. Each injectMembers call asks every provider for a value once and
 * assigns it, so whether the fragment shares instances with other objects depends only on how
 * those providers are bound. The fragment's inherited fields go through
 * BaseMvpFragment_MembersInjector's static setters, and its own fields go through the static
 * setters below. create builds the same object as the constructor.
 */
package co.tallato.payment_methods;

import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.base.BaseMvpFragment_MembersInjector;
import co.tallato.helpers.ConfHelper;
import co.tallato.helpers.RxUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the payment methods screen's fields: BaseMvpFragment's two first, then its presenter and
 * analytics adapter.
 */
public final class PaymentsFragment_MembersInjector implements MembersInjector<PaymentsFragment> {
  /**
   * Kept as providers so a value is resolved at injection time, not when the injector is built.
   */
  private final Provider<RxUtils> rxUtilsProvider;

  private final Provider<ConfHelper> confHelperProvider;

  private final Provider<Payments.Presenter> presenterProvider;

  private final Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider;

  public PaymentsFragment_MembersInjector(Provider<RxUtils> rxUtilsProvider,
      Provider<ConfHelper> confHelperProvider,
      Provider<Payments.Presenter> presenterProvider,
      Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider) {
    this.rxUtilsProvider = rxUtilsProvider;
    this.confHelperProvider = confHelperProvider;
    this.presenterProvider = presenterProvider;
    this.analyticsPlatformAdapterProvider = analyticsPlatformAdapterProvider;
  }

  public static MembersInjector<PaymentsFragment> create(Provider<RxUtils> rxUtilsProvider,
      Provider<ConfHelper> confHelperProvider,
      Provider<Payments.Presenter> presenterProvider,
      Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider) {
    return new PaymentsFragment_MembersInjector(rxUtilsProvider, confHelperProvider, presenterProvider, analyticsPlatformAdapterProvider);
  }

  @Override
  public void injectMembers(PaymentsFragment instance) {
    // Base-class fields are assigned before the subclass's own. Each get() here runs once per
    // injectMembers call.
    BaseMvpFragment_MembersInjector.injectRxUtils(instance, rxUtilsProvider.get());
    BaseMvpFragment_MembersInjector.injectConfHelper(instance, confHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapterProvider.get());
  }

  /**
   * Writes the field directly, so PaymentsFragment.presenter must stay non-private and in this
   * package for this assignment to compile.
   */
  public static void injectPresenter(PaymentsFragment instance, Payments.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAnalyticsPlatformAdapter(PaymentsFragment instance, AnalyticsPlatformAdapter analyticsPlatformAdapter) {
    instance.analyticsPlatformAdapter = analyticsPlatformAdapter;
  }
}
