/*
 * Builds a SignUpViewModel each time get() runs. Five dependencies are pulled from their providers
 * and passed to the constructor through newSignUpViewModel, and then the application and the IO
 * and UI coroutine scopes are assigned via BaseViewModel_MembersInjector. The eight providers are
 * stored either by the constructor or by the static create method, which does the same, and none
 * is read until get() is called. newSignUpViewModel can also be called directly with ready-made
 * values, in which case the three base members are left for the caller to set.
 */
package co.tallato.authentication.sign_up;

import android.app.Application;

import co.tallato.base.BaseViewModel_MembersInjector;
import co.tallato.domain.interactor.authentication.GetOAuthTokenUseCase;
import co.tallato.domain.interactor.authentication.RegisterNewUserUseCase;
import co.tallato.domain.interactor.authentication.ResendVerificationEmailUseCase;
import co.tallato.helpers.ConfHelper;
import co.tallato.sdk.data.userAccount.UserAccountRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class SignUpViewModel_Factory implements Factory<SignUpViewModel> {
  private final Provider<ResendVerificationEmailUseCase> resendVerificationEmailUseCaseProvider;

  private final Provider<RegisterNewUserUseCase> registerNewUserUseCaseProvider;

  private final Provider<GetOAuthTokenUseCase> getOAuthTokenUseCaseProvider;

  /**
   * This ConfHelper is passed to the view model's constructor; the sign-up fragment receives its
   * own ConfHelper separately, through its members injector.
   */
  private final Provider<ConfHelper> confHelperProvider;

  private final Provider<UserAccountRepository> userAccountRepositoryProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<CoroutineScope> ioScopeProvider;

  /**
   * This provider has the same type as ioScopeProvider, so the two can be swapped without a
   * compile error; only their parameter position keeps IO and UI apart.
   */
  private final Provider<CoroutineScope> uiScopeProvider;

  public SignUpViewModel_Factory(
      Provider<ResendVerificationEmailUseCase> resendVerificationEmailUseCaseProvider,
      Provider<RegisterNewUserUseCase> registerNewUserUseCaseProvider,
      Provider<GetOAuthTokenUseCase> getOAuthTokenUseCaseProvider,
      Provider<ConfHelper> confHelperProvider,
      Provider<UserAccountRepository> userAccountRepositoryProvider,
      Provider<Application> applicationProvider, Provider<CoroutineScope> ioScopeProvider,
      Provider<CoroutineScope> uiScopeProvider) {
    this.resendVerificationEmailUseCaseProvider = resendVerificationEmailUseCaseProvider;
    this.registerNewUserUseCaseProvider = registerNewUserUseCaseProvider;
    this.getOAuthTokenUseCaseProvider = getOAuthTokenUseCaseProvider;
    this.confHelperProvider = confHelperProvider;
    this.userAccountRepositoryProvider = userAccountRepositoryProvider;
    this.applicationProvider = applicationProvider;
    this.ioScopeProvider = ioScopeProvider;
    this.uiScopeProvider = uiScopeProvider;
  }

  @Override
  public SignUpViewModel get() {
    // The five values are fetched left to right, so each provider's get() runs in this order
    // before the constructor is reached. If any provider throws, no view model is built and the
    // base members are never set.
    SignUpViewModel instance = newSignUpViewModel(resendVerificationEmailUseCaseProvider.get(), registerNewUserUseCaseProvider.get(), getOAuthTokenUseCaseProvider.get(), confHelperProvider.get(), userAccountRepositoryProvider.get());
    // The application and both scopes are assigned only after construction, so SignUpViewModel's
    // constructor runs without these values from this factory.
    BaseViewModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    BaseViewModel_MembersInjector.injectIoScope(instance, ioScopeProvider.get());
    BaseViewModel_MembersInjector.injectUiScope(instance, uiScopeProvider.get());
    return instance;
  }

  public static SignUpViewModel_Factory create(
      Provider<ResendVerificationEmailUseCase> resendVerificationEmailUseCaseProvider,
      Provider<RegisterNewUserUseCase> registerNewUserUseCaseProvider,
      Provider<GetOAuthTokenUseCase> getOAuthTokenUseCaseProvider,
      Provider<ConfHelper> confHelperProvider,
      Provider<UserAccountRepository> userAccountRepositoryProvider,
      Provider<Application> applicationProvider, Provider<CoroutineScope> ioScopeProvider,
      Provider<CoroutineScope> uiScopeProvider) {
    return new SignUpViewModel_Factory(resendVerificationEmailUseCaseProvider, registerNewUserUseCaseProvider, getOAuthTokenUseCaseProvider, confHelperProvider, userAccountRepositoryProvider, applicationProvider, ioScopeProvider, uiScopeProvider);
  }

  public static SignUpViewModel newSignUpViewModel(
      ResendVerificationEmailUseCase resendVerificationEmailUseCase,
      RegisterNewUserUseCase registerNewUserUseCase,
      GetOAuthTokenUseCase getOAuthTokenUseCase, ConfHelper confHelper,
      UserAccountRepository userAccountRepository) {
    return new SignUpViewModel(resendVerificationEmailUseCase, registerNewUserUseCase, getOAuthTokenUseCase, confHelper, userAccountRepository);
  }
}
