/*
 * Builds SettingsViewModel instances for Dagger entirely through field injection. get() calls the
 * no-argument constructor, then sets the base-class Application and I/O and UI coroutine scopes
 * via BaseViewModel_MembersInjector. It also sets the view model's own ConfHelper,
 * UserSecurityQuestionChecker and BMNetwork fields via SettingsViewModel_MembersInjector. The six
 * providers are held from construction and read on each get(). These steps repeat, in the same
 * order, what SettingsViewModel_MembersInjector.injectMembers() does, so the two lists of steps
 * need to stay in step.
 */
package co.tallato.settings;

import android.app.Application;

import co.tallato.base.BaseViewModel_MembersInjector;
import co.tallato.helpers.ConfHelper;
import co.tallato.sdk.network_impl.BMNetwork;
import co.tallato.securityquestion.UserSecurityQuestionChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<CoroutineScope> ioScopeProvider;

  private final Provider<CoroutineScope> uiScopeProvider;

  /**
   * Named configHelper here, matching the view model field rather than the confHelper name used by
   * the other factories.
   */
  private final Provider<ConfHelper> configHelperProvider;

  private final Provider<UserSecurityQuestionChecker> userSecurityQuestionCheckerProvider;

  private final Provider<BMNetwork> bmNetworkProvider;

  public SettingsViewModel_Factory(Provider<Application> applicationProvider,
      Provider<CoroutineScope> ioScopeProvider, Provider<CoroutineScope> uiScopeProvider,
      Provider<ConfHelper> configHelperProvider,
      Provider<UserSecurityQuestionChecker> userSecurityQuestionCheckerProvider,
      Provider<BMNetwork> bmNetworkProvider) {
    this.applicationProvider = applicationProvider;
    this.ioScopeProvider = ioScopeProvider;
    this.uiScopeProvider = uiScopeProvider;
    this.configHelperProvider = configHelperProvider;
    this.userSecurityQuestionCheckerProvider = userSecurityQuestionCheckerProvider;
    this.bmNetworkProvider = bmNetworkProvider;
  }

  @Override
  public SettingsViewModel get() {
    // No dependency is passed to the constructor, so none of the six fields is set while it or any
    // field initializer runs.
    SettingsViewModel instance = newSettingsViewModel();
    BaseViewModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    BaseViewModel_MembersInjector.injectIoScope(instance, ioScopeProvider.get());
    BaseViewModel_MembersInjector.injectUiScope(instance, uiScopeProvider.get());
    SettingsViewModel_MembersInjector.injectConfigHelper(instance, configHelperProvider.get());
    SettingsViewModel_MembersInjector.injectUserSecurityQuestionChecker(instance, userSecurityQuestionCheckerProvider.get());
    SettingsViewModel_MembersInjector.injectBmNetwork(instance, bmNetworkProvider.get());
    return instance;
  }

  public static SettingsViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<CoroutineScope> ioScopeProvider, Provider<CoroutineScope> uiScopeProvider,
      Provider<ConfHelper> configHelperProvider,
      Provider<UserSecurityQuestionChecker> userSecurityQuestionCheckerProvider,
      Provider<BMNetwork> bmNetworkProvider) {
    return new SettingsViewModel_Factory(applicationProvider, ioScopeProvider, uiScopeProvider, configHelperProvider, userSecurityQuestionCheckerProvider, bmNetworkProvider);
  }

  /**
   * Returns a view model with every injected field unset, so the caller must inject all six before
   * use.
   */
  public static SettingsViewModel newSettingsViewModel() {
    return new SettingsViewModel();
  }
}
