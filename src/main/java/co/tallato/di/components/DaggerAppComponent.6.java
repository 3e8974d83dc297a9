package co.tallato.di.components;

import android.content.SharedPreferences;

import co.tallato.AssetParser;
import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.authentication.forgot_password.ForgotPasswordViewModel;
import co.tallato.authentication.forgot_password.ForgotPasswordViewModel_Factory;
import co.tallato.authentication.manage_pin.ManagePinFragment;
import co.tallato.authentication.manage_pin.ManagePinViewModel;
import co.tallato.authentication.manage_pin.ManagePinViewModel_Factory;
import co.tallato.authentication.sign_up.SignUpViewModel;
import co.tallato.authentication.sign_up.SignUpViewModel_Factory;
import co.tallato.authentication.signin.SignInFragment;
import co.tallato.authentication.signin.SignInViewModel;
import co.tallato.authentication.signin.SignInViewModel_Factory;
import co.tallato.base.BaseActivity_MembersInjector;
import co.tallato.base.BaseMvpFragment_MembersInjector;
import co.tallato.base.BaseViewModel;
import co.tallato.base.MasterActivity;
import co.tallato.base.MasterActivity_MembersInjector;
import co.tallato.base.ToolbarActivity;
import co.tallato.base.ToolbarActivity_MembersInjector;
import co.tallato.buy_tickets.BuyTicketsActivity;
import co.tallato.buy_tickets.BuyTicketsActivity_MembersInjector;
import co.tallato.buy_tickets.filters.StoreFiltersViewModel;
import co.tallato.card_history.CardHistoryViewModel;
import co.tallato.card_history.CardHistoryViewModel_Factory;
import co.tallato.domain.interactor.userphoto.GetUserPhoto;
import co.tallato.domain.interactor.userphoto.GetUserPhotoStatus;
import co.tallato.domain.interactor.userphoto.SetUserPhoto;
import co.tallato.fare_capping.FareCappingFragment;
import co.tallato.fare_capping.FareCappingViewModel;
import co.tallato.fare_capping.FareCappingViewModel_Factory;
import co.tallato.helpers.RxEventBus;
import co.tallato.helpers.RxUtils;
import co.tallato.incomm.SelectRetailerFragment;
import co.tallato.incomm.SelectRetailerViewModel;
import co.tallato.incomm.SelectRetailerViewModel_Factory;
import co.tallato.incomm.retailer_details.RetailerDetailsFragment;
import co.tallato.init_fare_capping.InitFareCappingViewModel;
import co.tallato.init_fare_capping.InitFareCappingViewModel_Factory;
import co.tallato.manage.ManageCardActionFragment;
import co.tallato.manage.available_passes.AvailablePassesViewModel;
import co.tallato.manage.available_passes.AvailablePassesViewModel_Factory;
import co.tallato.manage.createOrLinkVirtualCard.createVirtualCard.CreateVirtualCardViewModel;
import co.tallato.manage.createOrLinkVirtualCard.createVirtualCard.CreateVirtualCardViewModel_Factory;
import co.tallato.manage.createOrLinkVirtualCard.linkExistingCard.LinkExistingCardViewModel;
import co.tallato.manage.createOrLinkVirtualCard.linkExistingCard.LinkExistingCardViewModel_Factory;
import co.tallato.manage.upass.UPassValidationViewModel;
import co.tallato.menu.MenuViewModel;
import co.tallato.menu.MenuViewModel_Factory;
import co.tallato.nativeappsupport.NativeAppSupportViewModel;
import co.tallato.nativeappsupport.NativeAppSupportViewModel_Factory;
import co.tallato.payment_methods.PaymentMethodsActivity;
import co.tallato.payment_methods.PaymentMethodsPresenter;
import co.tallato.payment_methods.PaymentMethodsPresenter_MembersInjector;
import co.tallato.receipt.ReceiptViewModel;
import co.tallato.receipt.ReceiptViewModel_Factory;
import co.tallato.schedules.SchedulesViewModel;
import co.tallato.schedules.SchedulesViewModel_Factory;
import co.tallato.sdk.data.identifiers.IdentifiersRepository;
import co.tallato.sdk.data.userAccount.UserAccountRepository;
import co.tallato.sdk.network_impl.BMNetwork;
import co.tallato.securityquestion.settings.SecurityQuestionSettingViewModel;
import co.tallato.securityquestion.settings.SecurityQuestionSettingViewModel_Factory;
import co.tallato.securityquestion.signup.SecurityQuestionSignUpViewModel;
import co.tallato.securityquestion.signup.SecurityQuestionSignUpViewModel_Factory;
import co.tallato.settings.SettingsViewModel;
import co.tallato.settings.SettingsViewModel_Factory;
import co.tallato.splash.SplashScreenActivity;
import co.tallato.splash.SplashScreenActivity_MembersInjector;
import co.tallato.ticket_storage.TicketStorageViewModel;
import co.tallato.ticket_storage.TicketStorageViewModel_Factory;
import co.tallato.transfer_balance.TransferBalanceFragment;
import co.tallato.transfer_balance.TransferBalanceViewModel;
import co.tallato.tutorial.TutorialManager;
import co.tallato.use_tickets.UseTickets;
import co.tallato.use_tickets.UseTicketsActiveFragment;
import co.tallato.use_tickets.UseTicketsActiveFragment_MembersInjector;
import co.tallato.use_tickets.UseTicketsActivity;
import co.tallato.use_tickets.UseTicketsActivity_MembersInjector;
import co.tallato.use_tickets.UseTicketsAvailableFragment;
import co.tallato.use_tickets.UseTicketsAvailableFragment_MembersInjector;
import co.tallato.use_tickets.UseTickets_Presenter_MembersInjector;
import co.tallato.use_tickets.adapter.UseTicketsActiveTicketsAdapter;
import co.tallato.use_tickets.adapter.UseTicketsActiveTicketsAdapter_MembersInjector;
import co.tallato.use_tickets.adapter.UseTicketsAdapterFareMedium;
import co.tallato.use_tickets.adapter.UseTicketsAdapterFareMedium_MembersInjector;
import co.tallato.use_tickets.adapter.UseTicketsAdapterNew;
import co.tallato.use_tickets.adapter.UseTicketsAdapterNew_MembersInjector;
import co.tallato.use_tickets.passview.PassViewFactory;
import co.tallato.use_tickets.passview.RowViewHolder;
import co.tallato.use_tickets.passview.RowViewHolder_MembersInjector;
import co.tallato.userphoto.AccountPhotoViewModel;
import co.tallato.userphoto.AccountPhotoViewModel_Factory;
import co.tallato.webview.WebViewActivity;
import co.tallato.webview.WebViewActivity_MembersInjector;

