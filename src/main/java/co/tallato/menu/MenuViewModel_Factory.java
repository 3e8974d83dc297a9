/*
 * Produces MenuViewModel instances through a no-argument constructor, so every dependency arrives
 * as a field after construction. The application and both coroutine scopes are set via the base
 * view model's injector, and the ConfHelper via MenuViewModel_MembersInjector's static helper.
 * This repeats the sequence in MenuViewModel_MembersInjector.injectMembers, so a new injected
 * field on the view model needs handling in both places.
 */
package co.tallato.menu;

import android.app.Application;

import co.tallato.base.BaseViewModel_MembersInjector;
import co.tallato.helpers.ConfHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class MenuViewModel_Factory implements Factory<MenuViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<CoroutineScope> ioScopeProvider;

  private final Provider<CoroutineScope> uiScopeProvider;

  private final Provider<ConfHelper> configHelperProvider;

  public MenuViewModel_Factory(Provider<Application> applicationProvider,
      Provider<CoroutineScope> ioScopeProvider, Provider<CoroutineScope> uiScopeProvider,
      Provider<ConfHelper> configHelperProvider) {
    this.applicationProvider = applicationProvider;
    this.ioScopeProvider = ioScopeProvider;
    this.uiScopeProvider = uiScopeProvider;
    this.configHelperProvider = configHelperProvider;
  }

  /**
   * Nothing is available while the constructor runs. All four fields are assigned afterwards, base
   * fields before the subclass field, each from a new provider call.
   */
  @Override
  public MenuViewModel get() {
    MenuViewModel instance = newMenuViewModel();
    BaseViewModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    BaseViewModel_MembersInjector.injectIoScope(instance, ioScopeProvider.get());
    BaseViewModel_MembersInjector.injectUiScope(instance, uiScopeProvider.get());
    MenuViewModel_MembersInjector.injectConfigHelper(instance, configHelperProvider.get());
    return instance;
  }

  public static MenuViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<CoroutineScope> ioScopeProvider, Provider<CoroutineScope> uiScopeProvider,
      Provider<ConfHelper> configHelperProvider) {
    return new MenuViewModel_Factory(applicationProvider, ioScopeProvider, uiScopeProvider, configHelperProvider);
  }

  /**
   * Returns a view model with none of its four injected fields set.
   */
  public static MenuViewModel newMenuViewModel() {
    return new MenuViewModel();
  }
}
