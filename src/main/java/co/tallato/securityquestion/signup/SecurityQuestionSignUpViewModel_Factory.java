/*
 * Builds SecurityQuestionSignUpViewModel instances for Dagger. get() constructs the view model
 * from GetAllSecurityQuestionUseCase and ConfHelper, then injects the Application and the I/O and
 * UI coroutine scopes into its base fields through BaseViewModel_MembersInjector. The five
 * providers are fixed at construction and queried on each get() call. create() wires the factory
 * from providers, while newSecurityQuestionSignUpViewModel() covers the constructor step alone.
 */
package co.tallato.securityquestion.signup;

import android.app.Application;

import co.tallato.base.BaseViewModel_MembersInjector;
import co.tallato.domain.interactor.securityquestions.GetAllSecurityQuestionUseCase;
import co.tallato.helpers.ConfHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class SecurityQuestionSignUpViewModel_Factory implements Factory<SecurityQuestionSignUpViewModel> {
  private final Provider<GetAllSecurityQuestionUseCase> getAllSecurityQuestionUseCaseProvider;

  private final Provider<ConfHelper> confHelperProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<CoroutineScope> ioScopeProvider;

  /**
   * Same type as ioScopeProvider, so only argument order keeps the two scopes apart.
   */
  private final Provider<CoroutineScope> uiScopeProvider;

  public SecurityQuestionSignUpViewModel_Factory(
      Provider<GetAllSecurityQuestionUseCase> getAllSecurityQuestionUseCaseProvider,
      Provider<ConfHelper> confHelperProvider, Provider<Application> applicationProvider,
      Provider<CoroutineScope> ioScopeProvider, Provider<CoroutineScope> uiScopeProvider) {
    this.getAllSecurityQuestionUseCaseProvider = getAllSecurityQuestionUseCaseProvider;
    this.confHelperProvider = confHelperProvider;
    this.applicationProvider = applicationProvider;
    this.ioScopeProvider = ioScopeProvider;
    this.uiScopeProvider = uiScopeProvider;
  }

  @Override
  public SecurityQuestionSignUpViewModel get() {
    // Base fields are written after the constructor returns, so they are still unset while the
    // constructor runs.
    SecurityQuestionSignUpViewModel instance = new SecurityQuestionSignUpViewModel(getAllSecurityQuestionUseCaseProvider.get(), confHelperProvider.get());
    BaseViewModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    BaseViewModel_MembersInjector.injectIoScope(instance, ioScopeProvider.get());
    BaseViewModel_MembersInjector.injectUiScope(instance, uiScopeProvider.get());
    return instance;
  }

  /**
   * Static entry point that takes the same parameters in the constructor's order, including
   * ioScope before uiScope.
   */
  public static SecurityQuestionSignUpViewModel_Factory create(
      Provider<GetAllSecurityQuestionUseCase> getAllSecurityQuestionUseCaseProvider,
      Provider<ConfHelper> confHelperProvider, Provider<Application> applicationProvider,
      Provider<CoroutineScope> ioScopeProvider, Provider<CoroutineScope> uiScopeProvider) {
    return new SecurityQuestionSignUpViewModel_Factory(getAllSecurityQuestionUseCaseProvider, confHelperProvider, applicationProvider, ioScopeProvider, uiScopeProvider);
  }

  /**
   * Leaves application, ioScope and uiScope unset, so the caller must inject them before use.
   */
  public static SecurityQuestionSignUpViewModel newSecurityQuestionSignUpViewModel(
      GetAllSecurityQuestionUseCase getAllSecurityQuestionUseCase, ConfHelper confHelper) {
    return new SecurityQuestionSignUpViewModel(getAllSecurityQuestionUseCase, confHelper);
  }
}
