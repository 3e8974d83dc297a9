/*
 * Writes five dependency fields into a NotificationSettingsViewModel that already exists. The
 * application and both coroutine scopes go through BaseViewModel_MembersInjector. The settings
 * lookup use case and the permission update use case are set by this class's static setters.
 * NotificationSettingsViewModel_Factory calls the same two setters after constructing a view
 * model, so both creation paths end with all five fields assigned in the same order.
 */
package co.tallato.notification_settings;

import android.app.Application;

import co.tallato.base.BaseViewModel_MembersInjector;
import co.tallato.domain.interactor.notification_settings.GetNotificationSettingsUseCase;
import co.tallato.domain.interactor.notification_settings.UpdateNotificationPermissionsUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class NotificationSettingsViewModel_MembersInjector implements MembersInjector<NotificationSettingsViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<CoroutineScope> ioScopeProvider;

  private final Provider<CoroutineScope> uiScopeProvider;

  private final Provider<GetNotificationSettingsUseCase> getNotificationSettingsUseCaseUseCaseProvider;

  private final Provider<UpdateNotificationPermissionsUseCase> updateNotificationPermissionsUseCaseProvider;

  /**
   * Stores the providers only. Building the injector triggers no provider call.
   */
  public NotificationSettingsViewModel_MembersInjector(Provider<Application> applicationProvider,
      Provider<CoroutineScope> ioScopeProvider, Provider<CoroutineScope> uiScopeProvider,
      Provider<GetNotificationSettingsUseCase> getNotificationSettingsUseCaseUseCaseProvider,
      Provider<UpdateNotificationPermissionsUseCase> updateNotificationPermissionsUseCaseProvider) {
    this.applicationProvider = applicationProvider;
    this.ioScopeProvider = ioScopeProvider;
    this.uiScopeProvider = uiScopeProvider;
    this.getNotificationSettingsUseCaseUseCaseProvider = getNotificationSettingsUseCaseUseCaseProvider;
    this.updateNotificationPermissionsUseCaseProvider = updateNotificationPermissionsUseCaseProvider;
  }

  public static MembersInjector<NotificationSettingsViewModel> create(
      Provider<Application> applicationProvider, Provider<CoroutineScope> ioScopeProvider,
      Provider<CoroutineScope> uiScopeProvider,
      Provider<GetNotificationSettingsUseCase> getNotificationSettingsUseCaseUseCaseProvider,
      Provider<UpdateNotificationPermissionsUseCase> updateNotificationPermissionsUseCaseProvider) {
    return new NotificationSettingsViewModel_MembersInjector(applicationProvider, ioScopeProvider, uiScopeProvider, getNotificationSettingsUseCaseUseCaseProvider, updateNotificationPermissionsUseCaseProvider);
  }

  /**
   * Asks each provider once per call, at call time. Injecting the same instance again replaces
   * every field with whatever the providers return then. Base-class fields are assigned first,
   * then the read use case, then the update use case.
   */
  @Override
  public void injectMembers(NotificationSettingsViewModel instance) {
    BaseViewModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    BaseViewModel_MembersInjector.injectIoScope(instance, ioScopeProvider.get());
    BaseViewModel_MembersInjector.injectUiScope(instance, uiScopeProvider.get());
    injectGetNotificationSettingsUseCaseUseCase(instance, getNotificationSettingsUseCaseUseCaseProvider.get());
    injectUpdateNotificationPermissionsUseCase(instance, updateNotificationPermissionsUseCaseProvider.get());
  }

  /**
   * A direct assignment with no null check. The factory calls this method as well as
   * injectMembers, so renaming it or its target field means updating both places.
   */
  public static void injectGetNotificationSettingsUseCaseUseCase(
      NotificationSettingsViewModel instance,
      GetNotificationSettingsUseCase getNotificationSettingsUseCaseUseCase) {
    instance.getNotificationSettingsUseCaseUseCase = getNotificationSettingsUseCaseUseCase;
  }

  /**
   * Stores the update use case unchecked. As with the read use case setter, both injectMembers and
   * the factory depend on this method's signature.
   */
  public static void injectUpdateNotificationPermissionsUseCase(
      NotificationSettingsViewModel instance,
      UpdateNotificationPermissionsUseCase updateNotificationPermissionsUseCase) {
    instance.updateNotificationPermissionsUseCase = updateNotificationPermissionsUseCase;
  }
}
