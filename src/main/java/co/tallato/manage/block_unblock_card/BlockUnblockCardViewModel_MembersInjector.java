/*
 * Injects dependencies into an existing BlockUnblockCardViewModel. The application and the IO and
 * UI coroutine scopes go through the base ViewModel injector, and the fare medium state update use
 * case is written by this class's static method. The factory in the same package calls that static
 * method too, so both paths set the same four values in the same order.
 */
package co.tallato.manage.block_unblock_card;

import android.app.Application;

import co.tallato.base.BaseViewModel_MembersInjector;
import co.tallato.domain.interactor.fare_medium.UpdateFareMediumStateUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class BlockUnblockCardViewModel_MembersInjector implements MembersInjector<BlockUnblockCardViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<CoroutineScope> ioScopeProvider;

  private final Provider<CoroutineScope> uiScopeProvider;

  private final Provider<UpdateFareMediumStateUseCase> updateStateUseCaseProvider;

  public BlockUnblockCardViewModel_MembersInjector(Provider<Application> applicationProvider,
      Provider<CoroutineScope> ioScopeProvider, Provider<CoroutineScope> uiScopeProvider,
      Provider<UpdateFareMediumStateUseCase> updateStateUseCaseProvider) {
    this.applicationProvider = applicationProvider;
    this.ioScopeProvider = ioScopeProvider;
    this.uiScopeProvider = uiScopeProvider;
    this.updateStateUseCaseProvider = updateStateUseCaseProvider;
  }

  public static MembersInjector<BlockUnblockCardViewModel> create(
      Provider<Application> applicationProvider, Provider<CoroutineScope> ioScopeProvider,
      Provider<CoroutineScope> uiScopeProvider,
      Provider<UpdateFareMediumStateUseCase> updateStateUseCaseProvider) {
    return new BlockUnblockCardViewModel_MembersInjector(applicationProvider, ioScopeProvider, uiScopeProvider, updateStateUseCaseProvider);
  }

  /**
   * Calls get on all four providers each time and overwrites any values set earlier on the
   * instance.
   */
  @Override
  public void injectMembers(BlockUnblockCardViewModel instance) {
    BaseViewModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    BaseViewModel_MembersInjector.injectIoScope(instance, ioScopeProvider.get());
    BaseViewModel_MembersInjector.injectUiScope(instance, uiScopeProvider.get());
    injectUpdateStateUseCase(instance, updateStateUseCaseProvider.get());
  }

  /**
   * Plain field write into the package-visible updateStateUseCase; it checks nothing, so passing
   * null leaves the field null.
   */
  public static void injectUpdateStateUseCase(BlockUnblockCardViewModel instance,
      UpdateFareMediumStateUseCase updateStateUseCase) {
    instance.updateStateUseCase = updateStateUseCase;
  }
}
