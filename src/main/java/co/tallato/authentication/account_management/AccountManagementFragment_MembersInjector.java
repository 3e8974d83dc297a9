/*
 * Dagger members injector that fills the injectable fields of an AccountManagementFragment. It
 * keeps the four providers given at construction. Each injectMembers call asks every provider for
 * a value and assigns it. ConfHelper and RxUtils go through the base fragment's injector helpers,
 * while the view model and analytics adapter are set by this class's static methods, which can
 * also be called alone to set a single field.
 */
package co.tallato.authentication.account_management;

import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.base.BaseMvvmFragment_MembersInjector;
import co.tallato.helpers.ConfHelper;
import co.tallato.helpers.RxUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountManagementFragment_MembersInjector implements MembersInjector<AccountManagementFragment> {
  private final Provider<ConfHelper> confHelperProvider;

  private final Provider<RxUtils> rxUtilsProvider;

  private final Provider<AccountManagementViewModel> accountManagementViewModelProvider;

  private final Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider;

  public AccountManagementFragment_MembersInjector(Provider<ConfHelper> confHelperProvider,
      Provider<RxUtils> rxUtilsProvider,
      Provider<AccountManagementViewModel> accountManagementViewModelProvider,
      Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider) {
    this.confHelperProvider = confHelperProvider;
    this.rxUtilsProvider = rxUtilsProvider;
    this.accountManagementViewModelProvider = accountManagementViewModelProvider;
    this.analyticsPlatformAdapterProvider = analyticsPlatformAdapterProvider;
  }

  /**
   * Static factory that builds the same injector as the constructor, taking the providers in the
   * same order.
   */
  public static MembersInjector<AccountManagementFragment> create(
      Provider<ConfHelper> confHelperProvider, Provider<RxUtils> rxUtilsProvider,
      Provider<AccountManagementViewModel> accountManagementViewModelProvider,
      Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider) {
    return new AccountManagementFragment_MembersInjector(confHelperProvider, rxUtilsProvider, accountManagementViewModelProvider, analyticsPlatformAdapterProvider);
  }

  @Override
  public void injectMembers(AccountManagementFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, confHelperProvider.get());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtilsProvider.get());
    injectAccountManagementViewModel(instance, accountManagementViewModelProvider.get());
    injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapterProvider.get());
  }

  /**
   * Plain field assignment, so the fragment's field must stay visible within this package for this
   * injector to compile.
   */
  public static void injectAccountManagementViewModel(AccountManagementFragment instance,
      AccountManagementViewModel accountManagementViewModel) {
    instance.accountManagementViewModel = accountManagementViewModel;
  }

  public static void injectAnalyticsPlatformAdapter(AccountManagementFragment instance,
      AnalyticsPlatformAdapter analyticsPlatformAdapter) {
    instance.analyticsPlatformAdapter = analyticsPlatformAdapter;
  }
}
