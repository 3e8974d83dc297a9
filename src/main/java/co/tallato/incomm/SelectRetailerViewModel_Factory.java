/*
 * Produces ready-to-use SelectRetailerViewModel instances for dependency injection. The view model
 * is first built through its no-argument constructor. get() then draws one value from each of six
 * providers and sets the three base-view-model members and the three retailer-screen members
 * through the static inject methods. Each get() call makes a new view model and queries every
 * provider again, so whether dependencies are shared depends on how those providers are scoped.
 */
package co.tallato.incomm;

import android.app.Application;

import co.tallato.base.BaseViewModel_MembersInjector;
import co.tallato.domain.interactor.payments.GetRetailersWithAddressUseCase;
import co.tallato.domain.interactor.payments.GetRetailersWithLocationUseCase;
import co.tallato.helpers.ConfHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings("unchecked")
public final class SelectRetailerViewModel_Factory implements Factory<SelectRetailerViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<CoroutineScope> ioScopeProvider;

  private final Provider<CoroutineScope> uiScopeProvider;

  private final Provider<GetRetailersWithLocationUseCase> getRetailersWithLocationUseCaseProvider;

  private final Provider<GetRetailersWithAddressUseCase> getRetailersWithAddressUseCaseProvider;

  private final Provider<ConfHelper> configHelperProvider;

  /**
   * The io and ui scope providers have the same type, so only argument position tells them apart.
   * Swapping them would silently swap the two scopes.
   */
  public SelectRetailerViewModel_Factory(Provider<Application> applicationProvider,
      Provider<CoroutineScope> ioScopeProvider, Provider<CoroutineScope> uiScopeProvider,
      Provider<GetRetailersWithLocationUseCase> getRetailersWithLocationUseCaseProvider,
      Provider<GetRetailersWithAddressUseCase> getRetailersWithAddressUseCaseProvider,
      Provider<ConfHelper> configHelperProvider) {
    this.applicationProvider = applicationProvider;
    this.ioScopeProvider = ioScopeProvider;
    this.uiScopeProvider = uiScopeProvider;
    this.getRetailersWithLocationUseCaseProvider = getRetailersWithLocationUseCaseProvider;
    this.getRetailersWithAddressUseCaseProvider = getRetailersWithAddressUseCaseProvider;
    this.configHelperProvider = configHelperProvider;
  }

  @Override
  public SelectRetailerViewModel get() {
    // Until the injection lines below run, the injected fields are unset, so the view model's
    // constructor cannot rely on them.
    SelectRetailerViewModel instance = newSelectRetailerViewModel();
    // Base members are set before the subclass's members, the same order
    // SelectRetailerViewModel_MembersInjector.injectMembers uses.
    BaseViewModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    BaseViewModel_MembersInjector.injectIoScope(instance, ioScopeProvider.get());
    BaseViewModel_MembersInjector.injectUiScope(instance, uiScopeProvider.get());
    SelectRetailerViewModel_MembersInjector.injectGetRetailersWithLocationUseCase(instance, getRetailersWithLocationUseCaseProvider.get());
    SelectRetailerViewModel_MembersInjector.injectGetRetailersWithAddressUseCase(instance, getRetailersWithAddressUseCaseProvider.get());
    SelectRetailerViewModel_MembersInjector.injectConfigHelper(instance, configHelperProvider.get());
    return instance;
  }

  /**
   * Only wraps the constructor, so the same positional rule for the two CoroutineScope providers
   * applies here.
   */
  public static SelectRetailerViewModel_Factory create(
      Provider<Application> applicationProvider, Provider<CoroutineScope> ioScopeProvider,
      Provider<CoroutineScope> uiScopeProvider,
      Provider<GetRetailersWithLocationUseCase> getRetailersWithLocationUseCaseProvider,
      Provider<GetRetailersWithAddressUseCase> getRetailersWithAddressUseCaseProvider,
      Provider<ConfHelper> configHelperProvider) {
    return new SelectRetailerViewModel_Factory(applicationProvider, ioScopeProvider, uiScopeProvider, getRetailersWithLocationUseCaseProvider, getRetailersWithAddressUseCaseProvider, configHelperProvider);
  }

  /**
   * Returns an instance with nothing injected. A caller using this directly must inject members
   * itself, or use get() instead.
   */
  public static SelectRetailerViewModel newSelectRetailerViewModel() {
    return new SelectRetailerViewModel();
  }
}
