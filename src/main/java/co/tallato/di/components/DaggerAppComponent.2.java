package co.tallato.di.components;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import co.tallato.AssetParser;
import co.tallato.authentication.account_management.AccountManagementViewModel;
import co.tallato.authentication.change_password.ChangePasswordViewModel;
import co.tallato.authentication.voucher_code.VoucherCode;
import co.tallato.card_history.CardHistoryAdapter;
import co.tallato.data.subscriptions.Remote.SubscriptionsRemoteEntityStoreImpl_Factory;
import co.tallato.data.subscriptions.SubscriptionsRepositoryImpl_Factory;
import co.tallato.data.ticket_history.TicketHistoryRepositoryImpl_Factory;
import co.tallato.data.ticket_history.remote.TicketHistoryRemoteEntityStoreImpl_Factory;
import co.tallato.data.ticket_storage.TransferPassRepositoryImpl_Factory;
import co.tallato.data.ticket_storage.remote.TransferPassRemoteEntityStoreImpl_Factory;
import co.tallato.data.userphoto.UserPhotoRepositoryImpl;
import co.tallato.data.userphoto.local.UserPhotoDbHelper;
import co.tallato.data.userphoto.local.UserPhotoLocalEntityStoreImpl;
import co.tallato.data.userphoto.remote.UserPhotoRemoteEntityStoreImpl_Factory;
import co.tallato.data.voucher_redeem.VoucherRedeemRepositoryImpl_Factory;
import co.tallato.data.voucher_redeem.remote.VoucherRedeemRemoteEntityStoreImpl_Factory;
import co.tallato.di.modules.AppModule;
import co.tallato.di.modules.AppModule_ProvidesPostExecutionSchedulerFactory;
import co.tallato.di.modules.AppModule_ProvidesThreadSchedulerFactory;
import co.tallato.di.modules.ConfigModule;
import co.tallato.di.modules.ConfigModule_ProvideConfHelperFactory;
import co.tallato.di.modules.UiModule;
import co.tallato.domain.interactor.authentication.ChangePasswordUseCase;
import co.tallato.domain.interactor.authentication.GetUser;
import co.tallato.domain.interactor.authentication.SubmitVoucherCode;
import co.tallato.domain.interactor.authentication.UpdateUser;
import co.tallato.domain.interactor.autoload.GetAutoloadUseCase;
import co.tallato.domain.interactor.autoload.SaveAutoloadUseCase;
import co.tallato.domain.interactor.autoload.UpdateAutoloadUseCase;
import co.tallato.domain.interactor.fare_medium.GetFareMedia;
import co.tallato.domain.interactor.fare_medium.GetFareMedia_Factory;
import co.tallato.domain.interactor.fare_medium.GetFareMediumContents;
import co.tallato.domain.interactor.fare_medium.GetFareMediumContents_Factory;
import co.tallato.domain.interactor.notification.GetUnreadNotificationsCount;
import co.tallato.domain.interactor.passes.TransferPassUseCaseV1;
import co.tallato.domain.interactor.payments.DeletePayPalAccountUseCase;
import co.tallato.domain.interactor.payments.DeletePaymentMethodUseCase;
import co.tallato.domain.interactor.payments.GetPaymentMethodsUseCase;
import co.tallato.domain.interactor.payments.GetWalletLoadMoneyConfigUseCase;
import co.tallato.domain.interactor.product.GetAcceptedPaymentMethodsUseCase;
import co.tallato.domain.interactor.product.PurchaseOrderUseCase;
import co.tallato.domain.interactor.product.PurchaseOrderUseCase_Factory;
import co.tallato.domain.interactor.product.order.ApplyPromoCodeUseCase;
import co.tallato.domain.interactor.product.order.CreateOrderUseCase;
import co.tallato.domain.interactor.product.order.MakePaymentUseCase;
import co.tallato.domain.interactor.product.order.card.CardPurchaseUseCase;
import co.tallato.domain.interactor.product.order.ideal.GetPaymentUrlUseCase;
import co.tallato.domain.interactor.product.order.paypal.GetPayPalTokenUseCase;
import co.tallato.domain.interactor.resend_receipt.ResendReceiptUseCase;
import co.tallato.domain.interactor.securityquestions.UserSecurityQuestionUseCase;
import co.tallato.domain.interactor.userphoto.SetUserPhoto;
import co.tallato.domain.model.common.BmErrorHandler;
import co.tallato.domain.repository.AuthenticationRepository;
import co.tallato.domain.repository.FareMediumRepository;
import co.tallato.domain.repository.ManageRepository;
import co.tallato.domain.repository.NotificationRepository;
import co.tallato.domain.repository.PassesRepository;
import co.tallato.domain.repository.PaymentsRepository;
import co.tallato.domain.repository.ProductRepository;
import co.tallato.domain.repository.ResendReceiptRepository;
import co.tallato.domain.repository.SecurityQuestionRepository;
import co.tallato.helpers.ConfHelper;
import co.tallato.helpers.RxEventBus;
import co.tallato.helpers.RxUtils;
import co.tallato.manage.ManageCards;
import co.tallato.manage.ManageCards_Presenter_Factory;
import co.tallato.payment_methods.Payments;
import co.tallato.sdk.data.userAccount.UserAccountRepositoryImpl;
import co.tallato.sdk.data.userAccount.local.UserAccountDaoImpl;
import co.tallato.sdk.data.userAccount.local.UserAccountDbHelper_Factory;
import co.tallato.sdk.data.userAccount.local.UserAccountLocalEntityStoreImpl;
import co.tallato.sdk.network_impl.BMNetwork;
import co.tallato.securityquestion.UserSecurityQuestionChecker;
import co.tallato.shopping_cart.AcceptPaymentPresenter;
import co.tallato.shopping_cart.AcceptPaymentPresenter_Factory;
import co.tallato.shopping_cart.GooglePayUtil;
import co.tallato.tutorial.TutorialManager;
import co.tallato.use_tickets.MultiSelect;
import co.tallato.use_tickets.MultiSelect_Presenter_Factory;
import co.tallato.use_tickets.UseTickets;
import co.tallato.use_tickets.UseTickets_Presenter_Factory;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
    /**
     * Fields typed as Provider are read with get() at each request. Whether repeated get() calls
     * return the same object depends on the provider assigned during initialization.
     */
    private Provider<Application> providesApplicationProvider;

    private AppModule appModule;

    private Provider<Context> providesContextProvider;

    private Provider<AssetParser> assetParserProvider;

    private ConfigModule configModule;

    private Provider<RxUtils> providesRxUtilsProvider;

    private UiModule uiModule;

    private SubscriptionsRemoteEntityStoreImpl_Factory subscriptionsRemoteEntityStoreImplProvider;

    private Provider<BMNetwork> providesBmNetworkProvider;

    private SubscriptionsRepositoryImpl_Factory subscriptionsRepositoryImplProvider;

    private TicketHistoryRemoteEntityStoreImpl_Factory ticketHistoryRemoteEntityStoreImplProvider;

    private TicketHistoryRepositoryImpl_Factory ticketHistoryRepositoryImplProvider;

    private VoucherRedeemRemoteEntityStoreImpl_Factory voucherRedeemRemoteEntityStoreImplProvider;

    private VoucherRedeemRepositoryImpl_Factory voucherRedeemRepositoryImplProvider;

    private Provider<BmErrorHandler> bmErrorHandlerProvider;

    private Provider<ResendReceiptRepository> providesResendReceiptRepositoryProvider;

    private Provider<GooglePayUtil> providesGooglePayUtilProvider;

    private Provider<SharedPreferences> providesSharedPreferencesProvider;

    private Provider<NotificationRepository> providesNotificationRepositoryProvider;

    private Provider<FareMediumRepository> providesFareMediumRepositoryProvider;

    private Provider<SecurityQuestionRepository> providesSecurityQuestionsProvider;

    private Provider<ProductRepository> productRepositoryProvider;

    private Provider<PaymentsRepository> paymentsRepositoryProvider;

    private Provider<RxEventBus> rxEventBusProvider;

    private Provider<ManageRepository> manageRepositoryProvider;

    private UserAccountDbHelper_Factory userAccountDbHelperProvider;

    private Provider<UserAccountDaoImpl> userAccountDaoImplProvider;

    private Provider<UserAccountLocalEntityStoreImpl> userAccountLocalEntityStoreImplProvider;

    private Provider<UserAccountRepositoryImpl> userAccountRepositoryImplProvider;

    private Provider<TutorialManager> tutorialManagerProvider;

    private Provider<UserPhotoDbHelper> userPhotoDbHelperProvider;

    private UserPhotoRemoteEntityStoreImpl_Factory userPhotoRemoteEntityStoreImplProvider;

    private Provider<UserPhotoLocalEntityStoreImpl> userPhotoLocalEntityStoreImplProvider;

    private Provider<UserPhotoRepositoryImpl> userPhotoRepositoryImplProvider;

    private Provider<AuthenticationRepository> providesAuthenticationRepositoryProvider;

    private Provider<SetUserPhoto> setUserPhotoProvider;

    private Provider<PassesRepository> providesPassesRepositoryProvider;

    private TransferPassRemoteEntityStoreImpl_Factory transferPassRemoteEntityStoreImplProvider;

    private TransferPassRepositoryImpl_Factory transferPassRepositoryImplProvider;

    /**
     * Both initialization steps run inside the private constructor, before the instance can be
     * returned. Every getter below dereferences provider and module fields, so they must all be
     * assigned by then, or the first getter call fails.
     */
    private DaggerAppComponent(Builder builder) {
        initialize(builder);
        initialize2(builder);
    }

    /**
     * The constructor is private, so this builder is the only way to obtain a component.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * The module method runs again on every call, with the current Context and AssetParser. No
     * field holds the result, so each consumer gets the value of a separate call.
     */
    private ConfHelper getConfHelper() {
        return ConfigModule_ProvideConfHelperFactory.proxyProvideConfHelper(configModule, providesContextProvider.get(), assetParserProvider.get());
    }

    /**
     * Most use cases below take the same leading arguments: a repository, the work scheduler, the
     * post-execution scheduler and the Application. Some add more after these. The two schedulers
     * are read straight from appModule on every call, not through a Provider, so appModule must be
     * set before any use case is requested.
     */
    private ResendReceiptUseCase getResendReceiptUseCase() {
        return new ResendReceiptUseCase(providesResendReceiptRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    private TransferPassUseCaseV1 getTransferPassUseCaseV1() {
        return new TransferPassUseCaseV1(providesPassesRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    private GetUnreadNotificationsCount getGetUnreadNotificationsCount() {
        return new GetUnreadNotificationsCount(providesNotificationRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    private GetFareMedia getGetFareMedia() {
        return GetFareMedia_Factory.newGetFareMedia(providesFareMediumRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    private GetFareMediumContents getGetFareMediumContents() {
        return GetFareMediumContents_Factory.newGetFareMediumContents(providesFareMediumRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    private UserSecurityQuestionUseCase getUserSecurityQuestionUseCase() {
        return new UserSecurityQuestionUseCase(providesSecurityQuestionsProvider.get(), bmErrorHandlerProvider.get());
    }

    /**
     * Each checker gets a new UserSecurityQuestionUseCase and the result of its own getConfHelper
     * call.
     */
    private UserSecurityQuestionChecker getUserSecurityQuestionChecker() {
        return new UserSecurityQuestionChecker(getUserSecurityQuestionUseCase(), getConfHelper());
    }

    /**
     * The factory creates the presenter with no arguments, and injectPresenter then fills in its
     * members. Its dependencies therefore arrive after construction, not through the constructor.
     */
    private UseTickets.Presenter getPresenter() {
        return injectPresenter(UseTickets_Presenter_Factory.newPresenter());
    }

    private GetAcceptedPaymentMethodsUseCase getGetAcceptedPaymentMethodsUseCase() {
        return new GetAcceptedPaymentMethodsUseCase(productRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    /**
     * Of the product use cases here, only this one and CardPurchaseUseCase take BMNetwork as an
     * extra trailing argument.
     */
    private PurchaseOrderUseCase getPurchaseOrderUseCase() {
        return PurchaseOrderUseCase_Factory.newPurchaseOrderUseCase(productRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get(), providesBmNetworkProvider.get());
    }

    private MakePaymentUseCase getMakePaymentUseCase() {
        return new MakePaymentUseCase(productRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    /**
     * This MakePaymentUseCase is created for this use case alone. It is a different instance from
     * the one CardPurchaseUseCase gets.
     */
    private GetPaymentUrlUseCase getGetPaymentUrlUseCase() {
        return new GetPaymentUrlUseCase(productRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get(), getMakePaymentUseCase());
    }

    private CreateOrderUseCase getCreateOrderUseCase() {
        return new CreateOrderUseCase(productRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    /**
     * CreateOrderUseCase and MakePaymentUseCase come from their getters, so they are fresh
     * instances. They are not the objects that AcceptPaymentPresenter receives alongside this use
     * case. State kept inside one of them is not visible through the others.
     */
    private CardPurchaseUseCase getCardPurchaseUseCase() {
        return new CardPurchaseUseCase(productRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get(), getCreateOrderUseCase(), getMakePaymentUseCase(), providesBmNetworkProvider.get());
    }

    private GetPayPalTokenUseCase getGetPayPalTokenUseCase() {
        return new GetPayPalTokenUseCase(productRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    private ApplyPromoCodeUseCase getApplyPromoCodeUseCase() {
        return new ApplyPromoCodeUseCase(productRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    private GetPaymentMethodsUseCase getGetPaymentMethodsUseCase() {
        return new GetPaymentMethodsUseCase(paymentsRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    private GetWalletLoadMoneyConfigUseCase getGetWalletLoadMoneyConfigUseCase() {
        return new GetWalletLoadMoneyConfigUseCase(paymentsRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    /**
     * One call builds a whole new graph below the repositories. CreateOrderUseCase is built twice,
     * once directly and once inside CardPurchaseUseCase. MakePaymentUseCase is also built twice,
     * inside CardPurchaseUseCase and inside GetPaymentUrlUseCase. So the presenter never shares
     * use-case instances between its payment paths.
     */
    private AcceptPaymentPresenter getAcceptPaymentPresenter() {
        return AcceptPaymentPresenter_Factory.newAcceptPaymentPresenter(getConfHelper(), providesBmNetworkProvider.get(), providesSharedPreferencesProvider.get(), providesGooglePayUtilProvider.get(), getPurchaseOrderUseCase(), getGetPaymentUrlUseCase(), getCardPurchaseUseCase(), getCreateOrderUseCase(), getGetPayPalTokenUseCase(), getGetAcceptedPaymentMethodsUseCase(), getApplyPromoCodeUseCase(), getGetPaymentMethodsUseCase(), getGetWalletLoadMoneyConfigUseCase(), rxEventBusProvider.get());
    }

    /**
     * Unlike UseTickets.Presenter, this presenter gets BMNetwork and RxEventBus through its
     * constructor before injectPresenter2 handles its members.
     */
    private MultiSelect.Presenter getPresenter2() {
        return injectPresenter2(MultiSelect_Presenter_Factory.newPresenter(providesBmNetworkProvider.get(), rxEventBusProvider.get()));
    }

    private ChangePasswordUseCase getChangePasswordUseCase() {
        return new ChangePasswordUseCase(providesAuthenticationRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    /**
     * Each call returns a new view model with its own ConfHelper and ChangePasswordUseCase.
     * Nothing in this class keeps the instance.
     */
    private ChangePasswordViewModel getChangePasswordViewModel() {
        return new ChangePasswordViewModel(getConfHelper(), getChangePasswordUseCase());
    }

    private UpdateUser getUpdateUser() {
        return new UpdateUser(providesAuthenticationRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    private GetUser getGetUser() {
        return new GetUser(providesAuthenticationRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    /**
     * UpdateUser and GetUser are built separately, but both read from the same
     * providesAuthenticationRepositoryProvider.
     */
    private AccountManagementViewModel getAccountManagementViewModel() {
        return new AccountManagementViewModel(getConfHelper(), getUpdateUser(), getGetUser());
    }

    private SubmitVoucherCode getSubmitVoucherCode() {
        return new SubmitVoucherCode(providesAuthenticationRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    /**
     * The presenter is built directly with its constructor. Its SubmitVoucherCode is fresh on each
     * call.
     */
    private VoucherCode.Presenter getPresenter3() {
        return new VoucherCode.Presenter(getConfHelper(), providesRxUtilsProvider.get(), getSubmitVoucherCode());
    }

    private DeletePayPalAccountUseCase getDeletePayPalAccountUseCase() {
        return new DeletePayPalAccountUseCase(paymentsRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    private DeletePaymentMethodUseCase getDeletePaymentMethodUseCase() {
        return new DeletePaymentMethodUseCase(paymentsRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    /**
     * Arguments are passed by position to the constructor. The payment-method use cases built here
     * are separate from those held by any AcceptPaymentPresenter.
     */
    private Payments.Presenter getPresenter4() {
        return new Payments.Presenter(providesBmNetworkProvider.get(), getDeletePayPalAccountUseCase(), providesGooglePayUtilProvider.get(), getGetPaymentMethodsUseCase(), getGetAcceptedPaymentMethodsUseCase(), getDeletePaymentMethodUseCase(), getConfHelper());
    }

    private GetAutoloadUseCase getGetAutoloadUseCase() {
        return new GetAutoloadUseCase(manageRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    /**
     * One call runs the ConfHelper module method twice. The first run is direct. The second
     * happens inside getUserSecurityQuestionChecker, which also builds its own
     * UserSecurityQuestionUseCase.
     */
    private ManageCards.Presenter getPresenter5() {
        return ManageCards_Presenter_Factory.newPresenter(providesRxUtilsProvider.get(), getConfHelper(), getGetFareMedia(), getGetFareMediumContents(), getGetAutoloadUseCase(), getUserSecurityQuestionChecker());
    }

    /**
     * Each adapter receives the result of its own getConfHelper call.
     */
    private CardHistoryAdapter getCardHistoryAdapter() {
        return new CardHistoryAdapter(getConfHelper());
    }

    private SaveAutoloadUseCase getSaveAutoloadUseCase() {
        return new SaveAutoloadUseCase(manageRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    private UpdateAutoloadUseCase getUpdateAutoloadUseCase() {
        return new UpdateAutoloadUseCase(manageRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }
}
