/*
 * Dagger member injector for UseTicketsActivity, holding four providers. injectMembers fills one
 * field through BaseActivity_MembersInjector and one through MasterActivity_MembersInjector. It
 * then sets the activity's own AnalyticsPlatformAdapter and ConfHelper fields with the static
 * setters below.
 */
package co.tallato.use_tickets;

import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.base.BaseActivity_MembersInjector;
import co.tallato.base.MasterActivity_MembersInjector;
import co.tallato.helpers.ConfHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UseTicketsActivity_MembersInjector implements MembersInjector<UseTicketsActivity> {
  /**
   * The base and own providers of each type are kept apart because a superclass injector and this
   * class each write a field of that type. Each field gets its own get() call.
   */
  private final Provider<AnalyticsPlatformAdapter> baseAnalyticsPlatformAdapterProvider;

  private final Provider<ConfHelper> masterConfHelperProvider;

  private final Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider;

  private final Provider<ConfHelper> confHelperProvider;

  public UseTicketsActivity_MembersInjector(Provider<AnalyticsPlatformAdapter> baseAnalyticsPlatformAdapterProvider,
      Provider<ConfHelper> masterConfHelperProvider,
      Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider,
      Provider<ConfHelper> confHelperProvider) {
    this.baseAnalyticsPlatformAdapterProvider = baseAnalyticsPlatformAdapterProvider;
    this.masterConfHelperProvider = masterConfHelperProvider;
    this.analyticsPlatformAdapterProvider = analyticsPlatformAdapterProvider;
    this.confHelperProvider = confHelperProvider;
  }

  public static MembersInjector<UseTicketsActivity> create(Provider<AnalyticsPlatformAdapter> baseAnalyticsPlatformAdapterProvider,
      Provider<ConfHelper> masterConfHelperProvider,
      Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider,
      Provider<ConfHelper> confHelperProvider) {
    return new UseTicketsActivity_MembersInjector(baseAnalyticsPlatformAdapterProvider, masterConfHelperProvider, analyticsPlatformAdapterProvider, confHelperProvider);
  }

  /**
   * The BaseActivity injector runs first, then the MasterActivity one, then the activity's own
   * setters. Each provider is asked once per call, and the setters here assign without a null
   * check.
   */
  @Override
  public void injectMembers(UseTicketsActivity instance) {
    BaseActivity_MembersInjector.injectAnalyticsPlatformAdapter(instance, baseAnalyticsPlatformAdapterProvider.get());
    MasterActivity_MembersInjector.injectConfHelper(instance, masterConfHelperProvider.get());
    injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapterProvider.get());
    injectConfHelper(instance, confHelperProvider.get());
  }

  /**
   * Direct assignment needs these fields to be reachable from this package. It also lets a caller
   * set one field without building the injector.
   */
  public static void injectAnalyticsPlatformAdapter(UseTicketsActivity instance, AnalyticsPlatformAdapter analyticsPlatformAdapter) {
    instance.analyticsPlatformAdapter = analyticsPlatformAdapter;
  }

  public static void injectConfHelper(UseTicketsActivity instance, ConfHelper confHelper) {
    instance.confHelper = confHelper;
  }
}
