/*
 * Builds a SignInViewModel on each get(). The notifications use case, the resend-verification use
 * case, the OAuth token use case and the identifiers and user account repositories go to the
 * constructor through newSignInViewModel. After that, the application and the IO and UI coroutine
 * scopes are set via BaseViewModel_MembersInjector. Providers are only stored at construction,
 * either directly or through create, and are read inside get() when an instance is requested. The
 * static newSignInViewModel builds the object without touching any provider, which leaves the
 * three base members unset.
 */
package co.tallato.authentication.signin;

import android.app.Application;

import co.tallato.base.BaseViewModel_MembersInjector;
import co.tallato.domain.interactor.authentication.GetOAuthTokenUseCase;
import co.tallato.domain.interactor.authentication.ResendVerificationEmailUseCase;
import co.tallato.domain.interactor.notification.GetNotificationsUseCase;
import co.tallato.sdk.data.identifiers.IdentifiersRepository;
import co.tallato.sdk.data.userAccount.UserAccountRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class SignInViewModel_Factory implements Factory<SignInViewModel> {
  private final Provider<GetNotificationsUseCase> getNotificationsUseCaseProvider;

  private final Provider<ResendVerificationEmailUseCase> resendVerificationEmailUseCaseProvider;

  /**
   * Although it is named oAuthTokenUseCaseProvider, it supplies a GetOAuthTokenUseCase. The
   * constructor and create keep this parameter third, between the resend-verification use case and
   * the identifiers repository.
   */
  private final Provider<GetOAuthTokenUseCase> oAuthTokenUseCaseProvider;

  private final Provider<IdentifiersRepository> identifiersRepositoryProvider;

  private final Provider<UserAccountRepository> userAccountRepositoryProvider;

  private final Provider<Application> applicationProvider;

  /**
   * This provider shares its type with uiScopeProvider, so passing the two in swapped order still
   * compiles; keep IO before UI in every call.
   */
  private final Provider<CoroutineScope> ioScopeProvider;

  private final Provider<CoroutineScope> uiScopeProvider;

  public SignInViewModel_Factory(
      Provider<GetNotificationsUseCase> getNotificationsUseCaseProvider,
      Provider<ResendVerificationEmailUseCase> resendVerificationEmailUseCaseProvider,
      Provider<GetOAuthTokenUseCase> oAuthTokenUseCaseProvider,
      Provider<IdentifiersRepository> identifiersRepositoryProvider,
      Provider<UserAccountRepository> userAccountRepositoryProvider,
      Provider<Application> applicationProvider, Provider<CoroutineScope> ioScopeProvider,
      Provider<CoroutineScope> uiScopeProvider) {
    this.getNotificationsUseCaseProvider = getNotificationsUseCaseProvider;
    this.resendVerificationEmailUseCaseProvider = resendVerificationEmailUseCaseProvider;
    this.oAuthTokenUseCaseProvider = oAuthTokenUseCaseProvider;
    this.identifiersRepositoryProvider = identifiersRepositoryProvider;
    this.userAccountRepositoryProvider = userAccountRepositoryProvider;
    this.applicationProvider = applicationProvider;
    this.ioScopeProvider = ioScopeProvider;
    this.uiScopeProvider = uiScopeProvider;
  }

  @Override
  public SignInViewModel get() {
    // The providers are queried left to right before the constructor runs, so an exception from
    // any of them ends get() before a SignInViewModel exists.
    SignInViewModel instance = newSignInViewModel(getNotificationsUseCaseProvider.get(), resendVerificationEmailUseCaseProvider.get(), oAuthTokenUseCaseProvider.get(), identifiersRepositoryProvider.get(), userAccountRepositoryProvider.get());
    // The application and both scopes arrive only after the constructor returns, so
    // SignInViewModel cannot rely on these values from this factory while it is being constructed.
    BaseViewModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    BaseViewModel_MembersInjector.injectIoScope(instance, ioScopeProvider.get());
    BaseViewModel_MembersInjector.injectUiScope(instance, uiScopeProvider.get());
    return instance;
  }

  public static SignInViewModel_Factory create(
      Provider<GetNotificationsUseCase> getNotificationsUseCaseProvider,
      Provider<ResendVerificationEmailUseCase> resendVerificationEmailUseCaseProvider,
      Provider<GetOAuthTokenUseCase> oAuthTokenUseCaseProvider,
      Provider<IdentifiersRepository> identifiersRepositoryProvider,
      Provider<UserAccountRepository> userAccountRepositoryProvider,
      Provider<Application> applicationProvider, Provider<CoroutineScope> ioScopeProvider,
      Provider<CoroutineScope> uiScopeProvider) {
    return new SignInViewModel_Factory(getNotificationsUseCaseProvider, resendVerificationEmailUseCaseProvider, oAuthTokenUseCaseProvider, identifiersRepositoryProvider, userAccountRepositoryProvider, applicationProvider, ioScopeProvider, uiScopeProvider);
  }

  public static SignInViewModel newSignInViewModel(
      GetNotificationsUseCase getNotificationsUseCase,
      ResendVerificationEmailUseCase resendVerificationEmailUseCase,
      GetOAuthTokenUseCase oAuthTokenUseCase, IdentifiersRepository identifiersRepository,
      UserAccountRepository userAccountRepository) {
    return new SignInViewModel(getNotificationsUseCase, resendVerificationEmailUseCase, oAuthTokenUseCase, identifiersRepository, userAccountRepository);
  }
}
