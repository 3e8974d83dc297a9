package co.tallato.di.components;

import android.app.Application;
import android.content.SharedPreferences;
import co.tallato.CustomerMobileApp;
import co.tallato.CustomerMobileApp_MembersInjector;
import co.tallato.MainActivity;
import co.tallato.MainActivity_MembersInjector;
import co.tallato.add_payment_card.AddPaymentCardActivity;
import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.appnotification.NotificationDetailFragmentNew;
import co.tallato.appnotification.NotificationDetailFragmentNew_MembersInjector;
import co.tallato.appnotification.NotificationFragment;
import co.tallato.appnotification.NotificationFragment_MembersInjector;
import co.tallato.appnotification.NotificationsAdapter;
import co.tallato.appnotification.NotificationsAdapter_MembersInjector;
import co.tallato.base.BaseActivity_MembersInjector;
import co.tallato.base.BaseMvpFragment_MembersInjector;
import co.tallato.base.BaseMvvmFragment_MembersInjector;
import co.tallato.base.BaseViewModel_MembersInjector;
import co.tallato.base.MasterActivity_MembersInjector;
import co.tallato.base.ToolbarActivity_MembersInjector;
import co.tallato.buy_tickets.BuyTicketsActivityFragment;
import co.tallato.buy_tickets.BuyTicketsActivityFragment_MembersInjector;
import co.tallato.buy_tickets.BuyTicketsAdapter;
import co.tallato.buy_tickets.BuyTicketsAdapter_MembersInjector;
import co.tallato.buy_tickets.BuyTicketsPresenter;
import co.tallato.buy_tickets.BuyTicketsPresenter_MembersInjector;
import co.tallato.buy_tickets.filters.StoreFiltersFragment;
import co.tallato.buy_tickets.filters.StoreFiltersFragment_MembersInjector;
import co.tallato.data.net.manager.NetworkManager;
import co.tallato.di.modules.UiModule;
import co.tallato.di.modules.UiModule_CoroutineIoScopeFactory;
import co.tallato.di.modules.UiModule_CoroutineUiScopeFactory;
import co.tallato.helpers.RxEventBus;
import co.tallato.helpers.RxUtils;
import co.tallato.menu.MenuAdapter;
import co.tallato.menu.MenuAdapter_MembersInjector;
import co.tallato.menu.MenuFragment;
import co.tallato.menu.MenuFragment_MembersInjector;
import co.tallato.menu.MenuViewModel;
import co.tallato.menu.MenuViewModel_MembersInjector;
import co.tallato.payment_methods.PaymentMethodsFragment;
import co.tallato.payment_methods.PaymentMethodsFragment_MembersInjector;
import co.tallato.product_details.ProductDetailsActivity;
import co.tallato.product_details.ProductDetailsActivityFragment;
import co.tallato.product_details.ProductDetailsActivityFragment_MembersInjector;
import co.tallato.product_details.ProductDetailsActivity_MembersInjector;
import co.tallato.receipt.ReceiptFragment;
import co.tallato.receipt.ReceiptFragment_MembersInjector;
import co.tallato.sdk.data.identifiers.IdentifiersRepository;
import co.tallato.sdk.data.userAccount.UserAccountRepository;
import co.tallato.sdk.network_impl.BMNetwork;
import co.tallato.settings.SettingsFragment;
import co.tallato.settings.SettingsFragment_MembersInjector;
import co.tallato.settings.menu.SettingsMenuAdapter;
import co.tallato.settings.menu.SettingsMenuAdapter_MembersInjector;
import co.tallato.shopping_cart.AcceptPaymentActivity;
import co.tallato.shopping_cart.AcceptPaymentActivity_MembersInjector;
import co.tallato.shopping_cart.AcceptPaymentFragment;
import co.tallato.shopping_cart.AcceptPaymentFragment_MembersInjector;
import co.tallato.shopping_cart.GooglePayUtil;
import co.tallato.ticket_storage.TicketStorageFragment;
import co.tallato.ticket_storage.TicketStorageFragment_MembersInjector;
import co.tallato.tutorial.TutorialManager;
import co.tallato.use_tickets.FareMediumFragment;
import co.tallato.use_tickets.FareMediumFragment_MembersInjector;
import co.tallato.use_tickets.MultiSelect;
import co.tallato.use_tickets.MultiSelectFragment;
import co.tallato.use_tickets.MultiSelectFragment_MembersInjector;
import co.tallato.use_tickets.MultiSelectPassAdapter;
import co.tallato.use_tickets.MultiSelectPassAdapter_MembersInjector;
import co.tallato.use_tickets.MultiSelect_Presenter_MembersInjector;
import co.tallato.use_tickets.passview.BaseItemRowHolder;
import co.tallato.use_tickets.passview.BaseItemRowHolder_MembersInjector;
import co.tallato.use_tickets.passview.ImageViewRowHolder;
import co.tallato.use_tickets.passview.ImageViewRowHolder_MembersInjector;
import co.tallato.use_tickets.passview.PassViewFactory;
import co.tallato.use_tickets.passview.PassViewFactory_MembersInjector;
import co.tallato.use_tickets.passview.SingleItemRowHolder;
import co.tallato.use_tickets.passview.SingleItemRowHolder_MembersInjector;
import co.tallato.userphoto.AccountPhotoUploadFragment;
import co.tallato.webview.WebViewFragment;
import co.tallato.widgets.stackview.ViewHolder;
import co.tallato.widgets.stackview.ViewHolder_MembersInjector;

