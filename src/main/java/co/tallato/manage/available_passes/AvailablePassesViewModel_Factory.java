/*
 * Creates AvailablePassesViewModel instances on demand. get builds the object with its no-argument
 * constructor and then fills its base fields (application, IO scope, UI scope) and its fare medium
 * contents use case from the four providers held here. The field writes go through the same static
 * injection methods the members injector uses, so both routes leave the instance set up the same
 * way.
 */
package co.tallato.manage.available_passes;

import android.app.Application;

import co.tallato.base.BaseViewModel_MembersInjector;
import co.tallato.domain.interactor.fare_medium.GetFareMediumContents;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class AvailablePassesViewModel_Factory implements Factory<AvailablePassesViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<CoroutineScope> ioScopeProvider;

  private final Provider<CoroutineScope> uiScopeProvider;

  private final Provider<GetFareMediumContents> fareMediumContentUseCaseProvider;

  public AvailablePassesViewModel_Factory(Provider<Application> applicationProvider,
      Provider<CoroutineScope> ioScopeProvider, Provider<CoroutineScope> uiScopeProvider,
      Provider<GetFareMediumContents> fareMediumContentUseCaseProvider) {
    this.applicationProvider = applicationProvider;
    this.ioScopeProvider = ioScopeProvider;
    this.uiScopeProvider = uiScopeProvider;
    this.fareMediumContentUseCaseProvider = fareMediumContentUseCaseProvider;
  }

  @Override
  public AvailablePassesViewModel get() {
    // The instance exists before any field is set, so the ViewModel's constructor cannot rely on
    // the application, scopes or use case assigned in the lines that follow.
    AvailablePassesViewModel instance = newAvailablePassesViewModel();
    BaseViewModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    BaseViewModel_MembersInjector.injectIoScope(instance, ioScopeProvider.get());
    BaseViewModel_MembersInjector.injectUiScope(instance, uiScopeProvider.get());
    AvailablePassesViewModel_MembersInjector.injectFareMediumContentUseCase(instance, fareMediumContentUseCaseProvider.get());
    return instance;
  }

  /**
   * Only stores the providers; nothing is fetched until get runs, and each get call makes a new
   * ViewModel.
   */
  public static AvailablePassesViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<CoroutineScope> ioScopeProvider, Provider<CoroutineScope> uiScopeProvider,
      Provider<GetFareMediumContents> fareMediumContentUseCaseProvider) {
    return new AvailablePassesViewModel_Factory(applicationProvider, ioScopeProvider, uiScopeProvider, fareMediumContentUseCaseProvider);
  }

  /**
   * Plain constructor call used by get; an instance made this way alone has none of the injected
   * values.
   */
  public static AvailablePassesViewModel newAvailablePassesViewModel() {
    return new AvailablePassesViewModel();
  }
}
