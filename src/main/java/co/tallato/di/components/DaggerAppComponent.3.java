package co.tallato.di.components;

import android.app.Application;
import android.content.SharedPreferences;
import co.tallato.authentication.delete_account.DeleteAccountViewModel;
import co.tallato.authentication.delete_account.TransferFundAdapter;
import co.tallato.autoload.Autoload;
import co.tallato.autoload.Autoload_Presenter_Factory;
import co.tallato.di.modules.AppModule;
import co.tallato.di.modules.AppModule_ProvidesPostExecutionSchedulerFactory;
import co.tallato.di.modules.AppModule_ProvidesThreadSchedulerFactory;
import co.tallato.domain.interactor.authentication.ChangePinUseCase;
import co.tallato.domain.interactor.authentication.DeleteAccountUseCase;
import co.tallato.domain.interactor.authentication.GetOAuthTokenUseCase;
import co.tallato.domain.interactor.authentication.RegisterNewUserUseCase;
import co.tallato.domain.interactor.authentication.ResendVerificationEmailUseCase;
import co.tallato.domain.interactor.authentication.ResetPasswordUseCase;
import co.tallato.domain.interactor.autoload.DeleteAutoloadUseCase;
import co.tallato.domain.interactor.fare_capping.GetFareCappingUseCase;
import co.tallato.domain.interactor.fare_medium.GetAllVirtualCardsUseCase;
import co.tallato.domain.interactor.fare_medium.GetAutoLoadConfigUseCase;
import co.tallato.domain.interactor.fare_medium.RemoveFareMediumUseCase;
import co.tallato.domain.interactor.fare_medium.TransferBalanceUseCase;
import co.tallato.domain.interactor.fare_medium.TransferVirtualCardUseCase;
import co.tallato.domain.interactor.fare_medium.UpdateFareMediumStateUseCase;
import co.tallato.domain.interactor.init_fare_capping.GetInitFareCappingUseCase;
import co.tallato.domain.interactor.manage.CreateVirtualCardUseCase;
import co.tallato.domain.interactor.manage.FareMediaCategoriesUseCase;
import co.tallato.domain.interactor.manage.GetInstitutionListUseCase;
import co.tallato.domain.interactor.manage.LinkExistingCardUseCase;
import co.tallato.domain.interactor.manage.TransactionsUseCase;
import co.tallato.domain.interactor.manage.VerifyUPassEligibilityUseCase;
import co.tallato.domain.interactor.native_app_support.NativeAppSupportUseCase;
import co.tallato.domain.interactor.newStoreFilters.StoreFilterUseCase;
import co.tallato.domain.interactor.notification.GetNotificationsUseCase;
import co.tallato.domain.interactor.notification.MarkNotificationAsReadUseCase;
import co.tallato.domain.interactor.notification_settings.GetNotificationSettingsUseCase;
import co.tallato.domain.interactor.notification_settings.UpdateNotificationPermissionsUseCase;
import co.tallato.domain.interactor.passes.TransferPassUseCase;
import co.tallato.domain.interactor.payments.AddPayPalAccountUseCase;
import co.tallato.domain.interactor.payments.AddPaymentMethodV2UseCase;
import co.tallato.domain.interactor.payments.CreateWalletUseCase;
import co.tallato.domain.interactor.payments.DeleteAutoLoadForWalletUseCase;
import co.tallato.domain.interactor.payments.GetAutoLoadForWalletUseCase;
import co.tallato.domain.interactor.payments.GetRetailersWithAddressUseCase;
import co.tallato.domain.interactor.payments.GetRetailersWithLocationUseCase;
import co.tallato.domain.interactor.payments.IncommBarcodeDetailUseCase;
import co.tallato.domain.interactor.payments.SetAutoLoadForWalletUseCase;
import co.tallato.domain.interactor.payments.UpdateAutoLoadForWalletUseCase;
import co.tallato.domain.interactor.product.send_pass.SendPassUseCase;
import co.tallato.domain.interactor.purchase_history.OrderHistoryUseCase;
import co.tallato.domain.interactor.schedules.GetAgenciesUseCase;
import co.tallato.domain.interactor.schedules.GetDestinationStops;
import co.tallato.domain.interactor.schedules.GetOriginStops;
import co.tallato.domain.interactor.schedules.GetSchedules;
import co.tallato.domain.interactor.securityquestions.GetAllSecurityQuestionUseCase;
import co.tallato.domain.interactor.securityquestions.UpdateSecurityQuestionUseCase;
import co.tallato.domain.interactor.subscriptions.CancelSubscriptionsUseCase;
import co.tallato.domain.interactor.subscriptions.SubscriptionsUseCase;
import co.tallato.domain.interactor.ticket_history.TicketHistoryUseCase;
import co.tallato.domain.interactor.voucher_redeem.VoucherRedeemUseCase;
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
import co.tallato.domain.repository.PaymentsRepository;
import co.tallato.domain.repository.SecurityQuestionRepository;
import co.tallato.domain.repository.SendPassRepository;
import co.tallato.domain.repository.StoreFiltersRepository;
import co.tallato.domain.repository.SubscriptionsRepository;
import co.tallato.domain.repository.TicketHistoryRepository;
import co.tallato.domain.repository.TransferPassRepository;
import co.tallato.domain.repository.VoucherRedeemRepository;
import co.tallato.sdk.network_impl.BMNetwork;
import co.tallato.use_tickets.send_ticket_dialog.SendPassViewModel;

