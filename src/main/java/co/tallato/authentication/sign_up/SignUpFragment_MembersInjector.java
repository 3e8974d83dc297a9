/*
 * Fills the injectable members of a SignUpFragment from four providers. The ConfHelper and RxUtils
 * go through BaseMvvmFragment_MembersInjector, while the analytics adapter and the SignUpViewModel
 * are written straight into the fragment's own fields. The static inject methods let other code
 * set a single member without building a whole injector. injectMembers calls all four in a fixed
 * order, with the base members first.
 */
package co.tallato.authentication.sign_up;

import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.base.BaseMvvmFragment_MembersInjector;
import co.tallato.helpers.ConfHelper;
import co.tallato.helpers.RxUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignUpFragment_MembersInjector implements MembersInjector<SignUpFragment> {
  private final Provider<ConfHelper> confHelperProvider;

  private final Provider<RxUtils> rxUtilsProvider;

  private final Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider;

  /**
   * This provider is read once per injectMembers call, and whatever it hands back becomes the
   * fragment's viewModel, so whether fragments share a view model is decided by the provider, not
   * by this class.
   */
  private final Provider<SignUpViewModel> viewModelProvider;

  public SignUpFragment_MembersInjector(Provider<ConfHelper> confHelperProvider,
      Provider<RxUtils> rxUtilsProvider,
      Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider,
      Provider<SignUpViewModel> viewModelProvider) {
    this.confHelperProvider = confHelperProvider;
    this.rxUtilsProvider = rxUtilsProvider;
    this.analyticsPlatformAdapterProvider = analyticsPlatformAdapterProvider;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<SignUpFragment> create(Provider<ConfHelper> confHelperProvider,
      Provider<RxUtils> rxUtilsProvider,
      Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider,
      Provider<SignUpViewModel> viewModelProvider) {
    return new SignUpFragment_MembersInjector(confHelperProvider, rxUtilsProvider, analyticsPlatformAdapterProvider, viewModelProvider);
  }

  @Override
  public void injectMembers(SignUpFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, confHelperProvider.get());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtilsProvider.get());
    injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapterProvider.get());
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * The field is assigned directly, so the fragment's analyticsPlatformAdapter must stay visible
   * from this package; making it private would break this line.
   */
  public static void injectAnalyticsPlatformAdapter(SignUpFragment instance,
      AnalyticsPlatformAdapter analyticsPlatformAdapter) {
    instance.analyticsPlatformAdapter = analyticsPlatformAdapter;
  }

  public static void injectViewModel(SignUpFragment instance, SignUpViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
