/*
 * Dagger factory that builds a FareCappingViewModel on demand. get() calls the no-argument
 * constructor, then fills its fields through static helpers, taking the application, two coroutine
 * scopes and the fare-capping use case from the providers it was created with. The base class
 * fields are set before the subclass's own field, in the same order
 * FareCappingViewModel_MembersInjector.injectMembers uses.
 */
package co.tallato.fare_capping;

import android.app.Application;

import co.tallato.base.BaseViewModel_MembersInjector;
import co.tallato.domain.interactor.fare_capping.GetFareCappingUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class FareCappingViewModel_Factory implements Factory<FareCappingViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<CoroutineScope> ioScopeProvider;

  private final Provider<CoroutineScope> uiScopeProvider;

  private final Provider<GetFareCappingUseCase> fareCappingUseCaseProvider;

  public FareCappingViewModel_Factory(
      Provider<Application> applicationProvider,
      Provider<CoroutineScope> ioScopeProvider,
      Provider<CoroutineScope> uiScopeProvider,
      Provider<GetFareCappingUseCase> fareCappingUseCaseProvider) {
    this.applicationProvider = applicationProvider;
    this.ioScopeProvider = ioScopeProvider;
    this.uiScopeProvider = uiScopeProvider;
    this.fareCappingUseCaseProvider = fareCappingUseCaseProvider;
  }

  @Override
  public FareCappingViewModel get() {
    // Each call yields a new view model and queries the providers again, so whether the
    // dependencies are shared between instances depends on how those providers are bound.
    FareCappingViewModel instance = newFareCappingViewModel();
    BaseViewModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    BaseViewModel_MembersInjector.injectIoScope(instance, ioScopeProvider.get());
    BaseViewModel_MembersInjector.injectUiScope(instance, uiScopeProvider.get());
    FareCappingViewModel_MembersInjector.injectFareCappingUseCase(instance, fareCappingUseCaseProvider.get());
    return instance;
  }

  /**
   * Static entry point for component code; it only stores the providers and calls none of them.
   */
  public static FareCappingViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<CoroutineScope> ioScopeProvider,
      Provider<CoroutineScope> uiScopeProvider,
      Provider<GetFareCappingUseCase> fareCappingUseCaseProvider) {
    return new FareCappingViewModel_Factory(applicationProvider, ioScopeProvider, uiScopeProvider, fareCappingUseCaseProvider);
  }

  public static FareCappingViewModel newFareCappingViewModel() {
    return new FareCappingViewModel();
  }
}
