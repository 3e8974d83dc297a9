/*
 * Fills the injectable members of a SelectRetailerViewModel that already exists. injectMembers
 * reads each of six providers once. It assigns the application and the two coroutine scopes
 * through BaseViewModel_MembersInjector, and the two retailer use cases and the config helper
 * through the static setters here. SelectRetailerViewModel_Factory.get calls those same setters in
 * the same order, so a view model built by either path ends up with identical fields.
 */
package co.tallato.incomm;

import android.app.Application;

import co.tallato.base.BaseViewModel_MembersInjector;
import co.tallato.domain.interactor.payments.GetRetailersWithAddressUseCase;
import co.tallato.domain.interactor.payments.GetRetailersWithLocationUseCase;
import co.tallato.helpers.ConfHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings("unchecked")
public final class SelectRetailerViewModel_MembersInjector implements MembersInjector<SelectRetailerViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<CoroutineScope> ioScopeProvider;

  private final Provider<CoroutineScope> uiScopeProvider;

  private final Provider<GetRetailersWithLocationUseCase> getRetailersWithLocationUseCaseProvider;

  private final Provider<GetRetailersWithAddressUseCase> getRetailersWithAddressUseCaseProvider;

  private final Provider<ConfHelper> configHelperProvider;

  /**
   * Both scope parameters are CoroutineScope providers, so their order alone decides which becomes
   * the io scope and which the ui scope.
   */
  public SelectRetailerViewModel_MembersInjector(Provider<Application> applicationProvider,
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

  /**
   * Returns the MembersInjector interface type, so callers depend only on injectMembers and not on
   * this class.
   */
  public static MembersInjector<SelectRetailerViewModel> create(
      Provider<Application> applicationProvider, Provider<CoroutineScope> ioScopeProvider,
      Provider<CoroutineScope> uiScopeProvider,
      Provider<GetRetailersWithLocationUseCase> getRetailersWithLocationUseCaseProvider,
      Provider<GetRetailersWithAddressUseCase> getRetailersWithAddressUseCaseProvider,
      Provider<ConfHelper> configHelperProvider) {
    return new SelectRetailerViewModel_MembersInjector(applicationProvider, ioScopeProvider, uiScopeProvider, getRetailersWithLocationUseCaseProvider, getRetailersWithAddressUseCaseProvider, configHelperProvider);
  }

  @Override
  public void injectMembers(SelectRetailerViewModel instance) {
    // Providers are queried on every call, so injecting the same instance twice overwrites each
    // field with whatever the providers return the second time.
    BaseViewModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    BaseViewModel_MembersInjector.injectIoScope(instance, ioScopeProvider.get());
    BaseViewModel_MembersInjector.injectUiScope(instance, uiScopeProvider.get());
    injectGetRetailersWithLocationUseCase(instance, getRetailersWithLocationUseCaseProvider.get());
    injectGetRetailersWithAddressUseCase(instance, getRetailersWithAddressUseCaseProvider.get());
    injectConfigHelper(instance, configHelperProvider.get());
  }

  public static void injectGetRetailersWithLocationUseCase(SelectRetailerViewModel instance,
      GetRetailersWithLocationUseCase getRetailersWithLocationUseCase) {
    // The field is assigned directly, so it must stay accessible from this package. Making it
    // private would break this setter.
    instance.getRetailersWithLocationUseCase = getRetailersWithLocationUseCase;
  }

  public static void injectGetRetailersWithAddressUseCase(SelectRetailerViewModel instance,
      GetRetailersWithAddressUseCase getRetailersWithAddressUseCase) {
    // No null check is made, so a null from the provider is stored as is.
    instance.getRetailersWithAddressUseCase = getRetailersWithAddressUseCase;
  }

  public static void injectConfigHelper(SelectRetailerViewModel instance,
      ConfHelper configHelper) {
    // Sets the config helper with the same direct, unchecked assignment as the use-case setters
    // above.
    instance.configHelper = configHelper;
  }
}