import com.google.gson.Gson;

import javax.inject.Provider;

/**
 * Implements AppComponent by wiring each screen, view model and adapter to its dependencies. View
 * models are built here and then have their injectable members set before they are returned.
 * Fragments, activities, presenters and adapters are created elsewhere and only have their members
 * filled in.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Providers are read only inside the getter and inject methods, never while this component is
   * set up, so every get() call happens per request.
   */
  private Provider<AssetParser> assetParserProvider;

  private Provider<GetUserPhoto> getUserPhotoProvider;

  private Provider<GetUserPhotoStatus> getUserPhotoStatusProvider;

  private Provider<PassViewFactory> providePassViewFactoryProvider;

  private Provider<AnalyticsPlatformAdapter> providesAnalyticsHandlerProvider;

  private Provider<BMNetwork> providesBmNetworkProvider;

  private Provider<Gson> providesGsonProvider;

  private Provider<IdentifiersRepository> providesIdentifiersRepositoryProvider;

  private Provider<RxUtils> providesRxUtilsProvider;

  private Provider<SharedPreferences> providesSharedPreferencesProvider;

  private Provider<UserAccountRepository> providesUserAccountRepositoryProvider;

  private Provider<RxEventBus> rxEventBusProvider;

  private Provider<SetUserPhoto> setUserPhotoProvider;

  private Provider<TutorialManager> tutorialManagerProvider;

  @Override
  public NativeAppSupportViewModel getNativeAppSupportViewModel() {
    // Takes no constructor arguments, so anything this view model needs reaches it only through
    // the member-injection step that wraps it.
    return injectNativeAppSupportViewModel(NativeAppSupportViewModel_Factory.newNativeAppSupportViewModel());
  }

  @Override
  public InitFareCappingViewModel getInitFareCappingViewModel() {
    return injectInitFareCappingViewModel(InitFareCappingViewModel_Factory.newInitFareCappingViewModel(getGetInitFareCappingUseCase()));
  }

  @Override
  public SecurityQuestionSettingViewModel getSecurityQuestionSettingViewModel() {
    return injectSecurityQuestionSettingViewModel(SecurityQuestionSettingViewModel_Factory.newSecurityQuestionSettingViewModel(getUserSecurityQuestionUseCase(), getGetAllSecurityQuestionUseCase(), getUpdateSecurityQuestionUseCase(), getConfHelper()));
  }

  @Override
  public SecurityQuestionSignUpViewModel getSecurityQuestionSignUpViewModel() {
    return injectSecurityQuestionSignUpViewModel(SecurityQuestionSignUpViewModel_Factory.newSecurityQuestionSignUpViewModel(getGetAllSecurityQuestionUseCase(), getConfHelper()));
  }

  @Override
  public AccountPhotoViewModel getAccountPhotoViewModel() {
    // Both photo use cases come from their providers at call time and go into the constructor
    // rather than being set as members.
    return injectAccountPhotoViewModel(AccountPhotoViewModel_Factory.newAccountPhotoViewModel(getUserPhotoProvider.get(), setUserPhotoProvider.get()));
  }

  @Override
  public SchedulesViewModel getSchedulesViewModel() {
    return injectSchedulesViewModel(SchedulesViewModel_Factory.newSchedulesViewModel(getGetOriginStops(), getGetDestinationStops(), getGetSchedules(), getGetAgenciesUseCase()));
  }

  /**
   * Fills in the members of a view model constructed outside this component. The instance is
   * changed in place and nothing is returned.
   */
  @Override
  public void inject(BaseViewModel model) {
    injectBaseViewModel(model);
  }

  @Override
  public CreateVirtualCardViewModel getCreateVirtualCardViewModel() {
    return injectCreateVirtualCardViewModel(CreateVirtualCardViewModel_Factory.newCreateVirtualCardViewModel(getFareMediaCategoriesUseCase(), getCreateVirtualCardUseCase()));
  }

  @Override
  public LinkExistingCardViewModel getLinkExistingCardViewModel() {
    return injectLinkExistingCardViewModel(LinkExistingCardViewModel_Factory.newLinkExistingCardViewModel(getLinkExistingCardUseCase()));
  }

  @Override
  public CardHistoryViewModel getCardHistoryViewModel() {
    return injectCardHistoryViewModel(CardHistoryViewModel_Factory.newCardHistoryViewModel(getTransactionsUseCase()));
  }

  /**
   * Each inject overload sets members on an object created elsewhere. The object must already
   * exist; this component never constructs it.
   */
  @Override
  public void inject(SelectRetailerFragment fragment) {
    injectSelectRetailerFragment(fragment);
  }

  @Override
  public SelectRetailerViewModel getSelectRetailerViewModel() {
    return injectSelectRetailerViewModel(SelectRetailerViewModel_Factory.newSelectRetailerViewModel());
  }

  @Override
  public void inject(ManagePinFragment fragment) {
    injectManagePinFragment(fragment);
  }

  @Override
  public ManagePinViewModel getManagePinViewModel() {
    return injectManagePinViewModel(ManagePinViewModel_Factory.newManagePinViewModel(getChangePinUseCase()));
  }

  @Override
  public void inject(ManageCardActionFragment fragment) {
    injectManageCardActionFragment(fragment);
  }

  @Override
  public void inject(RetailerDetailsFragment fragment) {
    injectRetailerDetailsFragment(fragment);
  }

  @Override
  public ReceiptViewModel getReceiptViewModel() {
    return injectReceiptViewModel(ReceiptViewModel_Factory.newReceiptViewModel());
  }

  @Override
  public void inject(FareCappingFragment fragment) {
    injectFareCappingFragment(fragment);
  }

  @Override
  public FareCappingViewModel getFareCappingViewModel() {
    return injectFareCappingViewModel(FareCappingViewModel_Factory.newFareCappingViewModel());
  }

  @Override
  public ForgotPasswordViewModel getForgotPasswordViewModel() {
    return injectForgotPasswordViewModel(ForgotPasswordViewModel_Factory.newForgotPasswordViewModel(getResetPasswordUseCase(), getConfHelper()));
  }

  @Override
  public SignInViewModel getSignInViewModel() {
    // The repositories come straight from providers, while the use cases are built through this
    // component's own getter methods.
    return injectSignInViewModel(SignInViewModel_Factory.newSignInViewModel(getGetNotificationsUseCase(), getResendVerificationEmailUseCase(), getGetOAuthTokenUseCase(), providesIdentifiersRepositoryProvider.get(), providesUserAccountRepositoryProvider.get()));
  }

  @Override
  public void inject(SignInFragment fragment) {
    injectSignInFragment(fragment);
  }

  @Override
  public SignUpViewModel getSignUpViewModel() {
    return injectSignUpViewModel(SignUpViewModel_Factory.newSignUpViewModel(getResendVerificationEmailUseCase(), getRegisterNewUserUseCase(), getGetOAuthTokenUseCase(), getConfHelper(), providesUserAccountRepositoryProvider.get()));
  }

  @Override
  public void inject(TransferBalanceFragment fragment) {
    injectTransferBalanceFragment(fragment);
  }

  /**
   * Built with a plain constructor and returned with no member-injection step, unlike the
   * factory-built view models above. Everything it needs must arrive through the constructor.
   */
  @Override
  public TransferBalanceViewModel getTransferBalanceViewModel() {
    return new TransferBalanceViewModel(getGetFareMedia(), getGetAutoLoadConfigUseCase(), getTransferBalanceUseCase());
  }

  /**
   * Also constructor-only, with no member injection afterwards.
   */
  @Override
  public UPassValidationViewModel getUPassValidationViewModel() {
    return new UPassValidationViewModel(getGetInstitutionListUseCase(), getVerifyUPassEligibilityUseCase());
  }

  /**
   * Constructor-only as well. Its single dependency is the store filter use case.
   */
  @Override
  public StoreFiltersViewModel getStoreFiltersViewModel() {
    return new StoreFiltersViewModel(getStoreFilterUseCase());
  }

  @Override
  public SettingsViewModel getSettingsViewModel() {
    return injectSettingsViewModel(SettingsViewModel_Factory.newSettingsViewModel());
  }

  @Override
  public AvailablePassesViewModel getAvailablePassViewModel() {
    return injectAvailablePassesViewModel(AvailablePassesViewModel_Factory.newAvailablePassesViewModel());
  }

  @Override
  public MenuViewModel getMenuViewModel() {
    return injectMenuViewModel(MenuViewModel_Factory.newMenuViewModel());
  }

  @Override
  public TicketStorageViewModel getTicketStorageViewModel() {
    // Network client and analytics adapter are provider-backed. The transfer use case comes from
    // this component's getter.
    return injectTicketStorageViewModel(TicketStorageViewModel_Factory.newTicketStorageViewModel(getTransferPassUseCase(), providesBmNetworkProvider.get(), providesAnalyticsHandlerProvider.get()));
  }

  /**
   * Each inject helper sets members on the instance it is given and returns that same instance.
   * This lets the getters above build and inject in one expression.
   */
  private RowViewHolder injectRowViewHolder(RowViewHolder instance) {
    RowViewHolder_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  /**
   * Mixes provider-backed values (RxUtils, BmNetwork, photo status, event bus, shared preferences,
   * analytics) with values built by this component's own getters.
   */
  private UseTickets.Presenter injectPresenter(UseTickets.Presenter instance) {
    UseTickets_Presenter_MembersInjector.injectResendReceiptUseCase(instance, getResendReceiptUseCase());
    UseTickets_Presenter_MembersInjector.injectTransferPassUseCaseV1(instance, getTransferPassUseCaseV1());
    UseTickets_Presenter_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    UseTickets_Presenter_MembersInjector.injectBmNetwork(instance, providesBmNetworkProvider.get());
    UseTickets_Presenter_MembersInjector.injectConfHelper(instance, getConfHelper());
    UseTickets_Presenter_MembersInjector.injectGetUnreadNotificationsCount(instance, getGetUnreadNotificationsCount());
    UseTickets_Presenter_MembersInjector.injectGetFareMedia(instance, getGetFareMedia());
    UseTickets_Presenter_MembersInjector.injectGetFareMediumContents(instance, getGetFareMediumContents());
    UseTickets_Presenter_MembersInjector.injectGetUserPhotoStatus(instance, getUserPhotoStatusProvider.get());
    UseTickets_Presenter_MembersInjector.injectEventBus(instance, rxEventBusProvider.get());
    UseTickets_Presenter_MembersInjector.injectUserSecurityQuestionChecker(instance, getUserSecurityQuestionChecker());
    UseTickets_Presenter_MembersInjector.injectSharedPreferences(instance, providesSharedPreferencesProvider.get());
    UseTickets_Presenter_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    return instance;
  }

  private UseTicketsAvailableFragment injectUseTicketsAvailableFragment(
      UseTicketsAvailableFragment instance) {
    // Base-class members are set first, then the fragment's own. Each layer gets its ConfHelper
    // from a separate getConfHelper() call.
    BaseMvpFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    BaseMvpFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    UseTicketsAvailableFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    // The presenter is obtained through getPresenter() at injection time, so this fragment and the
    // active-tickets fragment each make their own call.
    UseTicketsAvailableFragment_MembersInjector.injectPresenter(instance, getPresenter());
    UseTicketsAvailableFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    UseTicketsAvailableFragment_MembersInjector.injectEventBus(instance, rxEventBusProvider.get());
    UseTicketsAvailableFragment_MembersInjector.injectTutorialManager(instance, tutorialManagerProvider.get());
    return instance;
  }

  private UseTicketsActiveFragment injectUseTicketsActiveFragment(
      UseTicketsActiveFragment instance) {
    BaseMvpFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    BaseMvpFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    UseTicketsActiveFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    UseTicketsActiveFragment_MembersInjector.injectPresenter(instance, getPresenter());
    UseTicketsActiveFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    UseTicketsActiveFragment_MembersInjector.injectEventBus(instance, rxEventBusProvider.get());
    UseTicketsActiveFragment_MembersInjector.injectTutorialManager(instance, tutorialManagerProvider.get());
    return instance;
  }

  private UseTicketsAdapterNew injectUseTicketsAdapterNew(UseTicketsAdapterNew instance) {
    // The three ticket adapters receive the same pair: a pass view factory from its provider and a
    // ConfHelper.
    UseTicketsAdapterNew_MembersInjector.injectPassViewFactory(instance, providePassViewFactoryProvider.get());
    UseTicketsAdapterNew_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  private UseTicketsActiveTicketsAdapter injectUseTicketsActiveTicketsAdapter(
      UseTicketsActiveTicketsAdapter instance) {
    UseTicketsActiveTicketsAdapter_MembersInjector.injectPassViewFactory(instance, providePassViewFactoryProvider.get());
    UseTicketsActiveTicketsAdapter_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  private UseTicketsAdapterFareMedium injectUseTicketsAdapterFareMedium(
      UseTicketsAdapterFareMedium instance) {
    UseTicketsAdapterFareMedium_MembersInjector.injectPassViewFactory(instance, providePassViewFactoryProvider.get());
    UseTicketsAdapterFareMedium_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  /**
   * The network client is the only member set on the payment methods presenter.
   */
  private PaymentMethodsPresenter injectPaymentMethodsPresenter(PaymentMethodsPresenter instance) {
    PaymentMethodsPresenter_MembersInjector.injectBmNetwork(instance, providesBmNetworkProvider.get());
    return instance;
  }

  /**
   * Activity injection runs down the class chain: the BaseActivity analytics adapter first, then
   * the next layer's ConfHelper, then the activity's own members.
   */
  private MasterActivity injectMasterActivity(MasterActivity instance) {
    BaseActivity_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    MasterActivity_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  /**
   * ToolbarActivity receives its ConfHelper through its own injector rather than through
   * MasterActivity's.
   */
  private ToolbarActivity injectToolbarActivity(ToolbarActivity instance) {
    BaseActivity_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    ToolbarActivity_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  /**
   * The analytics adapter is handed to both the BaseActivity layer and WebViewActivity's own
   * injector. Each comes from a separate provider call.
   */
  private WebViewActivity injectWebViewActivity(WebViewActivity instance) {
    BaseActivity_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    MasterActivity_MembersInjector.injectConfHelper(instance, getConfHelper());
    WebViewActivity_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    return instance;
  }

  /**
   * Only the BaseActivity layer is applied before the splash screen's own members, so no
   * ConfHelper is set on this activity.
   */
  private SplashScreenActivity injectSplashScreenActivity(SplashScreenActivity instance) {
    BaseActivity_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    SplashScreenActivity_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    SplashScreenActivity_MembersInjector.injectAssetParser(instance, assetParserProvider.get());
    SplashScreenActivity_MembersInjector.injectTutorialManager(instance, tutorialManagerProvider.get());
    return instance;
  }

  private PaymentMethodsActivity injectPaymentMethodsActivity(PaymentMethodsActivity instance) {
    BaseActivity_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    MasterActivity_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  /**
   * The analytics adapter and ConfHelper each go to two layers, base and UseTicketsActivity,
   * through separate calls.
   */
  private UseTicketsActivity injectUseTicketsActivity(UseTicketsActivity instance) {
    BaseActivity_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    MasterActivity_MembersInjector.injectConfHelper(instance, getConfHelper());
    UseTicketsActivity_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    UseTicketsActivity_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  private BuyTicketsActivity injectBuyTicketsActivity(BuyTicketsActivity instance) {
    BaseActivity_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    MasterActivity_MembersInjector.injectConfHelper(instance, getConfHelper());
    // Gson and SharedPreferences come from providers. ConfHelper is requested a second time here,
    // for BuyTicketsActivity's own member after the MasterActivity layer.
    BuyTicketsActivity_MembersInjector.injectGson(instance, providesGsonProvider.get());
    BuyTicketsActivity_MembersInjector.injectConfHelper(instance, getConfHelper());
    BuyTicketsActivity_MembersInjector.injectSharedPreferences(instance, providesSharedPreferencesProvider.get());
    return instance;
  }
}
