/*
 * Dagger factory for ForgotPasswordViewModel that mixes constructor and field injection. get first
 * builds the view model from the reset-password use case and ConfHelper. It then sets the
 * Application and two coroutine scopes through BaseViewModel's injector helpers before returning
 * the instance. Those base fields are therefore unset while the constructor runs.
 */
package co.tallato.authentication.forgot_password;

import android.app.Application;

import co.tallato.base.BaseViewModel_MembersInjector;
import co.tallato.domain.interactor.authentication.ResetPasswordUseCase;
import co.tallato.helpers.ConfHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ForgotPasswordViewModel_Factory implements Factory<ForgotPasswordViewModel> {
  private final Provider<ResetPasswordUseCase> resetPasswordUseCaseProvider;

  private final Provider<ConfHelper> confHelperProvider;

  private final Provider<Application> applicationProvider;

  /**
   * The two CoroutineScope providers share a type and differ only by position, so swapping them in
   * create or the constructor would still compile.
   */
  private final Provider<CoroutineScope> ioScopeProvider;

  private final Provider<CoroutineScope> uiScopeProvider;

  public ForgotPasswordViewModel_Factory(
      Provider<ResetPasswordUseCase> resetPasswordUseCaseProvider,
      Provider<ConfHelper> confHelperProvider, Provider<Application> applicationProvider,
      Provider<CoroutineScope> ioScopeProvider, Provider<CoroutineScope> uiScopeProvider) {
    this.resetPasswordUseCaseProvider = resetPasswordUseCaseProvider;
    this.confHelperProvider = confHelperProvider;
    this.applicationProvider = applicationProvider;
    this.ioScopeProvider = ioScopeProvider;
    this.uiScopeProvider = uiScopeProvider;
  }

  @Override
  public ForgotPasswordViewModel get() {
    // Nothing the constructor runs can rely on the application or the scopes yet, because they are
    // assigned only on the following lines.
    ForgotPasswordViewModel instance = new ForgotPasswordViewModel(resetPasswordUseCaseProvider.get(), confHelperProvider.get());
    BaseViewModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    BaseViewModel_MembersInjector.injectIoScope(instance, ioScopeProvider.get());
    BaseViewModel_MembersInjector.injectUiScope(instance, uiScopeProvider.get());
    return instance;
  }

  public static ForgotPasswordViewModel_Factory create(
      Provider<ResetPasswordUseCase> resetPasswordUseCaseProvider,
      Provider<ConfHelper> confHelperProvider, Provider<Application> applicationProvider,
      Provider<CoroutineScope> ioScopeProvider, Provider<CoroutineScope> uiScopeProvider) {
    return new ForgotPasswordViewModel_Factory(resetPasswordUseCaseProvider, confHelperProvider, applicationProvider, ioScopeProvider, uiScopeProvider);
  }

  /**
   * Builds through the constructor alone; unlike get, it leaves the application and both scopes
   * unset on the returned view model.
   */
  public static ForgotPasswordViewModel newForgotPasswordViewModel(
      ResetPasswordUseCase resetPasswordUseCase, ConfHelper confHelper) {
    return new ForgotPasswordViewModel(resetPasswordUseCase, confHelper);
  }
}
