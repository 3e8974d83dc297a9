/*
 * Fills every injected field of an existing MenuViewModel: first the application and the IO and UI
 * coroutine scopes declared on its base view model, then its own ConfHelper. The static
 * injectConfigHelper is shared with MenuViewModel_Factory, which calls it after building the
 * instance, so both paths set that field the same way.
 */
package co.tallato.menu;

import android.app.Application;

import co.tallato.base.BaseViewModel_MembersInjector;
import co.tallato.helpers.ConfHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class MenuViewModel_MembersInjector implements MembersInjector<MenuViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<CoroutineScope> ioScopeProvider;

  private final Provider<CoroutineScope> uiScopeProvider;

  private final Provider<ConfHelper> configHelperProvider;

  public MenuViewModel_MembersInjector(Provider<Application> applicationProvider,
      Provider<CoroutineScope> ioScopeProvider, Provider<CoroutineScope> uiScopeProvider,
      Provider<ConfHelper> configHelperProvider) {
    this.applicationProvider = applicationProvider;
    this.ioScopeProvider = ioScopeProvider;
    this.uiScopeProvider = uiScopeProvider;
    this.configHelperProvider = configHelperProvider;
  }

  public static MembersInjector<MenuViewModel> create(Provider<Application> applicationProvider,
      Provider<CoroutineScope> ioScopeProvider, Provider<CoroutineScope> uiScopeProvider,
      Provider<ConfHelper> configHelperProvider) {
    return new MenuViewModel_MembersInjector(applicationProvider, ioScopeProvider, uiScopeProvider, configHelperProvider);
  }

  /**
   * Providers are read on each call, in the same order the factory uses. The two scope providers
   * share one type, so the compiler cannot catch IO and UI being swapped.
   */
  @Override
  public void injectMembers(MenuViewModel instance) {
    BaseViewModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    BaseViewModel_MembersInjector.injectIoScope(instance, ioScopeProvider.get());
    BaseViewModel_MembersInjector.injectUiScope(instance, uiScopeProvider.get());
    injectConfigHelper(instance, configHelperProvider.get());
  }

  /**
   * A plain field assignment with no check, so a null configHelper is stored as given.
   */
  public static void injectConfigHelper(MenuViewModel instance, ConfHelper configHelper) {
    instance.configHelper = configHelper;
  }
}
