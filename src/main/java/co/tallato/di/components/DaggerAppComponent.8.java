package co.tallato.di.components;

import android.app.Application;
import android.content.SharedPreferences;
import co.tallato.addPaymentMethods.AddPaymentMethodsFragment;
import co.tallato.addPaymentMethods.AddPaymentMethodsFragment_MembersInjector;
import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.authentication.account_management.AccountManagementFragment;
import co.tallato.authentication.account_management.AccountManagementFragment_MembersInjector;
import co.tallato.authentication.change_password.ChangePasswordFragment;
import co.tallato.authentication.change_password.ChangePasswordFragment_MembersInjector;
import co.tallato.authentication.forgot_password.ForgotPasswordFragment;
import co.tallato.authentication.forgot_password.ForgotPasswordFragment_MembersInjector;
import co.tallato.authentication.sign_up.SignUpFragment;
import co.tallato.authentication.sign_up.SignUpFragment_MembersInjector;
import co.tallato.authentication.voucher_code.VoucherCodeFragment;
import co.tallato.authentication.voucher_code.VoucherCodeFragment_MembersInjector;
import co.tallato.autoload.AutoloadFragment;
import co.tallato.autoload.AutoloadFragment_MembersInjector;
import co.tallato.base.BaseMvpFragment_MembersInjector;
import co.tallato.base.BaseMvvmFragment_MembersInjector;
import co.tallato.base.BaseViewModel_MembersInjector;
import co.tallato.buy_tickets.BuyProductsAdapter;
import co.tallato.buy_tickets.BuyProductsAdapter_MembersInjector;
import co.tallato.card_history.CardHistoryFragment;
import co.tallato.card_history.CardHistoryFragment_MembersInjector;
import co.tallato.di.modules.UiModule;
import co.tallato.di.modules.UiModule_CoroutineIoScopeFactory;
import co.tallato.di.modules.UiModule_CoroutineUiScopeFactory;
import co.tallato.formly.adapter.FormlyAdapter;
import co.tallato.formly.adapter.FormlyAdapter_MembersInjector;
import co.tallato.formly.adapterdelegates.ButtonAdapterDelegate;
import co.tallato.formly.adapterdelegates.ButtonAdapterDelegate_ButtonViewHolder_MembersInjector;
import co.tallato.formly.adapterdelegates.DatePickerFragment;
import co.tallato.formly.adapterdelegates.DatePickerFragment_MembersInjector;
import co.tallato.formly.adapterdelegates.FormlyDelegatesValidator;
import co.tallato.helpers.EmailIntentBuilder;
import co.tallato.helpers.EmailIntentBuilder_MembersInjector;
import co.tallato.helpers.RatingAndFeedBackHelper;
import co.tallato.helpers.RatingAndFeedBackHelper_MembersInjector;
import co.tallato.helpers.RxEventBus;
import co.tallato.helpers.RxUtils;
import co.tallato.init_fare_capping.InitFareCappingFragment;
import co.tallato.init_fare_capping.InitFareCappingFragment_MembersInjector;
import co.tallato.manage.CardDetailsAdapter;
import co.tallato.manage.CardDetailsAdapter_MembersInjector;
import co.tallato.manage.ManageCardsFragment;
import co.tallato.manage.ManageCardsFragment_MembersInjector;
import co.tallato.manage.available_passes.AvailablePassesFragment;
import co.tallato.manage.available_passes.AvailablePassesFragment_MembersInjector;
import co.tallato.manage.createOrLinkVirtualCard.createVirtualCard.CreateVirtualCardFragment;
import co.tallato.manage.createOrLinkVirtualCard.linkExistingCard.LinkExistingCardFragment;
import co.tallato.notification_settings.NotificationSettingsFragment;
import co.tallato.notification_settings.NotificationSettingsFragment_MembersInjector;
import co.tallato.notification_settings.NotificationSettingsItemAdapter;
import co.tallato.notification_settings.NotificationSettingsItemAdapter_MembersInjector;
import co.tallato.payment_methods.PaymentMethodOrderComparator;
import co.tallato.payment_methods.PaymentMethodOrderComparator_MembersInjector;
import co.tallato.payment_methods.PaymentsFragment;
import co.tallato.payment_methods.PaymentsFragment_MembersInjector;
import co.tallato.purchase_history.OrderHistoryFragment;
import co.tallato.purchase_history.OrderHistoryFragment_MembersInjector;
import co.tallato.schedules.OriginDestinationSpinnerAdapter;
import co.tallato.schedules.OriginDestinationSpinnerAdapter_MembersInjector;
import co.tallato.schedules.SchedulesActivityFragment;
import co.tallato.securityquestion.settings.SecurityQuestionSettingViewModel;
import co.tallato.securityquestion.signup.SecurityQuestionSignUpFragment;
import co.tallato.securityquestion.signup.SecurityQuestionSignUpViewModel;
import co.tallato.shopping_cart_new.NewShoppingCartActivityFragment;
import co.tallato.shopping_cart_new.NewShoppingCartActivityFragment_MembersInjector;
import co.tallato.static_resource.ImageRendererFragment;
import co.tallato.static_resource.ImageRendererFragment_MembersInjector;
import co.tallato.subscriptions.ListSubscriptionsFragment;
import co.tallato.use_tickets.viewholder.FareMediumViewHolder;
import co.tallato.use_tickets.viewholder.FareMediumViewHolder_MembersInjector;
import co.tallato.use_tickets.viewholder.SingleItemViewHolder;
import co.tallato.use_tickets.viewholder.SingleItemViewHolder_MembersInjector;
import co.tallato.userphoto.AccountPhotoFragment;
import co.tallato.userphoto.AccountPhotoStandardsFragment;
import co.tallato.widgets.swiperefreshlayout.BmSwipeRefreshLayout;
import co.tallato.widgets.swiperefreshlayout.BmSwipeRefreshLayout_MembersInjector;

