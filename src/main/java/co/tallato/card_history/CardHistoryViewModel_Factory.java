/*
 * Builds CardHistoryViewModel objects for Dagger. get() constructs a new view model from the
 * TransactionsUseCase, then sets the application and the two coroutine scopes through the base
 * view model's injector. Each get call returns a separate instance.
 */
package co.tallato.card_history;

import android.app.Application;

import co.tallato.base.BaseViewModel_MembersInjector;
import co.tallato.domain.interactor.manage.TransactionsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class CardHistoryViewModel_Factory implements Factory<CardHistoryViewModel> {
  private final Provider<TransactionsUseCase> transactionsUseCaseProvider;

  private final Provider<Application> applicationProvider;

  /**
   * Both scope providers have the same type and differ only by position in the constructor, so
   * swapping those two arguments would swap the IO and UI scopes without any error.
   */
  private final Provider<CoroutineScope> ioScopeProvider;

  private final Provider<CoroutineScope> uiScopeProvider;

  public CardHistoryViewModel_Factory(Provider<TransactionsUseCase> transactionsUseCaseProvider,
      Provider<Application> applicationProvider, Provider<CoroutineScope> ioScopeProvider,
      Provider<CoroutineScope> uiScopeProvider) {
    this.transactionsUseCaseProvider = transactionsUseCaseProvider;
    this.applicationProvider = applicationProvider;
    this.ioScopeProvider = ioScopeProvider;
    this.uiScopeProvider = uiScopeProvider;
  }

  @Override
  public CardHistoryViewModel get() {
    // Only the use case goes into the constructor; the application and both scopes are set
    // afterwards, so they are still unset while the CardHistoryViewModel constructor runs.
    CardHistoryViewModel instance = newCardHistoryViewModel(transactionsUseCaseProvider.get());
    BaseViewModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    BaseViewModel_MembersInjector.injectIoScope(instance, ioScopeProvider.get());
    BaseViewModel_MembersInjector.injectUiScope(instance, uiScopeProvider.get());
    return instance;
  }

  public static CardHistoryViewModel_Factory create(
      Provider<TransactionsUseCase> transactionsUseCaseProvider,
      Provider<Application> applicationProvider, Provider<CoroutineScope> ioScopeProvider,
      Provider<CoroutineScope> uiScopeProvider) {
    return new CardHistoryViewModel_Factory(transactionsUseCaseProvider, applicationProvider, ioScopeProvider, uiScopeProvider);
  }

  /**
   * Returns a view model with only the use case set; a caller using this directly must set the
   * application and scopes itself.
   */
  public static CardHistoryViewModel newCardHistoryViewModel(
      TransactionsUseCase transactionsUseCase) {
    return new CardHistoryViewModel(transactionsUseCase);
  }
}
