/*
 * Builds CreateVirtualCardViewModel instances in two stages: the two use cases go to the
 * constructor, then the application and two coroutine scopes declared on the base view model are
 * set as fields. get() reads every provider once per call, so each call yields a new view model;
 * whether the use cases and scopes are shared depends on what their providers return. create and
 * newCreateVirtualCardViewModel are static entry points for callers holding providers or plain
 * instances.
 */
package co.tallato.manage.createOrLinkVirtualCard.createVirtualCard;

import android.app.Application;

import co.tallato.base.BaseViewModel_MembersInjector;
import co.tallato.domain.interactor.manage.CreateVirtualCardUseCase;
import co.tallato.domain.interactor.manage.FareMediaCategoriesUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class CreateVirtualCardViewModel_Factory implements Factory<CreateVirtualCardViewModel> {
  private final Provider<FareMediaCategoriesUseCase> fareMediaCategoriesUseCaseProvider;

  private final Provider<CreateVirtualCardUseCase> createVirtualCardUseCaseProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<CoroutineScope> ioScopeProvider;

  private final Provider<CoroutineScope> uiScopeProvider;

  public CreateVirtualCardViewModel_Factory(
      Provider<FareMediaCategoriesUseCase> fareMediaCategoriesUseCaseProvider,
      Provider<CreateVirtualCardUseCase> createVirtualCardUseCaseProvider,
      Provider<Application> applicationProvider, Provider<CoroutineScope> ioScopeProvider,
      Provider<CoroutineScope> uiScopeProvider) {
    this.fareMediaCategoriesUseCaseProvider = fareMediaCategoriesUseCaseProvider;
    this.createVirtualCardUseCaseProvider = createVirtualCardUseCaseProvider;
    this.applicationProvider = applicationProvider;
    this.ioScopeProvider = ioScopeProvider;
    this.uiScopeProvider = uiScopeProvider;
  }

  /**
   * The constructor runs before the three base fields are assigned, so code in it cannot rely on
   * the application or either scope. ioScopeProvider and uiScopeProvider share one type, so the
   * compiler would not catch the two being swapped here.
   */
  @Override
  public CreateVirtualCardViewModel get() {
    CreateVirtualCardViewModel instance = newCreateVirtualCardViewModel(
        fareMediaCategoriesUseCaseProvider.get(), createVirtualCardUseCaseProvider.get());
    BaseViewModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    BaseViewModel_MembersInjector.injectIoScope(instance, ioScopeProvider.get());
    BaseViewModel_MembersInjector.injectUiScope(instance, uiScopeProvider.get());
    return instance;
  }

  public static CreateVirtualCardViewModel_Factory create(
      Provider<FareMediaCategoriesUseCase> fareMediaCategoriesUseCaseProvider,
      Provider<CreateVirtualCardUseCase> createVirtualCardUseCaseProvider,
      Provider<Application> applicationProvider, Provider<CoroutineScope> ioScopeProvider,
      Provider<CoroutineScope> uiScopeProvider) {
    return new CreateVirtualCardViewModel_Factory(fareMediaCategoriesUseCaseProvider, createVirtualCardUseCaseProvider, applicationProvider, ioScopeProvider, uiScopeProvider);
  }

  /**
   * Sets only the two use cases; a caller using this directly must inject the application and
   * scopes itself.
   */
  public static CreateVirtualCardViewModel newCreateVirtualCardViewModel(
      FareMediaCategoriesUseCase fareMediaCategoriesUseCase,
      CreateVirtualCardUseCase createVirtualCardUseCase) {
    return new CreateVirtualCardViewModel(fareMediaCategoriesUseCase, createVirtualCardUseCase);
  }
}