import com.google.gson.Gson;

import javax.inject.Provider;

/**
 * AppComponent implementation that sets dependencies on objects it did not construct, such as
 * fragments, adapters, view holders and view models. Each injectX method writes the fields onto
 * the given instance and returns that same instance, so a caller can inject and use it in one
 * expression. Shared dependencies come from the Provider fields below. The conf helper, view
 * models and presenters come from getter methods that are called anew for each field.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<FormlyDelegatesValidator> formlyDelegatesValidatorProvider;

  private UiModule uiModule;

  /**
   * Every Provider.get() below happens once per injected field. Whether two objects receive the
   * same analytics adapter, Gson, SharedPreferences or RxUtils is decided by each provider, not by
   * this class.
   */
  private Provider<AnalyticsPlatformAdapter> providesAnalyticsHandlerProvider;

  private Provider<RxEventBus> rxEventBusProvider;

  private Provider<Gson> providesGsonProvider;

  private Provider<SharedPreferences> providesSharedPreferencesProvider;

  private Provider<RxUtils> providesRxUtilsProvider;

  private Provider<Application> providesApplicationProvider;

  /**
   * Fragments built on BaseMvvmFragment first get the two base fields, conf helper then RxUtils,
   * and then any fields they declare themselves. A new BaseMvvmFragment subclass needs the same
   * two base calls, or the inherited fields stay unset.
   */
  private AccountPhotoStandardsFragment injectAccountPhotoStandardsFragment(AccountPhotoStandardsFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    return instance;
  }

  private AccountPhotoFragment injectAccountPhotoFragment(AccountPhotoFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    return instance;
  }

  private ForgotPasswordFragment injectForgotPasswordFragment(ForgotPasswordFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    ForgotPasswordFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    // The view model is set as a field here from getForgotPasswordViewModel(), not looked up
    // later, so the fragment can use it once injection returns.
    ForgotPasswordFragment_MembersInjector.injectViewModel(instance, getForgotPasswordViewModel());
    return instance;
  }

  /**
   * FormlyAdapter gets the validator from its provider, so the validator's lifetime is the
   * provider's and not the adapter's.
   */
  private FormlyAdapter injectFormlyAdapter(FormlyAdapter instance) {
    FormlyAdapter_MembersInjector.injectConfHelper(instance, getConfHelper());
    FormlyAdapter_MembersInjector.injectFormlyDelegatesValidator(instance, formlyDelegatesValidatorProvider.get());
    return instance;
  }

  private SignUpFragment injectSignUpFragment(SignUpFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    SignUpFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    SignUpFragment_MembersInjector.injectViewModel(instance, getSignUpViewModel());
    return instance;
  }

  /**
   * ButtonViewHolder is a nested class, so its injector is named after both the outer and the
   * inner class. Only the analytics adapter is set on it.
   */
  private ButtonAdapterDelegate.ButtonViewHolder injectButtonViewHolder(ButtonAdapterDelegate.ButtonViewHolder instance) {
    ButtonAdapterDelegate_ButtonViewHolder_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    return instance;
  }

  private ChangePasswordFragment injectChangePasswordFragment(ChangePasswordFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    ChangePasswordFragment_MembersInjector.injectChangePasswordViewModel(instance, getChangePasswordViewModel());
    ChangePasswordFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    return instance;
  }

  private AccountManagementFragment injectAccountManagementFragment(AccountManagementFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    AccountManagementFragment_MembersInjector.injectAccountManagementViewModel(instance, getAccountManagementViewModel());
    AccountManagementFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    return instance;
  }

  /**
   * BaseMvpFragment subclasses set RxUtils before the conf helper, the reverse of the
   * BaseMvvmFragment order. The two setters write separate fields, so either order leaves the same
   * state.
   */
  private VoucherCodeFragment injectVoucherCodeFragment(VoucherCodeFragment instance) {
    BaseMvpFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    BaseMvpFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    // Each MVP fragment takes its presenter from its own numbered getter. VoucherCodeFragment uses
    // getPresenter3(), PaymentsFragment getPresenter4(), ManageCardsFragment getPresenter5() and
    // AutoloadFragment getPresenter6(). Swapping two getters hands a fragment the wrong presenter.
    VoucherCodeFragment_MembersInjector.injectPresenter(instance, getPresenter3());
    VoucherCodeFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    return instance;
  }

  private ImageRendererFragment injectImageRendererFragment(ImageRendererFragment instance) {
    ImageRendererFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  private BmSwipeRefreshLayout injectBmSwipeRefreshLayout(BmSwipeRefreshLayout instance) {
    BmSwipeRefreshLayout_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  private PaymentsFragment injectPaymentsFragment(PaymentsFragment instance) {
    BaseMvpFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    BaseMvpFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    PaymentsFragment_MembersInjector.injectPresenter(instance, getPresenter4());
    PaymentsFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    return instance;
  }

  /**
   * The cart fragment gets SharedPreferences and Gson on top of the base fields. These come from
   * the same providers the products adapter uses.
   */
  private NewShoppingCartActivityFragment injectNewShoppingCartActivityFragment(NewShoppingCartActivityFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    NewShoppingCartActivityFragment_MembersInjector.injectSharedPreferences(instance, providesSharedPreferencesProvider.get());
    NewShoppingCartActivityFragment_MembersInjector.injectGson(instance, providesGsonProvider.get());
    NewShoppingCartActivityFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    return instance;
  }

  private LinkExistingCardFragment injectLinkExistingCardFragment(LinkExistingCardFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    return instance;
  }

  private CreateVirtualCardFragment injectCreateVirtualCardFragment(CreateVirtualCardFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    return instance;
  }

  private ManageCardsFragment injectManageCardsFragment(ManageCardsFragment instance) {
    BaseMvpFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    BaseMvpFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    ManageCardsFragment_MembersInjector.injectPresenter(instance, getPresenter5());
    // ManageCardsFragment has a conf helper field of its own besides the one from BaseMvpFragment,
    // so it is set twice. Each field gets its own getConfHelper() call, so whether both hold the
    // same object depends on what getConfHelper() returns.
    ManageCardsFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    ManageCardsFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    return instance;
  }

  /**
   * BuyProductsAdapter is an adapter, not a fragment, so nothing from a base class is set. It
   * receives the Application, conf helper, Gson, SharedPreferences and analytics adapter directly.
   */
  private BuyProductsAdapter injectBuyProductsAdapter(BuyProductsAdapter instance) {
    BuyProductsAdapter_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
    BuyProductsAdapter_MembersInjector.injectConfHelper(instance, getConfHelper());
    BuyProductsAdapter_MembersInjector.injectGson(instance, providesGsonProvider.get());
    BuyProductsAdapter_MembersInjector.injectSharedPreferences(instance, providesSharedPreferencesProvider.get());
    BuyProductsAdapter_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    return instance;
  }

  private NotificationSettingsFragment injectNotificationSettingsFragment(NotificationSettingsFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    NotificationSettingsFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    return instance;
  }

  private NotificationSettingsItemAdapter injectNotificationSettingsItemAdapter(NotificationSettingsItemAdapter instance) {
    NotificationSettingsItemAdapter_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  private AvailablePassesFragment injectAvailablePassesFragment(AvailablePassesFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    AvailablePassesFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    return instance;
  }

  private SchedulesActivityFragment injectSchedulesActivityFragment(SchedulesActivityFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    return instance;
  }

  private OriginDestinationSpinnerAdapter injectOriginDestinationSpinnerAdapter(
      OriginDestinationSpinnerAdapter instance) {
    OriginDestinationSpinnerAdapter_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  private DatePickerFragment injectDatePickerFragment(DatePickerFragment instance) {
    DatePickerFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  private SingleItemViewHolder injectSingleItemViewHolder(SingleItemViewHolder instance) {
    SingleItemViewHolder_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  private FareMediumViewHolder injectFareMediumViewHolder(FareMediumViewHolder instance) {
    FareMediumViewHolder_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  private CardHistoryFragment injectCardHistoryFragment(CardHistoryFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    CardHistoryFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    // The card history adapter comes from getCardHistoryAdapter() on each injection and is set
    // before the fragment is returned.
    CardHistoryFragment_MembersInjector.injectCardHistoryAdapter(instance, getCardHistoryAdapter());
    return instance;
  }

  /**
   * Only AutoloadFragment gets the event bus. Any other screen that needs it has to be added here
   * explicitly.
   */
  private AutoloadFragment injectAutoloadFragment(AutoloadFragment instance) {
    BaseMvpFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    BaseMvpFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    AutoloadFragment_MembersInjector.injectPresenter(instance, getPresenter6());
    AutoloadFragment_MembersInjector.injectEventBus(instance, rxEventBusProvider.get());
    AutoloadFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    return instance;
  }

  private InitFareCappingFragment injectInitFareCappingFragment(InitFareCappingFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    InitFareCappingFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    return instance;
  }

  private CardDetailsAdapter injectCardDetailsAdapter(CardDetailsAdapter instance) {
    CardDetailsAdapter_MembersInjector.injectConfHelper(instance, getConfHelper());
    CardDetailsAdapter_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    return instance;
  }

  private PaymentMethodOrderComparator injectPaymentMethodOrderComparator(
      PaymentMethodOrderComparator instance) {
    PaymentMethodOrderComparator_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  /**
   * Only the analytics adapter is set. Neither the conf helper nor RxUtils is injected into this
   * fragment.
   */
  private AddPaymentMethodsFragment injectAddPaymentMethodsFragment(AddPaymentMethodsFragment instance) {
    AddPaymentMethodsFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    return instance;
  }

  private EmailIntentBuilder injectEmailIntentBuilder(EmailIntentBuilder instance) {
    EmailIntentBuilder_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  private OrderHistoryFragment injectOrderHistoryFragment(OrderHistoryFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    OrderHistoryFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    return instance;
  }

  private ListSubscriptionsFragment injectListSubscriptionsFragment(ListSubscriptionsFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    return instance;
  }

  private RatingAndFeedBackHelper injectRatingAndFeedBackHelper(RatingAndFeedBackHelper instance) {
    RatingAndFeedBackHelper_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  /**
   * View models get the Application and an IO and a UI coroutine scope through BaseViewModel.
   * Nothing specific to the security question view models is injected.
   */
  private SecurityQuestionSignUpViewModel injectSecurityQuestionSignUpViewModel(
      SecurityQuestionSignUpViewModel instance) {
    BaseViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
    // Both coroutine scopes are taken from uiModule on every injection rather than from a stored
    // Provider. Whether two view models share a scope is therefore up to UiModule. uiModule must
    // be assigned before any view model is injected here.
    BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
    BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
    return instance;
  }

  private SecurityQuestionSettingViewModel injectSecurityQuestionSettingViewModel(
      SecurityQuestionSettingViewModel instance) {
    BaseViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
    BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
    BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
    return instance;
  }

  /**
   * Only the two BaseMvvmFragment fields are set. The fragment's view model is not injected by
   * this method.
   */
  private SecurityQuestionSignUpFragment injectSecurityQuestionSignUpFragment(
      SecurityQuestionSignUpFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    return instance;
  }
}
