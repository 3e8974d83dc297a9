/*
 * Builds SecurityQuestionSettingViewModel instances for Dagger in two stages. First, get() pulls
 * the three security-question use cases and ConfHelper from their providers and passes them to the
 * constructor. It then fills the base-class Application and the I/O and UI coroutine scopes
 * through BaseViewModel_MembersInjector. The seven providers are held from construction and read
 * on every get() call, so whether each call shares or renews a dependency depends on how each
 * provider is bound. create() is the static entry point that wires a factory from the providers.
 */
package co.tallato.securityquestion.settings;

import android.app.Application;

import co.tallato.base.BaseViewModel_MembersInjector;
import co.tallato.domain.interactor.securityquestions.GetAllSecurityQuestionUseCase;
import co.tallato.domain.interactor.securityquestions.UpdateSecurityQuestionUseCase;
import co.tallato.domain.interactor.securityquestions.UserSecurityQuestionUseCase;
import co.tallato.helpers.ConfHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class SecurityQuestionSettingViewModel_Factory implements Factory<SecurityQuestionSettingViewModel> {
  private final Provider<UserSecurityQuestionUseCase> userSecurityQuestionUseCaseProvider;

  private final Provider<GetAllSecurityQuestionUseCase> getAllSecurityQuestionUseCaseProvider;

  private final Provider<UpdateSecurityQuestionUseCase> updateSecurityQuestionUseCaseProvider;

  private final Provider<ConfHelper> confHelperProvider;

  private final Provider<Application> applicationProvider;

  /**
   * ioScopeProvider and uiScopeProvider share the type CoroutineScope and are told apart only by
   * parameter position, so swapping them in a constructor or create() call compiles but hands each
   * scope to the other role.
   */
  private final Provider<CoroutineScope> ioScopeProvider;

  private final Provider<CoroutineScope> uiScopeProvider;

  public SecurityQuestionSettingViewModel_Factory(
      Provider<UserSecurityQuestionUseCase> userSecurityQuestionUseCaseProvider,
      Provider<GetAllSecurityQuestionUseCase> getAllSecurityQuestionUseCaseProvider,
      Provider<UpdateSecurityQuestionUseCase> updateSecurityQuestionUseCaseProvider,
      Provider<ConfHelper> confHelperProvider, Provider<Application> applicationProvider,
      Provider<CoroutineScope> ioScopeProvider, Provider<CoroutineScope> uiScopeProvider) {
    this.userSecurityQuestionUseCaseProvider = userSecurityQuestionUseCaseProvider;
    this.getAllSecurityQuestionUseCaseProvider = getAllSecurityQuestionUseCaseProvider;
    this.updateSecurityQuestionUseCaseProvider = updateSecurityQuestionUseCaseProvider;
    this.confHelperProvider = confHelperProvider;
    this.applicationProvider = applicationProvider;
    this.ioScopeProvider = ioScopeProvider;
    this.uiScopeProvider = uiScopeProvider;
  }

  @Override
  public SecurityQuestionSettingViewModel get() {
    // Constructor arguments come first, and the base fields are set only after the object exists,
    // so the view model's constructor cannot rely on application, ioScope or uiScope.
    SecurityQuestionSettingViewModel instance = new SecurityQuestionSettingViewModel(userSecurityQuestionUseCaseProvider.get(), getAllSecurityQuestionUseCaseProvider.get(), updateSecurityQuestionUseCaseProvider.get(), confHelperProvider.get());
    BaseViewModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    BaseViewModel_MembersInjector.injectIoScope(instance, ioScopeProvider.get());
    BaseViewModel_MembersInjector.injectUiScope(instance, uiScopeProvider.get());
    return instance;
  }

  public static SecurityQuestionSettingViewModel_Factory create(
      Provider<UserSecurityQuestionUseCase> userSecurityQuestionUseCaseProvider,
      Provider<GetAllSecurityQuestionUseCase> getAllSecurityQuestionUseCaseProvider,
      Provider<UpdateSecurityQuestionUseCase> updateSecurityQuestionUseCaseProvider,
      Provider<ConfHelper> confHelperProvider, Provider<Application> applicationProvider,
      Provider<CoroutineScope> ioScopeProvider, Provider<CoroutineScope> uiScopeProvider) {
    return new SecurityQuestionSettingViewModel_Factory(userSecurityQuestionUseCaseProvider, getAllSecurityQuestionUseCaseProvider, updateSecurityQuestionUseCaseProvider, confHelperProvider, applicationProvider, ioScopeProvider, uiScopeProvider);
  }

  /**
   * Runs the constructor alone and skips the base-class injection, so a caller using this must set
   * the Application and both scopes itself before the view model uses them.
   */
  public static SecurityQuestionSettingViewModel newSecurityQuestionSettingViewModel(
      UserSecurityQuestionUseCase userSecurityQuestionUseCase,
      GetAllSecurityQuestionUseCase getAllSecurityQuestionUseCase,
      UpdateSecurityQuestionUseCase updateSecurityQuestionUseCase, ConfHelper confHelper) {
    return new SecurityQuestionSettingViewModel(userSecurityQuestionUseCase, getAllSecurityQuestionUseCase, updateSecurityQuestionUseCase, confHelper);
  }
}
