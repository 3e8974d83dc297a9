/*
 * Fills a SignInFragment's members from three providers. ConfHelper and RxUtils go through
 * BaseMvvmFragment_MembersInjector, and the analytics adapter is written straight into the
 * fragment's field. Unlike the sign-up injector, this injector sets no view model field.
 */
package co.tallato.authentication.signin;

import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.base.BaseMvvmFragment_MembersInjector;
import co.tallato.helpers.ConfHelper;
import co.tallato.helpers.RxUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignInFragment_MembersInjector implements MembersInjector<SignInFragment> {
  private final Provider<ConfHelper> confHelperProvider;

  private final Provider<RxUtils> rxUtilsProvider;

  private final Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider;

  public SignInFragment_MembersInjector(Provider<ConfHelper> confHelperProvider,
      Provider<RxUtils> rxUtilsProvider,
      Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider) {
    this.confHelperProvider = confHelperProvider;
    this.rxUtilsProvider = rxUtilsProvider;
    this.analyticsPlatformAdapterProvider = analyticsPlatformAdapterProvider;
  }

  public static MembersInjector<SignInFragment> create(Provider<ConfHelper> confHelperProvider,
      Provider<RxUtils> rxUtilsProvider,
      Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider) {
    return new SignInFragment_MembersInjector(confHelperProvider, rxUtilsProvider, analyticsPlatformAdapterProvider);
  }

  /**
   * Each call reads every provider again, so injecting the same fragment twice replaces all three
   * members with whatever the providers return the second time.
   */
  @Override
  public void injectMembers(SignInFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, confHelperProvider.get());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtilsProvider.get());
    injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapterProvider.get());
  }

  /**
   * The field is assigned directly, so analyticsPlatformAdapter must remain visible within this
   * package.
   */
  public static void injectAnalyticsPlatformAdapter(SignInFragment instance,
      AnalyticsPlatformAdapter analyticsPlatformAdapter) {
    instance.analyticsPlatformAdapter = analyticsPlatformAdapter;
  }
}