import javax.inject.Provider;

/**
 * Builds the use cases, view models and presenters that the component supplies, wiring each one
 * to its repository, the shared schedulers, the application and the error handler.
 */
public final class DaggerAppComponent implements AppComponent {
    /**
     * The getters call get() on these provider fields with no null checks, so every field must be
     * assigned before the first getter is used. Whether repeated get() calls return the same
     * repository depends on the bound provider, not on this class.
     */
    private Provider<BMNetwork> providesBmNetworkProvider;

    private Provider<SubscriptionsRepository> providesProvider;

    private Provider<PaymentsRepository> paymentsRepositoryProvider;

    private Provider<OrderHistoryRepository> providesOrderHistoryRepositoryProvider;

    private Provider<VoucherRedeemRepository> providesVoucherRedeemRepositoryProvider;

    private Provider<FareMediumRepository> providesFareMediumRepositoryProvider;

    private Provider<NotificationRepository> providesNotificationRepositoryProvider;

    /**
     * Two error-handler types are in play: this provider supplies ErrorHandler and
     * bmErrorHandlerProvider supplies BmErrorHandler. Each use case must receive the type its
     * constructor declares; the two are not swapped between builders.
     */
    private Provider<ErrorHandler> provideErrorHandlerProvider;

    private Provider<NotificationSettingsRepository> providesNotificationSettingsRepositoryProvider;

    private Provider<TicketHistoryRepository> providesTicketHistoryRepositoryProvider;

    private Provider<NativeAppSupportRepository> providesNativeAppSupportRepositoryProvider;

    private Provider<ManageRepository> manageRepositoryProvider;

    private Provider<BmErrorHandler> bmErrorHandlerProvider;

    private Provider<GTFSRepository> providesGTFSRepositoryProvider;

    private Provider<SendPassRepository> providesSendPassRepositoryProvider;

    private Provider<SecurityQuestionRepository> providesSecurityQuestionsProvider;

    private Provider<StoreFiltersRepository> providesStoreFiltersRepositoryProvider;

    private Provider<AuthenticationRepository> providesAuthenticationRepositoryProvider;

    private Provider<TransferPassRepository> providesTransferPassRepositoryProvider;

    private Provider<FareCappingRepository> providesFareCappingRepositoryProvider;

    private Provider<Application> providesApplicationProvider;

    private Provider<SharedPreferences> providesSharedPreferencesProvider;

    /**
     * appModule is handed to both scheduler factories on every use-case build, so it must be set
     * before any getter runs. Schedulers are fetched from the module on each call rather than held
     * in a field here.
     */
    private AppModule appModule;

