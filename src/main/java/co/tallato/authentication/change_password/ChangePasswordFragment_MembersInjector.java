/*
 * Dagger members injector for ChangePasswordFragment that stores four providers and, on each
 * injectMembers call, pulls one value from each. It sets the inherited ConfHelper and RxUtils
 * fields through the base fragment's injector, then writes the change-password view model and the
 * analytics adapter into the fragment's own fields. The static per-field methods do the same
 * single assignment outside a full injection.
 */
package co.tallato.authentication.change_password;

import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.base.BaseMvvmFragment_MembersInjector;
import co.tallato.helpers.ConfHelper;
import co.tallato.helpers.RxUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangePasswordFragment_MembersInjector implements MembersInjector<ChangePasswordFragment> {
  private final Provider<ConfHelper> confHelperProvider;

  private final Provider<RxUtils> rxUtilsProvider;

  private final Provider<ChangePasswordViewModel> changePasswordViewModelProvider;

  private final Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider;

  public ChangePasswordFragment_MembersInjector(Provider<ConfHelper> confHelperProvider,
      Provider<RxUtils> rxUtilsProvider,
      Provider<ChangePasswordViewModel> changePasswordViewModelProvider,
      Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider) {
    this.confHelperProvider = confHelperProvider;
    this.rxUtilsProvider = rxUtilsProvider;
    this.changePasswordViewModelProvider = changePasswordViewModelProvider;
    this.analyticsPlatformAdapterProvider = analyticsPlatformAdapterProvider;
  }

  /**
   * Convenience factory returning a new injector over the given providers; no provider is queried
   * until injection.
   */
  public static MembersInjector<ChangePasswordFragment> create(
      Provider<ConfHelper> confHelperProvider, Provider<RxUtils> rxUtilsProvider,
      Provider<ChangePasswordViewModel> changePasswordViewModelProvider,
      Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider) {
    return new ChangePasswordFragment_MembersInjector(confHelperProvider, rxUtilsProvider, changePasswordViewModelProvider, analyticsPlatformAdapterProvider);
  }

  @Override
  public void injectMembers(ChangePasswordFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, confHelperProvider.get());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtilsProvider.get());
    injectChangePasswordViewModel(instance, changePasswordViewModelProvider.get());
    injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapterProvider.get());
  }

  /**
   * Writes the given view model straight into the fragment's field with no check, so whatever the
   * provider returns is stored as is.
   */
  public static void injectChangePasswordViewModel(ChangePasswordFragment instance,
      ChangePasswordViewModel changePasswordViewModel) {
    instance.changePasswordViewModel = changePasswordViewModel;
  }

  public static void injectAnalyticsPlatformAdapter(ChangePasswordFragment instance,
      AnalyticsPlatformAdapter analyticsPlatformAdapter) {
    instance.analyticsPlatformAdapter = analyticsPlatformAdapter;
  }
}
