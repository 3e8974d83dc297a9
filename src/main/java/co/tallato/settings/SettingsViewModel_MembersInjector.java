/*
 * Fills the injected fields of an existing SettingsViewModel. injectMembers() sets the Application
 * and the I/O and UI coroutine scopes through BaseViewModel_MembersInjector, then assigns
 * configHelper, userSecurityQuestionChecker and bmNetwork through its own static setters. The six
 * providers are stored at construction, and each is read once per injectMembers() call.
 * SettingsViewModel_Factory calls the same static setters in the same order after constructing the
 * view model, so the two classes share one list of injected fields.
 */
package co.tallato.settings;

import android.app.Application;

import co.tallato.base.BaseViewModel_MembersInjector;
import co.tallato.helpers.ConfHelper;
import co.tallato.sdk.network_impl.BMNetwork;
import co.tallato.securityquestion.UserSecurityQuestionChecker;

import dagger.MembersInjector;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class SettingsViewModel_MembersInjector implements MembersInjector<SettingsViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<CoroutineScope> ioScopeProvider;

  /**
   * Same type as ioScopeProvider, so only parameter position separates the I/O and UI scopes in
   * the constructor and create().
   */
  private final Provider<CoroutineScope> uiScopeProvider;

  private final Provider<ConfHelper> configHelperProvider;

  private final Provider<UserSecurityQuestionChecker> userSecurityQuestionCheckerProvider;

  private final Provider<BMNetwork> bmNetworkProvider;

  public SettingsViewModel_MembersInjector(Provider<Application> applicationProvider,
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

  public static MembersInjector<SettingsViewModel> create(
      Provider<Application> applicationProvider, Provider<CoroutineScope> ioScopeProvider,
      Provider<CoroutineScope> uiScopeProvider, Provider<ConfHelper> configHelperProvider,
      Provider<UserSecurityQuestionChecker> userSecurityQuestionCheckerProvider,
      Provider<BMNetwork> bmNetworkProvider) {
    return new SettingsViewModel_MembersInjector(applicationProvider, ioScopeProvider, uiScopeProvider, configHelperProvider, userSecurityQuestionCheckerProvider, bmNetworkProvider);
  }

  @Override
  public void injectMembers(SettingsViewModel instance) {
    // Base fields are set before the subclass's own fields.
    BaseViewModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    BaseViewModel_MembersInjector.injectIoScope(instance, ioScopeProvider.get());
    BaseViewModel_MembersInjector.injectUiScope(instance, uiScopeProvider.get());
    injectConfigHelper(instance, configHelperProvider.get());
    injectUserSecurityQuestionChecker(instance, userSecurityQuestionCheckerProvider.get());
    injectBmNetwork(instance, bmNetworkProvider.get());
  }

  /**
   * The static setters write the fields directly, so each target field must stay reachable from
   * this package. They take a ready value, which lets the factory set a field without going
   * through a provider.
   */
  public static void injectConfigHelper(SettingsViewModel instance, ConfHelper configHelper) {
    instance.configHelper = configHelper;
  }

  public static void injectUserSecurityQuestionChecker(SettingsViewModel instance,
      UserSecurityQuestionChecker userSecurityQuestionChecker) {
    instance.userSecurityQuestionChecker = userSecurityQuestionChecker;
  }

  /**
   * Assigns whatever value is passed, including null, with no check.
   */
  public static void injectBmNetwork(SettingsViewModel instance, BMNetwork bmNetwork) {
    instance.bmNetwork = bmNetwork;
  }
}
