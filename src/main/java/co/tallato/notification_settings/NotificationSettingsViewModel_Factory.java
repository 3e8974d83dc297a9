/*
 * Builds a NotificationSettingsViewModel by calling its no-argument constructor and then setting
 * five fields. The application and the IO and UI coroutine scopes go through the base view model
 * injector. The two notification use cases go through
 * NotificationSettingsViewModel_MembersInjector's static setters. That injector's injectMembers
 * repeats the same sequence, so a dependency added to the view model has to be added to both
 * classes, in matching order.
 */
package co.tallato.notification_settings;

import android.app.Application;

import co.tallato.base.BaseViewModel_MembersInjector;
import co.tallato.domain.interactor.notification_settings.GetNotificationSettingsUseCase;
import co.tallato.domain.interactor.notification_settings.UpdateNotificationPermissionsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Each field holds a provider, not a value. Nothing is resolved until get is called.
 */
public final class NotificationSettingsViewModel_Factory implements Factory<NotificationSettingsViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<CoroutineScope> ioScopeProvider;

  private final Provider<CoroutineScope> uiScopeProvider;

  /**
   * The field and setter names repeat UseCase; they must match the member injector's setter name,
   * injectGetNotificationSettingsUseCaseUseCase, for the call in get to compile.
   */
  private final Provider<GetNotificationSettingsUseCase> getNotificationSettingsUseCaseUseCaseProvider;

  private final Provider<UpdateNotificationPermissionsUseCase> updateNotificationPermissionsUseCaseProvider;

  public NotificationSettingsViewModel_Factory(Provider<Application> applicationProvider,
      Provider<CoroutineScope> ioScopeProvider, Provider<CoroutineScope> uiScopeProvider,
      Provider<GetNotificationSettingsUseCase> getNotificationSettingsUseCaseUseCaseProvider,
      Provider<UpdateNotificationPermissionsUseCase> updateNotificationPermissionsUseCaseProvider) {
    this.applicationProvider = applicationProvider;
    this.ioScopeProvider = ioScopeProvider;
    this.uiScopeProvider = uiScopeProvider;
    this.getNotificationSettingsUseCaseUseCaseProvider = getNotificationSettingsUseCaseUseCaseProvider;
    this.updateNotificationPermissionsUseCaseProvider = updateNotificationPermissionsUseCaseProvider;
  }

  /**
   * Each call creates a new view model and calls each of the five providers once. Three calls
   * therefore give three separate instances and fifteen provider calls. The fields stay unset
   * during construction and are filled base-first afterwards.
   */
  @Override
  public NotificationSettingsViewModel get() {
    NotificationSettingsViewModel instance = newNotificationSettingsViewModel();
    BaseViewModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    BaseViewModel_MembersInjector.injectIoScope(instance, ioScopeProvider.get());
    BaseViewModel_MembersInjector.injectUiScope(instance, uiScopeProvider.get());
    NotificationSettingsViewModel_MembersInjector.injectGetNotificationSettingsUseCaseUseCase(instance, getNotificationSettingsUseCaseUseCaseProvider.get());
    NotificationSettingsViewModel_MembersInjector.injectUpdateNotificationPermissionsUseCase(instance, updateNotificationPermissionsUseCaseProvider.get());
    return instance;
  }

  /**
   * Static equivalent of the constructor. It stores the providers without calling them.
   */
  public static NotificationSettingsViewModel_Factory create(
      Provider<Application> applicationProvider, Provider<CoroutineScope> ioScopeProvider,
      Provider<CoroutineScope> uiScopeProvider,
      Provider<GetNotificationSettingsUseCase> getNotificationSettingsUseCaseUseCaseProvider,
      Provider<UpdateNotificationPermissionsUseCase> updateNotificationPermissionsUseCaseProvider) {
    return new NotificationSettingsViewModel_Factory(applicationProvider, ioScopeProvider, uiScopeProvider, getNotificationSettingsUseCaseUseCaseProvider, updateNotificationPermissionsUseCaseProvider);
  }

  /**
   * Returns a view model with none of the five dependencies set. Callers other than get must
   * inject them before use.
   */
  public static NotificationSettingsViewModel newNotificationSettingsViewModel() {
    return new NotificationSettingsViewModel();
  }
}
