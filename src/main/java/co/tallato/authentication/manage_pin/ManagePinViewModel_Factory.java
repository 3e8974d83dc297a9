/*
 * Builds a ManagePinViewModel each time get() is called. The ChangePinUseCase goes into its
 * constructor, and then the application and two coroutine scopes are assigned through
 * BaseViewModel_MembersInjector. The four providers are only stored when the factory is made and
 * are read inside get(), so every call asks each provider again instead of reusing an earlier
 * result.
 */
package co.tallato.authentication.manage_pin;

import android.app.Application;

import co.tallato.base.BaseViewModel_MembersInjector;
import co.tallato.domain.interactor.authentication.ChangePinUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ManagePinViewModel_Factory implements Factory<ManagePinViewModel> {
  private final Provider<ChangePinUseCase> changePinUseCaseProvider;

  private final Provider<Application> applicationProvider;

  /**
   * The IO and UI scopes share the type Provider<CoroutineScope>, so swapping these two arguments
   * still compiles; only their position keeps them apart.
   */
  private final Provider<CoroutineScope> ioScopeProvider;

  private final Provider<CoroutineScope> uiScopeProvider;

  public ManagePinViewModel_Factory(Provider<ChangePinUseCase> changePinUseCaseProvider,
      Provider<Application> applicationProvider, Provider<CoroutineScope> ioScopeProvider,
      Provider<CoroutineScope> uiScopeProvider) {
    this.changePinUseCaseProvider = changePinUseCaseProvider;
    this.applicationProvider = applicationProvider;
    this.ioScopeProvider = ioScopeProvider;
    this.uiScopeProvider = uiScopeProvider;
  }

  @Override
  public ManagePinViewModel get() {
    ManagePinViewModel instance = newManagePinViewModel(changePinUseCaseProvider.get());
    // These three base members are assigned only after the constructor has returned, so nothing
    // the ManagePinViewModel constructor runs can see the values this factory supplies.
    BaseViewModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    BaseViewModel_MembersInjector.injectIoScope(instance, ioScopeProvider.get());
    BaseViewModel_MembersInjector.injectUiScope(instance, uiScopeProvider.get());
    return instance;
  }

  public static ManagePinViewModel_Factory create(
      Provider<ChangePinUseCase> changePinUseCaseProvider, Provider<Application> applicationProvider,
      Provider<CoroutineScope> ioScopeProvider, Provider<CoroutineScope> uiScopeProvider) {
    return new ManagePinViewModel_Factory(changePinUseCaseProvider, applicationProvider, ioScopeProvider, uiScopeProvider);
  }

  public static ManagePinViewModel newManagePinViewModel(ChangePinUseCase changePinUseCase) {
    return new ManagePinViewModel(changePinUseCase);
  }
}
