/*
 * Creates LinkExistingCardViewModel objects: the link use case is passed to the constructor, then
 * the application and the IO and UI coroutine scopes are set through the base view model's
 * injectors. Providers are held from construction and read only in get(), so every get() builds a
 * fresh view model and queries all four providers again.
 */
package co.tallato.manage.createOrLinkVirtualCard.linkExistingCard;

import android.app.Application;

import co.tallato.base.BaseViewModel_MembersInjector;
import co.tallato.domain.interactor.manage.LinkExistingCardUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class LinkExistingCardViewModel_Factory implements Factory<LinkExistingCardViewModel> {
  private final Provider<LinkExistingCardUseCase> linkExistingCardUseCaseProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<CoroutineScope> ioScopeProvider;

  private final Provider<CoroutineScope> uiScopeProvider;

  public LinkExistingCardViewModel_Factory(
      Provider<LinkExistingCardUseCase> linkExistingCardUseCaseProvider,
      Provider<Application> applicationProvider, Provider<CoroutineScope> ioScopeProvider,
      Provider<CoroutineScope> uiScopeProvider) {
    this.linkExistingCardUseCaseProvider = linkExistingCardUseCaseProvider;
    this.applicationProvider = applicationProvider;
    this.ioScopeProvider = ioScopeProvider;
    this.uiScopeProvider = uiScopeProvider;
  }

  /**
   * Construction comes before the base-field assignments, so the constructor cannot use the
   * application or the scopes. ioScopeProvider and uiScopeProvider have the same type, so the
   * compiler would not catch them being swapped.
   */
  @Override
  public LinkExistingCardViewModel get() {
    LinkExistingCardViewModel instance = newLinkExistingCardViewModel(linkExistingCardUseCaseProvider.get());
    BaseViewModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    BaseViewModel_MembersInjector.injectIoScope(instance, ioScopeProvider.get());
    BaseViewModel_MembersInjector.injectUiScope(instance, uiScopeProvider.get());
    return instance;
  }

  public static LinkExistingCardViewModel_Factory create(
      Provider<LinkExistingCardUseCase> linkExistingCardUseCaseProvider,
      Provider<Application> applicationProvider, Provider<CoroutineScope> ioScopeProvider,
      Provider<CoroutineScope> uiScopeProvider) {
    return new LinkExistingCardViewModel_Factory(linkExistingCardUseCaseProvider, applicationProvider, ioScopeProvider, uiScopeProvider);
  }

  /**
   * Only the use case is set here; the base fields stay unassigned.
   */
  public static LinkExistingCardViewModel newLinkExistingCardViewModel(
      LinkExistingCardUseCase linkExistingCardUseCase) {
    return new LinkExistingCardViewModel(linkExistingCardUseCase);
  }
}
