/*
 * Dagger members injector that fills the injectable fields of a FareCappingViewModel that already
 * exists. injectMembers first sets the application and the IO and UI coroutine scopes through
 * BaseViewModel_MembersInjector, then sets the fare-capping use case, reading each value from its
 * provider at call time.
 */
package co.tallato.fare_capping;

import android.app.Application;

import co.tallato.base.BaseViewModel_MembersInjector;
import co.tallato.domain.interactor.fare_capping.GetFareCappingUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class FareCappingViewModel_MembersInjector implements MembersInjector<FareCappingViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<CoroutineScope> ioScopeProvider;

  private final Provider<CoroutineScope> uiScopeProvider;

  private final Provider<GetFareCappingUseCase> fareCappingUseCaseProvider;

  public FareCappingViewModel_MembersInjector(
      Provider<Application> applicationProvider,
      Provider<CoroutineScope> ioScopeProvider,
      Provider<CoroutineScope> uiScopeProvider,
      Provider<GetFareCappingUseCase> fareCappingUseCaseProvider) {
    this.applicationProvider = applicationProvider;
    this.ioScopeProvider = ioScopeProvider;
    this.uiScopeProvider = uiScopeProvider;
    this.fareCappingUseCaseProvider = fareCappingUseCaseProvider;
  }

  public static MembersInjector<FareCappingViewModel> create(
      Provider<Application> applicationProvider,
      Provider<CoroutineScope> ioScopeProvider,
      Provider<CoroutineScope> uiScopeProvider,
      Provider<GetFareCappingUseCase> fareCappingUseCaseProvider) {
    return new FareCappingViewModel_MembersInjector(applicationProvider, ioScopeProvider, uiScopeProvider, fareCappingUseCaseProvider);
  }

  @Override
  public void injectMembers(FareCappingViewModel instance) {
    // The providers are read on every injectMembers call, not in the constructor, so the same
    // injector can fill several instances.
    BaseViewModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    BaseViewModel_MembersInjector.injectIoScope(instance, ioScopeProvider.get());
    BaseViewModel_MembersInjector.injectUiScope(instance, uiScopeProvider.get());
    injectFareCappingUseCase(instance, fareCappingUseCaseProvider.get());
  }

  /**
   * Static so the factory can reuse it. It writes the field directly, which requires
   * fareCappingUseCase to be visible within this package, and it overwrites any earlier value and
   * stores null as given.
   */
  public static void injectFareCappingUseCase(FareCappingViewModel instance,
      GetFareCappingUseCase fareCappingUseCase) {
    instance.fareCappingUseCase = fareCappingUseCase;
  }
}
