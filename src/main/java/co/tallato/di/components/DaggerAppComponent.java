package co.tallato.di.components;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import co.tallato.AssetParser;
import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.data.authentication.AuthenticationRepositoryImpl;
import co.tallato.data.authentication.local.AuthenticationLocalEntityStore;
import co.tallato.data.authentication.remote.AuthenticationRemoteEntityStore;
import co.tallato.data.authentication.remote.AuthenticationRemoteEntityStoreImpl;
import co.tallato.data.fare_capping.FareCappingRepositoryImpl;
import co.tallato.data.fare_capping.local.FareCappingLocalEntityStore;
import co.tallato.data.fare_capping.remote.FareCappingRemoteEntityStore;
import co.tallato.data.fare_capping.remote.FareCappingRemoteEntityStoreImpl_Factory;
import co.tallato.data.fare_medium.FareMediumRepositoryImpl;
import co.tallato.data.fare_medium.local.FareMediumLocalEntityStore;
import co.tallato.data.fare_medium.local.FareMediumLocalEntityStoreImpl;
import co.tallato.data.fare_medium.remote.FareMediumRemoteEntityStore;
import co.tallato.data.fare_medium.remote.FareMediumRemoteEntityStoreImpl_Factory;
import co.tallato.data.manage.ManageRepositoryImpl;
import co.tallato.data.manage.local.ManageLocalEntityStore;
import co.tallato.data.manage.remote.ManageRemoteEntityStore;
import co.tallato.data.manage.remote.ManageRemoteEntityStoreImpl_Factory;
import co.tallato.data.native_app_support.NativeAppSupportRepositoryImpl_Factory;
import co.tallato.data.native_app_support.local.NativeAppSupportLocalEntityStore;
import co.tallato.data.native_app_support.remote.NativeAppSupportRemoteEntityStore;
import co.tallato.data.native_app_support.remote.NativeAppSupportRemoteEntityStoreImpl_Factory;
import co.tallato.data.net.AccountRestApi;
import co.tallato.data.net.CoroutineAccountApi;
import co.tallato.data.net.CoroutineOvertureApi;
import co.tallato.data.net.OvertureRestApi;
import co.tallato.data.net.manager.NetworkManager;
import co.tallato.data.newStoreFilters.NewFiltersRepositoryImpl_Factory;
import co.tallato.data.newStoreFilters.local.NewFiltersLocalEntityStore;
import co.tallato.data.newStoreFilters.remote.NewFiltersRemoteEntityStore;
import co.tallato.data.newStoreFilters.remote.NewFiltersRemoteEntityStoreImpl_Factory;
import co.tallato.data.notification.NotificationRepositoryImpl;
import co.tallato.data.notification.local.NotificationDbHelper;
import co.tallato.data.notification.local.NotificationLocalEntityStore;
import co.tallato.data.notification.local.NotificationLocalEntityStoreImpl;
import co.tallato.data.notification.remote.NotificationRemoteEntityStore;
import co.tallato.data.notification.remote.NotificationRemoteEntityStoreImpl_Factory;
import co.tallato.data.notification_settings.NotificationSettingsRepositoryImpl_Factory;
import co.tallato.data.notification_settings.local.NotificationSettingsLocalEntityStore;
import co.tallato.data.notification_settings.remote.NotificationSettingsRemoteEntityStore;
import co.tallato.data.notification_settings.remote.NotificationSettingsRemoteEntityStoreImpl_Factory;
import co.tallato.data.passes.PassesRepositoryImpl_Factory;
import co.tallato.data.passes.local.PassesLocalEntityStore;
import co.tallato.data.passes.remote.PassesRemoteEntityStore;
import co.tallato.data.passes.remote.PassesRemoteEntityStoreImpl_Factory;
import co.tallato.data.payments.PaymentsRepositoryImpl;
import co.tallato.data.payments.local.PaymentsLocalEntityStore;
import co.tallato.data.payments.remote.PaymentsRemoteEntityStore;
import co.tallato.data.payments.remote.PaymentsRemoteEntityStoreImpl_Factory;
import co.tallato.data.product.ProductRepositoryImpl;
import co.tallato.data.product.local.ProductsLocalEntityStore;
import co.tallato.data.product.local.ProductsLocalStoreImpl;
import co.tallato.data.product.remote.ProductsRemoteEntityStore;
import co.tallato.data.product.remote.ProductsRemoteStoreImpl;
import co.tallato.data.purchase_history.OrderHistoryRepositoryImpl_Factory;
import co.tallato.data.purchase_history.local.OrderHistoryLocalEntityStore;
import co.tallato.data.purchase_history.remote.OrderHistoryRemoteEntityStore;
import co.tallato.data.purchase_history.remote.OrderHistoryRemoteEntityStoreImpl_Factory;
import co.tallato.data.resend_receipt.ResendReceiptRepositoryImpl_Factory;
import co.tallato.data.resend_receipt.local.ResendReceiptLocalEntityStore;
import co.tallato.data.resend_receipt.remote.ResendReceiptRemoteEntityStore;
import co.tallato.data.resend_receipt.remote.ResendReceiptRemoteRemoteEntityStoreImpl_Factory;
import co.tallato.data.schedules.GTFSRepositoryImpl_Factory;
import co.tallato.data.schedules.local.GTFSLocalEntityStore;
import co.tallato.data.schedules.local.GTFSLocalEntityStoreImpl_Factory;
import co.tallato.data.schedules.remote.GTFSRemoteEntityStore;
import co.tallato.data.schedules.remote.GTFSRemoteEntityStoreImpl_Factory;
import co.tallato.data.securityquestions.SecurityQuestionRepositoryImpl_Factory;
import co.tallato.data.securityquestions.local.SecurityQuestionLocalEntityStore;
import co.tallato.data.securityquestions.remote.SecurityQuestionRemoteEntityStore;
import co.tallato.data.securityquestions.remote.SecurityQuestionRemoteEntityStoreImpl_Factory;
import co.tallato.data.send_ticket.SendPassRepositoryImpl_Factory;
import co.tallato.data.send_ticket.local.SendPassLocalEntityStore;
import co.tallato.data.send_ticket.remote.SendPassRemoteEntityStore;
import co.tallato.data.send_ticket.remote.SendPassRemoteEntityStoreImpl_Factory;
import co.tallato.data.subscriptions.Remote.SubscriptionsRemoteEntityStore;
import co.tallato.data.subscriptions.local.SubscriptionsLocalEntityStore;
import co.tallato.data.ticket_history.local.TicketHistoryLocalEntityStore;
import co.tallato.data.ticket_history.remote.TicketHistoryRemoteEntityStore;
import co.tallato.data.ticket_storage.local.TransferPassLocalEntityStore;
import co.tallato.data.ticket_storage.remote.TransferPassRemoteEntityStore;
import co.tallato.data.userphoto.local.UserPhotoLocalEntityStore;
import co.tallato.data.userphoto.remote.UserPhotoRemoteEntityStore;
import co.tallato.data.voucher_redeem.local.VoucherRedeemLocalEntityStore;
import co.tallato.data.voucher_redeem.remote.VoucherRedeemRemoteEntityStore;
import co.tallato.di.modules.AppModule;
import co.tallato.di.modules.AppModule_ProvidesPostExecutionSchedulerFactory;
import co.tallato.di.modules.AppModule_ProvidesThreadSchedulerFactory;
import co.tallato.di.modules.ConfigModule;
import co.tallato.di.modules.ConfigModule_ProvideConfHelperFactory;
import co.tallato.domain.interactor.userphoto.GetUserPhoto;
import co.tallato.domain.interactor.userphoto.GetUserPhotoStatus;
import co.tallato.domain.model.common.BmErrorHandler;
import co.tallato.domain.model.common.ErrorHandler;
import co.tallato.domain.repository.AuthenticationRepository;
import co.tallato.domain.repository.FareCappingRepository;
import co.tallato.domain.repository.FareMediumRepository;
import co.tallato.domain.repository.GTFSRepository;
import co.tallato.domain.repository.ManageRepository;
import co.tallato.domain.repository.NativeAppSupportRepository;
import co.tallato.domain.repository.NotificationRepository;
import co.tallato.domain.repository.NotificationSettingsRepository;
import co.tallato.domain.repository.OrderHistoryRepository;
import co.tallato.domain.repository.PassesRepository;
import co.tallato.domain.repository.PaymentsRepository;
import co.tallato.domain.repository.ProductRepository;
import co.tallato.domain.repository.ResendReceiptRepository;
import co.tallato.domain.repository.SecurityQuestionRepository;
import co.tallato.domain.repository.SendPassRepository;
import co.tallato.domain.repository.StoreFiltersRepository;
import co.tallato.domain.repository.SubscriptionsRepository;
import co.tallato.domain.repository.TicketHistoryRepository;
import co.tallato.domain.repository.TransferPassRepository;
import co.tallato.domain.repository.UserPhotoRepository;
import co.tallato.domain.repository.VoucherRedeemRepository;
import co.tallato.formly.adapterdelegates.FormlyDelegatesValidator;
import co.tallato.helpers.RxEventBus;
import co.tallato.helpers.RxUtils;
import co.tallato.sdk.data.identifiers.IdentifiersRepository;
import co.tallato.sdk.data.identifiers.IdentifiersRepositoryImpl;
import co.tallato.sdk.data.identifiers.local.IdentifiersDaoImpl;
import co.tallato.sdk.data.identifiers.local.IdentifiersDbHelper;
import co.tallato.sdk.data.identifiers.local.IdentifiersLocalEntityStoreImpl;
import co.tallato.sdk.data.userAccount.UserAccountRepository;
import co.tallato.sdk.network_impl.API;
import co.tallato.sdk.network_impl.BMNetwork;
import co.tallato.shopping_cart.GooglePayUtil;
import co.tallato.use_tickets.passview.PassViewFactory;

