/*
 * Builds a fully injected UseTickets.Presenter through Dagger's Factory interface. The factory
 * holds one Provider per dependency, and each get call creates a new Presenter with its
 * no-argument constructor, then takes one value from every Provider and sets it through
 * UseTickets_Presenter_MembersInjector. Because dependencies arrive by member injection rather
 * than constructor arguments, the Presenter exists with all thirteen fields unset until get
 * finishes, so nothing may use it between newPresenter and the return. create builds the factory
 * from the thirteen Providers in the same order as the constructor.
 */
package co.tallato.use_tickets;

import android.content.SharedPreferences;

import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.domain.interactor.fare_medium.GetFareMedia;
import co.tallato.domain.interactor.fare_medium.GetFareMediumContents;
import co.tallato.domain.interactor.notification.GetUnreadNotificationsCount;
import co.tallato.domain.interactor.passes.TransferPassUseCaseV1;
import co.tallato.domain.interactor.resend_receipt.ResendReceiptUseCase;
import co.tallato.domain.interactor.userphoto.GetUserPhotoStatus;
import co.tallato.helpers.ConfHelper;
import co.tallato.helpers.RxEventBus;
import co.tallato.helpers.RxUtils;
import co.tallato.sdk.network_impl.BMNetwork;
import co.tallato.securityquestion.UserSecurityQuestionChecker;
import co.tallato.use_tickets.UseTickets.Presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseTickets_Presenter_Factory implements Factory<Presenter> {
  /**
   * Providers are stored, not resolved, so every get call asks each one for a value; whether that
   * value is shared or newly made depends on how the Provider itself is scoped.
   */
  private final Provider<ResendReceiptUseCase> resendReceiptUseCaseProvider;

  private final Provider<TransferPassUseCaseV1> transferPassUseCaseV1Provider;

  private final Provider<RxUtils> rxUtilsProvider;

  private final Provider<BMNetwork> bmNetworkProvider;

  private final Provider<ConfHelper> confHelperProvider;

  private final Provider<GetUnreadNotificationsCount> getUnreadNotificationsCountProvider;

  private final Provider<GetFareMedia> getFareMediaProvider;

  private final Provider<GetFareMediumContents> getFareMediumContentsProvider;

  private final Provider<GetUserPhotoStatus> getUserPhotoStatusProvider;

  private final Provider<RxEventBus> eventBusProvider;

  private final Provider<UserSecurityQuestionChecker> userSecurityQuestionCheckerProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider;

  /**
   * Arguments are stored without checks; a null Provider only fails later, when get calls it.
   */
  public UseTickets_Presenter_Factory(
      Provider<ResendReceiptUseCase> resendReceiptUseCaseProvider,
      Provider<TransferPassUseCaseV1> transferPassUseCaseV1Provider,
      Provider<RxUtils> rxUtilsProvider,
      Provider<BMNetwork> bmNetworkProvider,
      Provider<ConfHelper> confHelperProvider,
      Provider<GetUnreadNotificationsCount> getUnreadNotificationsCountProvider,
      Provider<GetFareMedia> getFareMediaProvider,
      Provider<GetFareMediumContents> getFareMediumContentsProvider,
      Provider<GetUserPhotoStatus> getUserPhotoStatusProvider,
      Provider<RxEventBus> eventBusProvider,
      Provider<UserSecurityQuestionChecker> userSecurityQuestionCheckerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider) {
    this.resendReceiptUseCaseProvider = resendReceiptUseCaseProvider;
    this.transferPassUseCaseV1Provider = transferPassUseCaseV1Provider;
    this.rxUtilsProvider = rxUtilsProvider;
    this.bmNetworkProvider = bmNetworkProvider;
    this.confHelperProvider = confHelperProvider;
    this.getUnreadNotificationsCountProvider = getUnreadNotificationsCountProvider;
    this.getFareMediaProvider = getFareMediaProvider;
    this.getFareMediumContentsProvider = getFareMediumContentsProvider;
    this.getUserPhotoStatusProvider = getUserPhotoStatusProvider;
    this.eventBusProvider = eventBusProvider;
    this.userSecurityQuestionCheckerProvider = userSecurityQuestionCheckerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.analyticsPlatformAdapterProvider = analyticsPlatformAdapterProvider;
  }

  @Override
  public Presenter get() {
    // The instance is created first and filled in afterwards, since the Presenter's dependencies
    // are fields rather than constructor parameters.
    Presenter instance = newPresenter();
    // Each Provider.get runs here in field order. If any of them throws, the exception reaches the
    // caller and the partly injected instance is never returned.
    UseTickets_Presenter_MembersInjector.injectResendReceiptUseCase(instance, resendReceiptUseCaseProvider.get());
    UseTickets_Presenter_MembersInjector.injectTransferPassUseCaseV1(instance, transferPassUseCaseV1Provider.get());
    UseTickets_Presenter_MembersInjector.injectRxUtils(instance, rxUtilsProvider.get());
    UseTickets_Presenter_MembersInjector.injectBmNetwork(instance, bmNetworkProvider.get());
    UseTickets_Presenter_MembersInjector.injectConfHelper(instance, confHelperProvider.get());
    UseTickets_Presenter_MembersInjector.injectGetUnreadNotificationsCount(instance, getUnreadNotificationsCountProvider.get());
    UseTickets_Presenter_MembersInjector.injectGetFareMedia(instance, getFareMediaProvider.get());
    UseTickets_Presenter_MembersInjector.injectGetFareMediumContents(instance, getFareMediumContentsProvider.get());
    UseTickets_Presenter_MembersInjector.injectGetUserPhotoStatus(instance, getUserPhotoStatusProvider.get());
    UseTickets_Presenter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    UseTickets_Presenter_MembersInjector.injectUserSecurityQuestionChecker(instance, userSecurityQuestionCheckerProvider.get());
    UseTickets_Presenter_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    UseTickets_Presenter_MembersInjector.injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapterProvider.get());
    // Each call returns a distinct Presenter, even when the injected dependencies themselves are
    // shared.
    return instance;
  }

  /**
   * Same parameter order as the constructor; every parameter has a distinct Provider type, so a
   * mis-ordered argument fails to compile.
   */
  public static UseTickets_Presenter_Factory create(
      Provider<ResendReceiptUseCase> resendReceiptUseCaseProvider,
      Provider<TransferPassUseCaseV1> transferPassUseCaseV1Provider,
      Provider<RxUtils> rxUtilsProvider,
      Provider<BMNetwork> bmNetworkProvider,
      Provider<ConfHelper> confHelperProvider,
      Provider<GetUnreadNotificationsCount> getUnreadNotificationsCountProvider,
      Provider<GetFareMedia> getFareMediaProvider,
      Provider<GetFareMediumContents> getFareMediumContentsProvider,
      Provider<GetUserPhotoStatus> getUserPhotoStatusProvider,
      Provider<RxEventBus> eventBusProvider,
      Provider<UserSecurityQuestionChecker> userSecurityQuestionCheckerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider) {
    return new UseTickets_Presenter_Factory(resendReceiptUseCaseProvider, transferPassUseCaseV1Provider, rxUtilsProvider, bmNetworkProvider, confHelperProvider, getUnreadNotificationsCountProvider, getFareMediaProvider, getFareMediumContentsProvider, getUserPhotoStatusProvider, eventBusProvider, userSecurityQuestionCheckerProvider, sharedPreferencesProvider, analyticsPlatformAdapterProvider);
  }

  /**
   * Returns a Presenter with no dependencies set; anyone calling this directly must inject every
   * member as get does before using it.
   */
  public static Presenter newPresenter() {
    return new Presenter();
  }
}
