/*
 * Produces BlockUnblockCardViewModel instances. get calls the no-argument constructor and then
 * sets the application, the IO and UI coroutine scopes and the fare medium state update use case,
 * each taken from a provider kept in a final field. The base ViewModel fields are set first
 * through the base injector, and the use case is set last through the view model's own members
 * injector.
 */
package co.tallato.manage.block_unblock_card;

import android.app.Application;

import co.tallato.base.BaseViewModel_MembersInjector;
import co.tallato.domain.interactor.fare_medium.UpdateFareMediumStateUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class BlockUnblockCardViewModel_Factory implements Factory<BlockUnblockCardViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<CoroutineScope> ioScopeProvider;

  private final Provider<CoroutineScope> uiScopeProvider;

  private final Provider<UpdateFareMediumStateUseCase> updateStateUseCaseProvider;

  public BlockUnblockCardViewModel_Factory(Provider<Application> applicationProvider,
      Provider<CoroutineScope> ioScopeProvider, Provider<CoroutineScope> uiScopeProvider,
      Provider<UpdateFareMediumStateUseCase> updateStateUseCaseProvider) {
    this.applicationProvider = applicationProvider;
    this.ioScopeProvider = ioScopeProvider;
    this.uiScopeProvider = uiScopeProvider;
    this.updateStateUseCaseProvider = updateStateUseCaseProvider;
  }

  @Override
  public BlockUnblockCardViewModel get() {
    // Construction comes before injection, so nothing in the constructor can use the values set in
    // the following lines.
    BlockUnblockCardViewModel instance = newBlockUnblockCardViewModel();
    BaseViewModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    BaseViewModel_MembersInjector.injectIoScope(instance, ioScopeProvider.get());
    BaseViewModel_MembersInjector.injectUiScope(instance, uiScopeProvider.get());
    BlockUnblockCardViewModel_MembersInjector.injectUpdateStateUseCase(instance, updateStateUseCaseProvider.get());
    return instance;
  }

  /**
   * Wraps the providers without calling them; each later get call builds and fills a separate
   * ViewModel.
   */
  public static BlockUnblockCardViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<CoroutineScope> ioScopeProvider, Provider<CoroutineScope> uiScopeProvider,
      Provider<UpdateFareMediumStateUseCase> updateStateUseCaseProvider) {
    return new BlockUnblockCardViewModel_Factory(applicationProvider, ioScopeProvider, uiScopeProvider, updateStateUseCaseProvider);
  }

  /**
   * Static constructor wrapper used by get; calling it alone yields a ViewModel with none of these
   * injected values.
   */
  public static BlockUnblockCardViewModel newBlockUnblockCardViewModel() {
    return new BlockUnblockCardViewModel();
  }
}
