/*
 * Builds ManageCards.Presenter instances for Dagger's object graph from six providers: rx
 * utilities, configuration, the card list use case, the card contents use case, the autoload use
 * case and the security question checker. get() asks each provider for its value on every call, in
 * constructor order. The static create() wraps the providers into a factory, and newPresenter()
 * builds a presenter straight from values the caller already holds.
 */
package co.tallato.manage;

import co.tallato.domain.interactor.autoload.GetAutoloadUseCase;
import co.tallato.domain.interactor.fare_medium.GetFareMedia;
import co.tallato.domain.interactor.fare_medium.GetFareMediumContents;
import co.tallato.helpers.ConfHelper;
import co.tallato.helpers.RxUtils;
import co.tallato.securityquestion.UserSecurityQuestionChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ManageCards_Presenter_Factory implements Factory<ManageCards.Presenter> {
  /**
   * Providers are held instead of their values, so no dependency is resolved until get() runs.
   */
  private final Provider<RxUtils> rxUtilsProvider;

  private final Provider<ConfHelper> confHelperProvider;

  private final Provider<GetFareMedia> getFareMediaProvider;

  private final Provider<GetFareMediumContents> getFareMediumContentsProvider;

  private final Provider<GetAutoloadUseCase> getAutoloadUseCaseProvider;

  private final Provider<UserSecurityQuestionChecker> userSecurityQuestionCheckerProvider;

  /**
   * Stores the providers as given. Nothing is checked here, so a null provider fails only when
   * get() first calls it.
   */
  public ManageCards_Presenter_Factory(Provider<RxUtils> rxUtilsProvider,
      Provider<ConfHelper> confHelperProvider, Provider<GetFareMedia> getFareMediaProvider,
      Provider<GetFareMediumContents> getFareMediumContentsProvider,
      Provider<GetAutoloadUseCase> getAutoloadUseCaseProvider,
      Provider<UserSecurityQuestionChecker> userSecurityQuestionCheckerProvider) {
    this.rxUtilsProvider = rxUtilsProvider;
    this.confHelperProvider = confHelperProvider;
    this.getFareMediaProvider = getFareMediaProvider;
    this.getFareMediumContentsProvider = getFareMediumContentsProvider;
    this.getAutoloadUseCaseProvider = getAutoloadUseCaseProvider;
    this.userSecurityQuestionCheckerProvider = userSecurityQuestionCheckerProvider;
  }

  @Override
  public ManageCards.Presenter get() {
    // Arguments follow the ManageCards.Presenter constructor order: rx utilities, configuration,
    // card list, card contents, autoload, security question checker. All six types differ, so a
    // swapped argument fails to compile.
    return new ManageCards.Presenter(rxUtilsProvider.get(), confHelperProvider.get(), getFareMediaProvider.get(),
        getFareMediumContentsProvider.get(), getAutoloadUseCaseProvider.get(), userSecurityQuestionCheckerProvider.get());
  }

  /**
   * Same wiring as the constructor, reached through a static method.
   */
  public static ManageCards_Presenter_Factory create(Provider<RxUtils> rxUtilsProvider,
      Provider<ConfHelper> confHelperProvider, Provider<GetFareMedia> getFareMediaProvider,
      Provider<GetFareMediumContents> getFareMediumContentsProvider,
      Provider<GetAutoloadUseCase> getAutoloadUseCaseProvider,
      Provider<UserSecurityQuestionChecker> userSecurityQuestionCheckerProvider) {
    return new ManageCards_Presenter_Factory(rxUtilsProvider, confHelperProvider, getFareMediaProvider,
        getFareMediumContentsProvider, getAutoloadUseCaseProvider, userSecurityQuestionCheckerProvider);
  }

  /**
   * Builds a presenter from resolved values without any provider, for callers that already hold
   * every dependency.
   */
  public static ManageCards.Presenter newPresenter(RxUtils rxUtils, ConfHelper confHelper,
      GetFareMedia getFareMedia, GetFareMediumContents getFareMediumContents,
      GetAutoloadUseCase getAutoloadUseCase, UserSecurityQuestionChecker userSecurityQuestionChecker) {
    return new ManageCards.Presenter(rxUtils, confHelper, getFareMedia, getFareMediumContents, getAutoloadUseCase,
        userSecurityQuestionChecker);
  }
}