import com.google.gson.Gson;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  /**
   * None of these fields is assigned in this class body. They must all be set before any inject
   * method runs, or the get() calls below throw NullPointerException.
   */
  private Provider<NetworkManager> provideNetworkMangerProvider;

  private Provider<Application> providesApplicationProvider;

  private Provider<Gson> providesGsonProvider;

  private Provider<SharedPreferences> providesSharedPreferencesProvider;

  private Provider<RxUtils> providesRxUtilsProvider;

  private Provider<RxEventBus> rxEventBusProvider;

  private Provider<TutorialManager> tutorialManagerProvider;

  private Provider<BMNetwork> providesBmNetworkProvider;

  private Provider<GooglePayUtil> providesGooglePayUtilProvider;

  private Provider<IdentifiersRepository> providesIdentifiersRepositoryProvider;

  private Provider<UserAccountRepository> providesUserAccountRepositoryProvider;

  private Provider<AnalyticsPlatformAdapter> providesAnalyticsHandlerProvider;

  private Provider<PassViewFactory> providePassViewFactoryProvider;

  /**
   * Used only for the coroutine scopes of MenuViewModel, which are taken from the module directly
   * rather than through a Provider.
   */
  private UiModule uiModule;

  /**
   * AddPaymentCardActivity takes its ConfHelper through ToolbarActivity's injector, while the
   * other activities here use MasterActivity's.
   */
  private AddPaymentCardActivity injectAddPaymentCardActivity(AddPaymentCardActivity instance) {
    BaseActivity_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    ToolbarActivity_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  /**
   * BaseMvpFragment's fields come first so the base class is ready before the fragment's own
   * fields. ConfHelper is asked for twice, once for the base field and once for the fragment's
   * field. Whether the two fields share one object depends on what getConfHelper() returns.
   */
  private BuyTicketsActivityFragment injectBuyTicketsActivityFragment(
      BuyTicketsActivityFragment instance) {
    BaseMvpFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    BaseMvpFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BuyTicketsActivityFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BuyTicketsActivityFragment_MembersInjector.injectGson(instance, providesGsonProvider.get());
    BuyTicketsActivityFragment_MembersInjector.injectSharedPreferences(instance, providesSharedPreferencesProvider.get());
    BuyTicketsActivityFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    BuyTicketsActivityFragment_MembersInjector.injectGooglePayUtil(instance, providesGooglePayUtilProvider.get());
    return instance;
  }

  private BuyTicketsAdapter injectBuyTicketsAdapter(BuyTicketsAdapter instance) {
    BuyTicketsAdapter_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
    BuyTicketsAdapter_MembersInjector.injectConfHelper(instance, getConfHelper());
    BuyTicketsAdapter_MembersInjector.injectGson(instance, providesGsonProvider.get());
    BuyTicketsAdapter_MembersInjector.injectSharedPreferences(instance, providesSharedPreferencesProvider.get());
    BuyTicketsAdapter_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    return instance;
  }

  /**
   * The presenter gets its accepted-payment-methods use case from a fresh
   * getGetAcceptedPaymentMethodsUseCase() call on each injection.
   */
  private BuyTicketsPresenter injectBuyTicketsPresenter(BuyTicketsPresenter instance) {
    BuyTicketsPresenter_MembersInjector.injectBmNetwork(instance, providesBmNetworkProvider.get());
    BuyTicketsPresenter_MembersInjector.injectGooglePayUtil(instance, providesGooglePayUtilProvider.get());
    BuyTicketsPresenter_MembersInjector.injectConfHelper(instance, getConfHelper());
    BuyTicketsPresenter_MembersInjector.injectGetAcceptedPaymentMethodsUseCase(instance, getGetAcceptedPaymentMethodsUseCase());
    return instance;
  }

  /**
   * The base class's ConfHelper field and this fragment's ConfigHelper field are both filled from
   * getConfHelper(). The presenter comes from getPresenter(), not from a Provider field.
   */
  private FareMediumFragment injectFareMediumFragment(FareMediumFragment instance) {
    BaseMvpFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    BaseMvpFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    FareMediumFragment_MembersInjector.injectConfigHelper(instance, getConfHelper());
    FareMediumFragment_MembersInjector.injectUseTicketsPresenter(instance, getPresenter());
    FareMediumFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    FareMediumFragment_MembersInjector.injectEventBus(instance, rxEventBusProvider.get());
    FareMediumFragment_MembersInjector.injectTutorialManager(instance, tutorialManagerProvider.get());
    return instance;
  }

  /**
   * The analytics adapter is set twice, once on BaseActivity's field and once on
   * AcceptPaymentActivity's own field. Each value is a separate Provider.get() call, so whether
   * both fields hold one object depends on the provider's scope.
   */
  private AcceptPaymentActivity injectAcceptPaymentActivity(
      AcceptPaymentActivity instance) {
    BaseActivity_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    MasterActivity_MembersInjector.injectConfHelper(instance, getConfHelper());
    AcceptPaymentActivity_MembersInjector.injectGson(instance, providesGsonProvider.get());
    AcceptPaymentActivity_MembersInjector.injectSharedPreferences(instance, providesSharedPreferencesProvider.get());
    AcceptPaymentActivity_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    AcceptPaymentActivity_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    return instance;
  }

  /**
   * The presenter is built by getAcceptPaymentPresenter() at injection time, so each injected
   * fragment gets whatever that call returns then.
   */
  private AcceptPaymentFragment injectAcceptPaymentFragment(AcceptPaymentFragment instance) {
    BaseMvpFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    BaseMvpFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    AcceptPaymentFragment_MembersInjector.injectGson(instance, providesGsonProvider.get());
    AcceptPaymentFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    AcceptPaymentFragment_MembersInjector.injectSharedPreferences(instance, providesSharedPreferencesProvider.get());
    AcceptPaymentFragment_MembersInjector.injectPresenter(instance, getAcceptPaymentPresenter());
    AcceptPaymentFragment_MembersInjector.injectEventBus(instance, rxEventBusProvider.get());
    AcceptPaymentFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    return instance;
  }

  /**
   * MVVM fragments set ConfHelper before RxUtils, the reverse of the MVP fragments. Nothing here
   * depends on that order.
   */
  private TicketStorageFragment injectTicketStorageFragment(
      TicketStorageFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    TicketStorageFragment_MembersInjector.injectSharedPreferences(instance, providesSharedPreferencesProvider.get());
    TicketStorageFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    return instance;
  }

  /**
   * Only the base fragment's fields are injected. WebViewFragment adds none of its own here.
   */
  private WebViewFragment injectWebViewFragment(WebViewFragment instance) {
    BaseMvpFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    BaseMvpFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  private ReceiptFragment injectReceiptFragment(ReceiptFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    ReceiptFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    return instance;
  }

  /**
   * ConfHelper is written to both MasterActivity's field and ProductDetailsActivity's own field,
   * from two separate calls.
   */
  private ProductDetailsActivity injectProductDetailsActivity(
      ProductDetailsActivity instance) {
    BaseActivity_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    MasterActivity_MembersInjector.injectConfHelper(instance, getConfHelper());
    ProductDetailsActivity_MembersInjector.injectGson(instance, providesGsonProvider.get());
    ProductDetailsActivity_MembersInjector.injectConfHelper(instance, getConfHelper());
    ProductDetailsActivity_MembersInjector.injectSharedPreferences(instance, providesSharedPreferencesProvider.get());
    return instance;
  }

  /**
   * No base-class injector is called, so only this fragment's own Gson, ConfHelper and
   * SharedPreferences fields are filled.
   */
  private ProductDetailsActivityFragment injectProductDetailsActivityFragment(
      ProductDetailsActivityFragment instance) {
    ProductDetailsActivityFragment_MembersInjector.injectGson(instance, providesGsonProvider.get());
    ProductDetailsActivityFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    ProductDetailsActivityFragment_MembersInjector.injectSharedPreferences(instance, providesSharedPreferencesProvider.get());
    return instance;
  }

  /**
   * PassViewFactory is handed out through providePassViewFactoryProvider for
   * MultiSelectPassAdapter. This method fills the ConfHelper field of an instance passed in
   * directly.
   */
  private PassViewFactory injectPassViewFactory(PassViewFactory instance) {
    PassViewFactory_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  private BaseItemRowHolder injectBaseItemRowHolder(BaseItemRowHolder instance) {
    BaseItemRowHolder_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  /**
   * The inherited ConfHelper is set through BaseItemRowHolder's injector, the same way as in
   * injectBaseItemRowHolder. Only then come this holder's own event bus and repository fields.
   */
  private SingleItemRowHolder injectSingleItemRowHolder(SingleItemRowHolder instance) {
    BaseItemRowHolder_MembersInjector.injectConfHelper(instance, getConfHelper());
    SingleItemRowHolder_MembersInjector.injectEventBus(instance, rxEventBusProvider.get());
    SingleItemRowHolder_MembersInjector.injectIdentifiersRepository(instance, providesIdentifiersRepositoryProvider.get());
    SingleItemRowHolder_MembersInjector.injectUserAccountRepository(instance, providesUserAccountRepositoryProvider.get());
    return instance;
  }

  /**
   * Unlike SingleItemRowHolder, this holder gets no UserAccountRepository.
   */
  private ImageViewRowHolder injectImageViewRowHolder(ImageViewRowHolder instance) {
    BaseItemRowHolder_MembersInjector.injectConfHelper(instance, getConfHelper());
    ImageViewRowHolder_MembersInjector.injectEventBus(instance, rxEventBusProvider.get());
    ImageViewRowHolder_MembersInjector.injectIdentifiersRepository(instance, providesIdentifiersRepositoryProvider.get());
    return instance;
  }

  private ViewHolder injectViewHolder(ViewHolder instance) {
    ViewHolder_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  private PaymentMethodsFragment injectPaymentMethodsFragment(
      PaymentMethodsFragment instance) {
    BaseMvpFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    BaseMvpFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    PaymentMethodsFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    SettingsFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    return instance;
  }

  private SettingsMenuAdapter injectSettingsMenuAdapter(
      SettingsMenuAdapter instance) {
    SettingsMenuAdapter_MembersInjector.injectConfHelper(instance, getConfHelper());
    SettingsMenuAdapter_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    return instance;
  }

  /**
   * The application and both coroutine scopes belong to BaseViewModel and are set before
   * MenuViewModel's own ConfigHelper. Each injection asks uiModule for new IO and UI scopes, so
   * two view models do not share scopes through this method.
   */
  private MenuViewModel injectMenuViewModel(MenuViewModel instance) {
    BaseViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
    BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
    BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
    MenuViewModel_MembersInjector.injectConfigHelper(instance, getConfHelper());
    return instance;
  }

  private MenuAdapter injectMenuAdapter(MenuAdapter instance) {
    MenuAdapter_MembersInjector.injectConfHelper(instance, getConfHelper());
    MenuAdapter_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    return instance;
  }

  private MenuFragment injectMenuFragment(MenuFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    MenuFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    return instance;
  }

  /**
   * The application gets only the network manager and ConfHelper here.
   */
  private CustomerMobileApp injectCustomerMobileApp(CustomerMobileApp instance) {
    CustomerMobileApp_MembersInjector.injectNetworkManager(instance, provideNetworkMangerProvider.get());
    CustomerMobileApp_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  private NotificationFragment injectNotificationFragment(
      NotificationFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    NotificationFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    return instance;
  }

  private NotificationsAdapter injectNotificationsAdapter(
      NotificationsAdapter instance) {
    NotificationsAdapter_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  private NotificationDetailFragmentNew injectNotificationDetailFragmentNew(
      NotificationDetailFragmentNew instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    NotificationDetailFragmentNew_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    return instance;
  }

  /**
   * The adapter takes its PassViewFactory from the provider, not from injectPassViewFactory.
   */
  private MultiSelectPassAdapter injectMultiSelectPassAdapter(
      MultiSelectPassAdapter instance) {
    MultiSelectPassAdapter_MembersInjector.injectPassViewFactory(instance, providePassViewFactoryProvider.get());
    return instance;
  }

  private StoreFiltersFragment injectStoreFiltersFragment(StoreFiltersFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    StoreFiltersFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    return instance;
  }

  /**
   * Only the base MVVM fragment's fields are injected. The fragment adds none of its own here.
   */
  private AccountPhotoUploadFragment injectAccountPhotoUploadFragment(
      AccountPhotoUploadFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    return instance;
  }

  /**
   * Fills an existing MultiSelect.Presenter. MultiSelectFragment gets its presenter from
   * getPresenter2().
   */
  private MultiSelect.Presenter injectPresenter2(MultiSelect.Presenter instance) {
    MultiSelect_Presenter_MembersInjector.injectEventBus(instance, rxEventBusProvider.get());
    MultiSelect_Presenter_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    return instance;
  }

  /**
   * The presenter comes from getPresenter2() after the base fragment's RxUtils and ConfHelper are
   * set.
   */
  private MultiSelectFragment injectMultiSelectFragment(MultiSelectFragment instance) {
    BaseMvpFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    BaseMvpFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    MultiSelectFragment_MembersInjector.injectPresenter(instance, getPresenter2());
    return instance;
  }

  /**
   * MainActivity takes ConfHelper and the analytics adapter both on its base-class fields and on
   * its own fields, from separate calls. It also gets the identifiers and user account
   * repositories.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    BaseActivity_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    MasterActivity_MembersInjector.injectConfHelper(instance, getConfHelper());
    MainActivity_MembersInjector.injectConfHelper(instance, getConfHelper());
    MainActivity_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    MainActivity_MembersInjector.injectRepository(instance, providesIdentifiersRepositoryProvider.get());
    MainActivity_MembersInjector.injectUserAccountRepository(instance, providesUserAccountRepositoryProvider.get());
    return instance;
  }
}
