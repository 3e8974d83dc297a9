/*
 * Fills the injected fields of an AvailablePassesViewModel that already exists, taking the
 * application, the IO and UI coroutine scopes and the fare medium contents use case from providers
 * fixed at construction. injectMembers sends the first three through the base ViewModel injector
 * and sets the use case itself through the static method, which the factory also calls directly.
 */
package co.tallato.manage.available_passes;

import android.app.Application;

import co.tallato.base.BaseViewModel_MembersInjector;
import co.tallato.domain.interactor.fare_medium.GetFareMediumContents;

import dagger.MembersInjector;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class AvailablePassesViewModel_MembersInjector implements MembersInjector<AvailablePassesViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<CoroutineScope> ioScopeProvider;

  private final Provider<CoroutineScope> uiScopeProvider;

  private final Provider<GetFareMediumContents> fareMediumContentUseCaseProvider;

  public AvailablePassesViewModel_MembersInjector(Provider<Application> applicationProvider,
      Provider<CoroutineScope> ioScopeProvider, Provider<CoroutineScope> uiScopeProvider,
      Provider<GetFareMediumContents> fareMediumContentUseCaseProvider) {
    this.applicationProvider = applicationProvider;
    this.ioScopeProvider = ioScopeProvider;
    this.uiScopeProvider = uiScopeProvider;
    this.fareMediumContentUseCaseProvider = fareMediumContentUseCaseProvider;
  }

  public static MembersInjector<AvailablePassesViewModel> create(
      Provider<Application> applicationProvider, Provider<CoroutineScope> ioScopeProvider,
      Provider<CoroutineScope> uiScopeProvider,
      Provider<GetFareMediumContents> fareMediumContentUseCaseProvider) {
    return new AvailablePassesViewModel_MembersInjector(applicationProvider, ioScopeProvider, uiScopeProvider, fareMediumContentUseCaseProvider);
  }

  /**
   * Calls get on every provider again each time and overwrites the fields, so injecting the same
   * instance twice replaces what the first call set.
   */
  @Override
  public void injectMembers(AvailablePassesViewModel instance) {
    BaseViewModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    BaseViewModel_MembersInjector.injectIoScope(instance, ioScopeProvider.get());
    BaseViewModel_MembersInjector.injectUiScope(instance, uiScopeProvider.get());
    injectFareMediumContentUseCase(instance, fareMediumContentUseCaseProvider.get());
  }

  /**
   * Writes the package-visible field directly with no null check, so a null argument leaves the
   * use case null.
   */
  public static void injectFareMediumContentUseCase(AvailablePassesViewModel instance,
      GetFareMediumContents fareMediumContentUseCase) {
    instance.fareMediumContentUseCase = fareMediumContentUseCase;
  }
}
