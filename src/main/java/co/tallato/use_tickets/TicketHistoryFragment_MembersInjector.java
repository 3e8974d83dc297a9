/*
 * Sets the three injectable fields of a TicketHistoryFragment from Providers held since
 * construction, following Dagger's MembersInjector contract. The two base fragment fields go
 * through BaseMvvmFragment_MembersInjector's static helpers, and analyticsPlatformAdapter goes
 * through the static helper defined here.
 */
package co.tallato.use_tickets;

import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.base.BaseMvvmFragment_MembersInjector;
import co.tallato.helpers.ConfHelper;
import co.tallato.helpers.RxUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TicketHistoryFragment_MembersInjector implements MembersInjector<TicketHistoryFragment> {
  private final Provider<ConfHelper> confHelperProvider;

  private final Provider<RxUtils> rxUtilsProvider;

  private final Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider;

  public TicketHistoryFragment_MembersInjector(Provider<ConfHelper> confHelperProvider,
      Provider<RxUtils> rxUtilsProvider,
      Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider) {
    this.confHelperProvider = confHelperProvider;
    this.rxUtilsProvider = rxUtilsProvider;
    this.analyticsPlatformAdapterProvider = analyticsPlatformAdapterProvider;
  }

  public static MembersInjector<TicketHistoryFragment> create(
      Provider<ConfHelper> confHelperProvider, Provider<RxUtils> rxUtilsProvider,
      Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider) {
    // Static factory whose only work is wrapping the three Providers in a new injector.
    return new TicketHistoryFragment_MembersInjector(confHelperProvider, rxUtilsProvider, analyticsPlatformAdapterProvider);
  }

  @Override
  public void injectMembers(TicketHistoryFragment instance) {
    // Values are pulled from each Provider at injection time, on every call, with the inherited
    // fields filled before the fragment's own.
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, confHelperProvider.get());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtilsProvider.get());
    injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapterProvider.get());
  }

  public static void injectAnalyticsPlatformAdapter(TicketHistoryFragment instance,
      AnalyticsPlatformAdapter analyticsPlatformAdapter) {
    // Plain field assignment, which requires analyticsPlatformAdapter to be non-private in
    // TicketHistoryFragment.
    instance.analyticsPlatformAdapter = analyticsPlatformAdapter;
  }
}