import com.google.gson.Gson;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Provider and factory fields that wire the app's dependency graph:
 * stores, repositories, network clients and modules.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * The two module objects are held directly, with no Provider around them. This field is not read
   * through get() like the rest.
   */
  private AppModule appModule;

  private ConfigModule configModule;

  /**
   * Each Provider field is read through get(). Whether get() returns one shared object or a fresh
   * one each time depends on the binding behind the field, not on the field itself.
   */
  private Provider<AuthenticationLocalEntityStore> providesAuthenticationLocalEntityStoreProvider;

  private Provider<AuthenticationRemoteEntityStore> providesAuthenticationRemoteEntityStoreProvider;

  private Provider<AssetParser> assetParserProvider;

  /**
   * Context and Application are kept as two providers. Application is a Context subtype, but code
   * that asks for Context reads this field, not providesApplicationProvider.
   */
  private Provider<Context> providesContextProvider;

  /**
   * This concrete-typed field is separate from providesAuthenticationRemoteEntityStoreProvider,
   * which is typed by the interface. The two can hold different providers.
   */
  private Provider<AuthenticationRemoteEntityStoreImpl> authenticationRemoteEntityStoreImplProvider;

  private Provider<AuthenticationRepositoryImpl> authenticationRepositoryImplProvider;

  private Provider<AuthenticationRepository> providesAuthenticationRepositoryProvider;

  private Provider<SubscriptionsLocalEntityStore> providesSubscriptionsLocalEntityStoreProvider;

  private Provider<SubscriptionsRemoteEntityStore> providesSubscriptionsRemoteEntityStoreProvider;

  /**
   * This field supplies the SubscriptionsRepository; its generic name does not show that. It is
   * the only subscriptions repository field here.
   */
  private Provider<SubscriptionsRepository> providesProvider;

  private Provider<Application> providesApplicationProvider;

  private Provider<RxUtils> providesRxUtilsProvider;

  private Provider<ManageRemoteEntityStore> manageRemoteEntityStoreProvider;

  private Provider<ManageLocalEntityStore> manageLocalEntityStoreProvider;

  private Provider<ManageRepositoryImpl> manageRepositoryImplProvider;

  private Provider<ManageRepository> manageRepositoryProvider;

  /**
   * Some fields, like this one, are held as their concrete _Factory class rather than as
   * Provider<ManageRemoteEntityStore>. The interface-typed manageRemoteEntityStoreProvider above
   * is a separate field. Assigning one does not set the other.
   */
  private ManageRemoteEntityStoreImpl_Factory manageRemoteEntityStoreImplProvider;

  private Provider<FareMediumRemoteEntityStore> providesFareMediumRemoteEntityStoreProvider;

  private Provider<FareMediumLocalEntityStore> providesFareMediumLocalEntityStoreProvider;

  private Provider<FareMediumRepository> providesFareMediumRepositoryProvider;

  /**
   * This field is declared with no type argument, so get() returns Object and every use has to
   * cast. Nothing in the declaration restricts what the provider hands back.
   */
  private Provider fareMediumDbHelperProvider;

  private Provider<FareMediumLocalEntityStoreImpl> fareMediumLocalEntityStoreImplProvider;

  private FareMediumRemoteEntityStoreImpl_Factory fareMediumRemoteEntityStoreImplProvider;

  private Provider<FareMediumRepositoryImpl> fareMediumRepositoryImplProvider;

  private Provider<ProductsRemoteEntityStore> productsRemoteEntityStoreProvider;

  private Provider<ProductsLocalEntityStore> productsLocalEntityStoreProvider;

  private Provider<ProductRepositoryImpl> productRepositoryImplProvider;

  private Provider<ProductRepository> productRepositoryProvider;

  /**
   * Product stores use the names ProductsLocalStoreImpl and ProductsRemoteStoreImpl, without
   * "Entity". Searches for "ProductsLocalEntityStoreImpl" will not find these fields.
   */
  private Provider<ProductsLocalStoreImpl> productsLocalStoreImplProvider;

  private Provider<ProductsRemoteStoreImpl> productsRemoteStoreImplProvider;

  private Provider<OrderHistoryRemoteEntityStore> providesOrderHistoryRemoteEntityStoreProvider;

  private Provider<OrderHistoryLocalEntityStore> providesOrderHistoryLocalEntityStoreProvider;

  private OrderHistoryRepositoryImpl_Factory orderHistoryRepositoryImplProvider;

  private Provider<OrderHistoryRepository> providesOrderHistoryRepositoryProvider;

  private OrderHistoryRemoteEntityStoreImpl_Factory orderHistoryRemoteEntityStoreImplProvider;

  private Provider<GTFSRemoteEntityStore> providesGTFSRemoteEntityStoreProvider;

  /**
   * The name ends in "Impl", but the field is typed as the GTFSLocalEntityStore interface. The
   * concrete factory is gTFSLocalEntityStoreImplProvider below.
   */
  private Provider<GTFSLocalEntityStore> providesGTFSLocalEntityStoreImplProvider;

  private Provider<GTFSRepository> providesGTFSRepositoryProvider;

  private GTFSLocalEntityStoreImpl_Factory gTFSLocalEntityStoreImplProvider;

  private GTFSRemoteEntityStoreImpl_Factory gTFSRemoteEntityStoreImplProvider;

  private GTFSRepositoryImpl_Factory gTFSRepositoryImplProvider;

  private Provider<FareCappingLocalEntityStore> provideFareCappingLocalEntityStoreProvider;

  private Provider<FareCappingRemoteEntityStore> providesFareCappingRemoteEntityStoreProvider;

  private Provider<FareCappingRepository> providesFareCappingRepositoryProvider;

  private Provider<UserPhotoRemoteEntityStore> providesUserPhotoRemoteEntityStoreProvider;

  private Provider<UserPhotoLocalEntityStore> providesUserPhotoLocalEntityStoreProvider;

  private Provider<UserPhotoRepository> providesUserPhotoRepositoryProvider;

  private FareCappingRemoteEntityStoreImpl_Factory fareCappingRemoteEntityStoreImplProvider;

  private Provider<FareCappingRepositoryImpl> fareCappingRepositoryImplProvider;

  private Provider<TransferPassLocalEntityStore> providesTransferPassLocalEntityStoreProvider;

  private Provider<TransferPassRemoteEntityStore> providesTransferPassRemoteEntityStoreProvider;

  private Provider<TransferPassRepository> providesTransferPassRepositoryProvider;

  private Provider<PaymentsRemoteEntityStore> paymentsRemoteEntityStoreProvider;

  private PaymentsRemoteEntityStoreImpl_Factory paymentsRemoteEntityStoreImplProvider;

  private Provider<NotificationSettingsRemoteEntityStore> providesNotificationSettingsRemoteEntityStoreProvider;

  private Provider<NotificationSettingsLocalEntityStore> providesNotificationSettingsLocalEntityStoreProvider;

  private Provider<NotificationSettingsRepository> providesNotificationSettingsRepositoryProvider;

  private Provider<PaymentsLocalEntityStore> paymentsLocalEntityStoreProvider;

  private Provider<PaymentsRepositoryImpl> paymentsRepositoryImplProvider;

  private Provider<PaymentsRepository> paymentsRepositoryProvider;

  /**
   * This field is typed as TicketHistoryRemoteEntityStore even though its name says HistoryPasses.
   * It sits with the other two ticket history fields below.
   */
  private Provider<TicketHistoryRemoteEntityStore> providesHistoryPassesRemoteEntityStoreProvider;

  private Provider<TicketHistoryLocalEntityStore> providesTicketHistoryLocalEntityStoreProvider;

  private Provider<TicketHistoryRepository> providesTicketHistoryRepositoryProvider;

  private Provider<SecurityQuestionLocalEntityStore> providesSecurityLocalEntityStoreProvider;

  private Provider<SecurityQuestionRemoteEntityStore> providesSecurityRemoteEntityStoreProvider;

  /**
   * This field is typed as the concrete IdentifiersRepositoryImpl. It does not supply the
   * IdentifiersRepository interface; that is providesIdentifiersRepositoryProvider further down.
   */
  private Provider<IdentifiersRepositoryImpl> identifiersRepositoryImplProvider;

  private Provider<ResendReceiptRemoteEntityStore> providesResendReceiptRemoteEntityStoreProvider;

  private Provider<ResendReceiptLocalEntityStore> providesResendReceiptLocalEntityStoreProvider;

  private Provider<ResendReceiptRepository> providesResendReceiptRepositoryProvider;

  /**
   * The class name has "Remote" twice. Imports and the field name both use it exactly as written.
   */
  private ResendReceiptRemoteRemoteEntityStoreImpl_Factory resendReceiptRemoteRemoteEntityStoreImplProvider;

  private ResendReceiptRepositoryImpl_Factory resendReceiptRepositoryImplProvider;

  private Provider<NotificationLocalEntityStore> providesNotificationLocalEntityStoreProvider;

  private Provider<NotificationRemoteEntityStore> providesNotificationRemoteEntityStoreProvider;

  private Provider<NotificationRepository> providesNotificationRepositoryProvider;

  private Provider<NotificationDbHelper> notificationDbHelperProvider;

  private Provider<NotificationLocalEntityStoreImpl> notificationLocalEntityStoreImplProvider;

  private NotificationRemoteEntityStoreImpl_Factory notificationRemoteEntityStoreImplProvider;

  private Provider<NotificationRepositoryImpl> notificationRepositoryImplProvider;

  private NotificationSettingsRepositoryImpl_Factory notificationSettingsRepositoryImplProvider;

  private NotificationSettingsRemoteEntityStoreImpl_Factory notificationSettingsRemoteEntityStoreImplProvider;

  /**
   * This is the local store for native app support, despite the trailing "2". Its remote
   * counterpart is the next field, whose name also says "Local".
   */
  private Provider<NativeAppSupportLocalEntityStore> providesNativeAppSupportLocalEntityStoreProvider2;

  /**
   * The name says LocalEntityStore, but this field is typed as NativeAppSupportRemoteEntityStore.
   * The local store is the field above, the one ending in "2". Anything that needs the remote
   * store has to read this field.
   */
  private Provider<NativeAppSupportRemoteEntityStore> providesNativeAppSupportLocalEntityStoreProvider;

  private Provider<NativeAppSupportRepository> providesNativeAppSupportRepositoryProvider;

  private NativeAppSupportRemoteEntityStoreImpl_Factory nativeAppSupportRemoteEntityStoreImplProvider;

  private NativeAppSupportRepositoryImpl_Factory nativeAppSupportRepositoryImplProvider;

  private SecurityQuestionRemoteEntityStoreImpl_Factory securityQuestionRemoteEntityStoreImplProvider;

  private SecurityQuestionRepositoryImpl_Factory securityQuestionRepositoryImplProvider;

  private Provider<VoucherRedeemLocalEntityStore> providesVoucherRedeemLocalEntityStoreProvider;

  private Provider<VoucherRedeemRemoteEntityStore> providesVoucherRedeemRemoteEntityStoreProvider;

  private Provider<VoucherRedeemRepository> providesVoucherRedeemRepositoryProvider;

  private Provider<SecurityQuestionRepository> providesSecurityQuestionsProvider;

  private Provider<SendPassRemoteEntityStore> providesSendPassRemoteEntityStoreProvider;

  private Provider<SendPassLocalEntityStore> providesSendPassLocalEntityStoreProvider;

  private Provider<SendPassRepository> providesSendPassRepositoryProvider;

  private SendPassRemoteEntityStoreImpl_Factory sendPassRemoteEntityStoreImplProvider;

  private SendPassRepositoryImpl_Factory sendPassRepositoryImplProvider;

  private Provider<StoreFiltersRepository> providesStoreFiltersRepositoryProvider;

  private Provider<NewFiltersRemoteEntityStore> providesNewFiltersRemoteEntityStoreProvider;

  /**
   * Unlike its neighbours, this name starts with "providers", not "provides". A search for
   * "providesNewFilters" finds the remote store but misses this local one.
   */
  private Provider<NewFiltersLocalEntityStore> providersNewFiltersLocalEntityStoreProvider;

  private NewFiltersRemoteEntityStoreImpl_Factory newFiltersRemoteEntityStoreImplProvider;

  private NewFiltersRepositoryImpl_Factory newFiltersRepositoryImplProvider;

  /**
   * The OkHttp client and its Cache are separate providers. Changing one field's provider does not
   * change the other.
   */
  private Provider<OkHttpClient> providesOkHttpClientProvider;

  private Provider<Cache> providesOkHttpCacheProvider;

  private Provider<SharedPreferences> providesSharedPreferencesProvider;

  private Provider<AccountRestApi> providesAccountRestApiProvider;

  /**
   * These four fields share the type Provider<Retrofit>, so the compiler cannot tell them apart.
   * The account, coroutine account, coroutine Overture and Overture clients are told apart by name
   * only. If two of them are swapped, the code still compiles and requests go to the wrong client.
   */
  private Provider<Retrofit> provideAccountRetrofitProvider;

  private Provider<Retrofit> provideCoroutineAccountRetrofitProvider;

  private Provider<Retrofit> provideCoroutineOvertureRetrofitProvider;

  private Provider<Retrofit> provideOvertureRetrofitProvider;

  /**
   * Each API field pairs by name with one of the Retrofit fields above, a coroutine API with a
   * coroutine Retrofit. Renaming one side without the other breaks the pairing in name only.
   */
  private Provider<CoroutineAccountApi> providesCoroutineAccountApiProvider;

  private Provider<CoroutineOvertureApi> providesCoroutineOvertureApiProvider;

  private Provider<OvertureRestApi> providesOvertureRestApiProvider;

  private Provider<NetworkManager> provideNetworkMangerProvider;

  private Provider<BMNetwork> providesBmNetworkProvider;

  private Provider<UserAccountRepository> providesUserAccountRepositoryProvider;

  private Provider<PassesLocalEntityStore> providesPassLocalEntityStoreProvider;

  private Provider<PassesRemoteEntityStore> providesPassesRemoteEntityStoreProvider;

  private Provider<PassesRepository> providesPassesRepositoryProvider;

  private PassesRemoteEntityStoreImpl_Factory passesRemoteEntityStoreImplProvider;

  private PassesRepositoryImpl_Factory passesRepositoryImplProvider;

  /**
   * This factory is named after a ConfigModule method, and the scheduler factory fields near the
   * end are named after AppModule methods in the same way.
   */
  private ConfigModule_ProvideConfHelperFactory provideConfHelperProvider;

  private Provider<Gson> providesGsonProvider;

  private Provider<FormlyDelegatesValidator> formlyDelegatesValidatorProvider;

  private Provider<API> providesAPIProvider;

  /**
   * The two user photo interactors sit beside providesUserPhotoRepositoryProvider but have their
   * own providers. The repository field does not supply them.
   */
  private Provider<GetUserPhotoStatus> getUserPhotoStatusProvider;

  private Provider<GetUserPhoto> getUserPhotoProvider;

  private Provider<PassViewFactory> providePassViewFactoryProvider;

  private Provider<AnalyticsPlatformAdapter> providesAnalyticsHandlerProvider;

  /**
   * The identifiers fields run db helper, DAO, local store, then repository. These types come from
   * the sdk packages, not from co.tallato.data.
   */
  private Provider<IdentifiersDbHelper> identifiersDbHelperProvider;

  private Provider<IdentifiersDaoImpl> identifiersDaoImplProvider;

  private Provider<IdentifiersLocalEntityStoreImpl> identifiersLocalEntityStoreImplProvider;

  /**
   * This is the interface-typed identifiers repository. It is distinct from
   * identifiersRepositoryImplProvider above, even though both name the same repository.
   */
  private Provider<IdentifiersRepository> providesIdentifiersRepositoryProvider;

  private Provider<GooglePayUtil> providesGooglePayUtilProvider;

  /**
   * Both scheduler fields are held as concrete AppModule factory types, not as Provider fields.
   * The thread scheduler and post-execution scheduler are separate factories.
   */
  private AppModule_ProvidesThreadSchedulerFactory providesThreadSchedulerProvider;

  private AppModule_ProvidesPostExecutionSchedulerFactory providesPostExecutionSchedulerProvider;

  private Provider<RxEventBus> rxEventBusProvider;

  /**
   * ErrorHandler and BmErrorHandler are separate declared types with separate providers. Code that
   * takes one is not given the other through these fields.
   */
  private Provider<ErrorHandler> provideErrorHandlerProvider;

  private Provider<BmErrorHandler> bmErrorHandlerProvider;

}