    private DeleteAutoloadUseCase getDeleteAutoloadUseCase() {
        // Use cases of this shape take the repository, then the thread scheduler, then the
        // post-execution scheduler, then the Application. Keep the thread scheduler before the
        // post-execution scheduler, matching the factory names, so the constructor gets each in
        // the slot it expects.
        return new DeleteAutoloadUseCase(manageRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    private GetAutoLoadForWalletUseCase getGetAutoLoadForWalletUseCase() {
        return new GetAutoLoadForWalletUseCase(paymentsRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    private SetAutoLoadForWalletUseCase getSetAutoLoadForWalletUseCase() {
        return new SetAutoLoadForWalletUseCase(paymentsRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    private UpdateAutoLoadForWalletUseCase getUpdateAutoLoadForWalletUseCase() {
        return new UpdateAutoLoadForWalletUseCase(paymentsRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    private DeleteAutoLoadForWalletUseCase getDeleteAutoLoadForWalletUseCase() {
        // All four wallet autoload builders (get, set, update, delete) share the payments
        // repository and the scheduler form. Any new wallet autoload operation added to the
        // presenter needs a matching builder in this style.
        return new DeleteAutoLoadForWalletUseCase(paymentsRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    private Autoload.Presenter getPresenter6() {
        // Arguments are positional and must follow the parameter order of
        // Autoload_Presenter_Factory.newPresenter. Every use case this class makes with new is a
        // fresh instance per call, so each presenter built here gets its own autoload use cases.
        // The wallet autoload use cases read the payments repository, while
        // getDeleteAutoloadUseCase reads the manage repository.
        return Autoload_Presenter_Factory.newPresenter(getConfHelper(), providesBmNetworkProvider.get(), providesSharedPreferencesProvider.get(), getGetPaymentMethodsUseCase(), getGetAutoloadUseCase(), getSaveAutoloadUseCase(), getUpdateAutoloadUseCase(), getDeleteAutoloadUseCase(), getGetAutoLoadForWalletUseCase(), getSetAutoLoadForWalletUseCase(), getUpdateAutoLoadForWalletUseCase(), getDeleteAutoLoadForWalletUseCase(), getGetWalletLoadMoneyConfigUseCase());
    }

    private DeleteAccountUseCase getDeleteAccountUseCase() {
        // Account deletion goes through the authentication repository, the same source used by the
        // PIN, password-reset, verification-email, OAuth-token and registration builders.
        return new DeleteAccountUseCase(providesAuthenticationRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    private DeleteAccountViewModel getDeleteAccountViewModel() {
        // Arguments follow DeleteAccountViewModel's constructor order: account deletion, payment
        // methods, then getConfHelper(). getConfHelper() is called separately here and in
        // getTransferFundAdapter.
        return new DeleteAccountViewModel(getDeleteAccountUseCase(), getGetPaymentMethodsUseCase(), getConfHelper());
    }

    private TransferFundAdapter getTransferFundAdapter() {
        return new TransferFundAdapter(getConfHelper());
    }

    private SendPassUseCase getSendPassUseCase() {
        return new SendPassUseCase(providesSendPassRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    private SendPassViewModel getSendPassViewModel() {
        // Each SendPassViewModel built here gets a new SendPassUseCase, and with it a new get() on
        // the send-pass repository provider.
        return new SendPassViewModel(getSendPassUseCase());
    }

    private AddPayPalAccountUseCase getAddPayPalAccountUseCase() {
        return new AddPayPalAccountUseCase(paymentsRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    private AddPaymentMethodV2UseCase getAddPaymentMethodV2UseCase() {
        return new AddPaymentMethodV2UseCase(paymentsRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    private OrderHistoryUseCase getOrderHistoryUseCase() {
        return new OrderHistoryUseCase(providesOrderHistoryRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    private SubscriptionsUseCase getSubscriptionsUseCase() {
        // providesProvider is the SubscriptionsRepository provider. Both this builder and
        // getCancelSubscriptionsUseCase read from it.
        return new SubscriptionsUseCase(providesProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    private CancelSubscriptionsUseCase getCancelSubscriptionsUseCase() {
        return new CancelSubscriptionsUseCase(providesProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    private CreateWalletUseCase getCreateWalletUseCase() {
        return new CreateWalletUseCase(paymentsRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    private VoucherRedeemUseCase getVoucherRedeemUseCase() {
        // Takes BmErrorHandler instead of ErrorHandler. The same holds for the security-question,
        // change-PIN, institution-list, U-Pass eligibility, store-filter and transfer-pass
        // builders.
        return new VoucherRedeemUseCase(providesVoucherRedeemRepositoryProvider.get(), bmErrorHandlerProvider.get());
    }

    private GetAllVirtualCardsUseCase getGetAllVirtualCardsUseCase() {
        // The virtual-card listing and transfer builders use the scheduler form. The other
        // fare-medium builders below pass the repository with an ErrorHandler instead.
        return new GetAllVirtualCardsUseCase(providesFareMediumRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    private TransferVirtualCardUseCase getTransferVirtualCardUseCase() {
        return new TransferVirtualCardUseCase(providesFareMediumRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    private GetNotificationsUseCase getGetNotificationsUseCase() {
        // Use cases of this shape take only a repository and an ErrorHandler. This class passes
        // them no scheduler and no Application.
        return new GetNotificationsUseCase(providesNotificationRepositoryProvider.get(), provideErrorHandlerProvider.get());
    }

    private MarkNotificationAsReadUseCase getMarkNotificationAsReadUseCase() {
        return new MarkNotificationAsReadUseCase(providesNotificationRepositoryProvider.get(), provideErrorHandlerProvider.get());
    }

    private UpdateFareMediumStateUseCase getUpdateFareMediumStateUseCase() {
        return new UpdateFareMediumStateUseCase(providesFareMediumRepositoryProvider.get(), provideErrorHandlerProvider.get());
    }

    private RemoveFareMediumUseCase getRemoveFareMediumUseCase() {
        return new RemoveFareMediumUseCase(providesFareMediumRepositoryProvider.get(), provideErrorHandlerProvider.get());
    }

    private TicketHistoryUseCase getTicketHistoryUseCase() {
        return new TicketHistoryUseCase(providesTicketHistoryRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    private GetNotificationSettingsUseCase getGetNotificationSettingsUseCase() {
        return new GetNotificationSettingsUseCase(providesNotificationSettingsRepositoryProvider.get(), provideErrorHandlerProvider.get());
    }

    private UpdateNotificationPermissionsUseCase getUpdateNotificationPermissionsUseCase() {
        return new UpdateNotificationPermissionsUseCase(providesNotificationSettingsRepositoryProvider.get(), provideErrorHandlerProvider.get());
    }

    private NativeAppSupportUseCase getNativeAppSupportUseCase() {
        return new NativeAppSupportUseCase(providesNativeAppSupportRepositoryProvider.get(), provideErrorHandlerProvider.get());
    }

    private GetInitFareCappingUseCase getGetInitFareCappingUseCase() {
        // Reads the manage repository, not the fare-capping repository. Only
        // getGetFareCappingUseCase uses providesFareCappingRepositoryProvider.
        return new GetInitFareCappingUseCase(manageRepositoryProvider.get(), provideErrorHandlerProvider.get());
    }

    private GetAllSecurityQuestionUseCase getGetAllSecurityQuestionUseCase() {
        return new GetAllSecurityQuestionUseCase(providesSecurityQuestionsProvider.get(), bmErrorHandlerProvider.get());
    }

    private UpdateSecurityQuestionUseCase getUpdateSecurityQuestionUseCase() {
        return new UpdateSecurityQuestionUseCase(providesSecurityQuestionsProvider.get(), bmErrorHandlerProvider.get());
    }

    private GetOriginStops getGetOriginStops() {
        // The origin-stop, destination-stop, schedule and agency builders all read the GTFS
        // repository with an ErrorHandler.
        return new GetOriginStops(providesGTFSRepositoryProvider.get(), provideErrorHandlerProvider.get());
    }

    private GetDestinationStops getGetDestinationStops() {
        return new GetDestinationStops(providesGTFSRepositoryProvider.get(), provideErrorHandlerProvider.get());
    }

    private GetSchedules getGetSchedules() {
        return new GetSchedules(providesGTFSRepositoryProvider.get(), provideErrorHandlerProvider.get());
    }

    private GetAgenciesUseCase getGetAgenciesUseCase() {
        return new GetAgenciesUseCase(providesGTFSRepositoryProvider.get(), provideErrorHandlerProvider.get());
    }

    private FareMediaCategoriesUseCase getFareMediaCategoriesUseCase() {
        return new FareMediaCategoriesUseCase(manageRepositoryProvider.get(), provideErrorHandlerProvider.get());
    }

    private CreateVirtualCardUseCase getCreateVirtualCardUseCase() {
        return new CreateVirtualCardUseCase(manageRepositoryProvider.get(), provideErrorHandlerProvider.get());
    }

    private LinkExistingCardUseCase getLinkExistingCardUseCase() {
        return new LinkExistingCardUseCase(manageRepositoryProvider.get(), provideErrorHandlerProvider.get());
    }

    private TransactionsUseCase getTransactionsUseCase() {
        return new TransactionsUseCase(manageRepositoryProvider.get(), provideErrorHandlerProvider.get());
    }

    private GetRetailersWithLocationUseCase getGetRetailersWithLocationUseCase() {
        // The retailer lookups by location and by address both read the payments repository with
        // an ErrorHandler. They differ only in the use case class built.
        return new GetRetailersWithLocationUseCase(paymentsRepositoryProvider.get(), provideErrorHandlerProvider.get());
    }

    private GetRetailersWithAddressUseCase getGetRetailersWithAddressUseCase() {
        return new GetRetailersWithAddressUseCase(paymentsRepositoryProvider.get(), provideErrorHandlerProvider.get());
    }

    private ChangePinUseCase getChangePinUseCase() {
        return new ChangePinUseCase(providesAuthenticationRepositoryProvider.get(), bmErrorHandlerProvider.get());
    }

    private IncommBarcodeDetailUseCase getIncommBarcodeDetailUseCase() {
        return new IncommBarcodeDetailUseCase(paymentsRepositoryProvider.get(), provideErrorHandlerProvider.get());
    }

    private GetFareCappingUseCase getGetFareCappingUseCase() {
        return new GetFareCappingUseCase(providesFareCappingRepositoryProvider.get(), provideErrorHandlerProvider.get());
    }

    private ResetPasswordUseCase getResetPasswordUseCase() {
        return new ResetPasswordUseCase(providesAuthenticationRepositoryProvider.get(), provideErrorHandlerProvider.get());
    }

    private ResendVerificationEmailUseCase getResendVerificationEmailUseCase() {
        return new ResendVerificationEmailUseCase(providesAuthenticationRepositoryProvider.get(), provideErrorHandlerProvider.get());
    }

    private GetOAuthTokenUseCase getGetOAuthTokenUseCase() {
        return new GetOAuthTokenUseCase(providesAuthenticationRepositoryProvider.get(), provideErrorHandlerProvider.get());
    }

    private RegisterNewUserUseCase getRegisterNewUserUseCase() {
        return new RegisterNewUserUseCase(providesAuthenticationRepositoryProvider.get(), provideErrorHandlerProvider.get());
    }

    private GetAutoLoadConfigUseCase getGetAutoLoadConfigUseCase() {
        return new GetAutoLoadConfigUseCase(providesFareMediumRepositoryProvider.get(), provideErrorHandlerProvider.get());
    }

    private TransferBalanceUseCase getTransferBalanceUseCase() {
        return new TransferBalanceUseCase(providesFareMediumRepositoryProvider.get(), provideErrorHandlerProvider.get());
    }

    private GetInstitutionListUseCase getGetInstitutionListUseCase() {
        return new GetInstitutionListUseCase(manageRepositoryProvider.get(), bmErrorHandlerProvider.get());
    }

    private VerifyUPassEligibilityUseCase getVerifyUPassEligibilityUseCase() {
        return new VerifyUPassEligibilityUseCase(manageRepositoryProvider.get(), bmErrorHandlerProvider.get());
    }

    private StoreFilterUseCase getStoreFilterUseCase() {
        return new StoreFilterUseCase(providesStoreFiltersRepositoryProvider.get(), bmErrorHandlerProvider.get());
    }

    private TransferPassUseCase getTransferPassUseCase() {
        // Unlike the other builders that take an error handler, this one also passes the
        // Application, placed after the BmErrorHandler.
        return new TransferPassUseCase(providesTransferPassRepositoryProvider.get(), bmErrorHandlerProvider.get(), providesApplicationProvider.get());
    }
}
