/*
 * Assembles the app's object graph and hands its objects to activities, fragments, adapters, view
 * holders, presenters and view models. The nested Builder collects module instances, and build()
 * rejects a missing AppModule, ConfigModule or NetworkModule and creates defaults for the other
 * five. The private constructor then runs initialize and initialize2, which wire one HTTP stack,
 * the per-feature remote and local stores and the repositories into provider fields. Fields
 * wrapped with DoubleCheck.provider return one shared instance for the component's lifetime, while
 * unwrapped factories and the private get methods build a new object on every call. Each public
 * inject method passes its target to a private injector that sets fields through the target's
 * members injector, and each public view model getter builds a view model and, for most types,
 * fills its base fields the same way.
 */
package co.tallato.di.components;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import co.tallato.AssetParser;
import co.tallato.AssetParser_Factory;
import co.tallato.CustomerMobileApp;
import co.tallato.CustomerMobileApp_MembersInjector;
import co.tallato.MainActivity;
import co.tallato.MainActivity_MembersInjector;
import co.tallato.addPaymentMethods.AddPaymentMethodsFragment;
import co.tallato.addPaymentMethods.AddPaymentMethodsFragment_MembersInjector;
import co.tallato.addPaymentMethods.AddPaymentMethodsViewModel;
import co.tallato.add_payment_card.AddPaymentCardActivity;
import co.tallato.add_payment_card.AddPaymentCardFragment;
import co.tallato.add_payment_card.AddPaymentCardFragment_MembersInjector;
import co.tallato.add_payment_card.AddPaymentCardViewModel;
import co.tallato.add_wallet.AddWalletFragment;
import co.tallato.add_wallet.AddWalletFragment_MembersInjector;
import co.tallato.add_wallet.AddWalletViewModel;
import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.appnotification.NotificationDetailFragmentNew;
import co.tallato.appnotification.NotificationDetailFragmentNew_MembersInjector;
import co.tallato.appnotification.NotificationFragment;
import co.tallato.appnotification.NotificationFragment_MembersInjector;
import co.tallato.appnotification.NotificationViewModel;
import co.tallato.appnotification.NotificationsAdapter;
import co.tallato.appnotification.NotificationsAdapter_MembersInjector;
import co.tallato.authentication.account_management.AccountManagementFragment;
import co.tallato.authentication.account_management.AccountManagementFragment_MembersInjector;
import co.tallato.authentication.account_management.AccountManagementViewModel;
import co.tallato.authentication.change_password.ChangePasswordFragment;
import co.tallato.authentication.change_password.ChangePasswordFragment_MembersInjector;
import co.tallato.authentication.change_password.ChangePasswordViewModel;
import co.tallato.authentication.delete_account.DeleteAccountFragment;
import co.tallato.authentication.delete_account.DeleteAccountFragment_MembersInjector;
import co.tallato.authentication.delete_account.DeleteAccountViewModel;
import co.tallato.authentication.delete_account.TransferFundAdapter;
import co.tallato.authentication.forgot_password.ForgotPasswordFragment;
import co.tallato.authentication.forgot_password.ForgotPasswordFragment_MembersInjector;
import co.tallato.authentication.forgot_password.ForgotPasswordViewModel;
import co.tallato.authentication.forgot_password.ForgotPasswordViewModel_Factory;
import co.tallato.authentication.manage_pin.ManagePinFragment;
import co.tallato.authentication.manage_pin.ManagePinViewModel;
import co.tallato.authentication.manage_pin.ManagePinViewModel_Factory;
import co.tallato.authentication.sign_up.SignUpFragment;
import co.tallato.authentication.sign_up.SignUpFragment_MembersInjector;
import co.tallato.authentication.sign_up.SignUpViewModel;
import co.tallato.authentication.sign_up.SignUpViewModel_Factory;
import co.tallato.authentication.signin.SignInFragment;
import co.tallato.authentication.signin.SignInFragment_MembersInjector;
import co.tallato.authentication.signin.SignInViewModel;
import co.tallato.authentication.signin.SignInViewModel_Factory;
import co.tallato.authentication.voucher_code.VoucherCode;
import co.tallato.authentication.voucher_code.VoucherCodeFragment;
import co.tallato.authentication.voucher_code.VoucherCodeFragment_MembersInjector;
import co.tallato.autoload.Autoload;
import co.tallato.autoload.AutoloadFragment;
import co.tallato.autoload.AutoloadFragment_MembersInjector;
import co.tallato.autoload.Autoload_Presenter_Factory;
import co.tallato.base.BaseActivity_MembersInjector;
import co.tallato.base.BaseMvpFragment_MembersInjector;
import co.tallato.base.BaseMvvmFragment_MembersInjector;
import co.tallato.base.BaseViewModel;
import co.tallato.base.BaseViewModel_MembersInjector;
import co.tallato.base.MasterActivity;
import co.tallato.base.MasterActivity_MembersInjector;
import co.tallato.base.NavigationMenuAdapter;
import co.tallato.base.ToolbarActivity;
import co.tallato.base.ToolbarActivity_MembersInjector;
import co.tallato.buy_tickets.BuyProductsAdapter;
import co.tallato.buy_tickets.BuyProductsAdapter_MembersInjector;
import co.tallato.buy_tickets.BuyTicketsActivity;
import co.tallato.buy_tickets.BuyTicketsActivityFragment;
import co.tallato.buy_tickets.BuyTicketsActivityFragment_MembersInjector;
import co.tallato.buy_tickets.BuyTicketsActivity_MembersInjector;
import co.tallato.buy_tickets.BuyTicketsAdapter;
import co.tallato.buy_tickets.BuyTicketsAdapter_MembersInjector;
import co.tallato.buy_tickets.BuyTicketsPresenter;
import co.tallato.buy_tickets.BuyTicketsPresenter_MembersInjector;
import co.tallato.buy_tickets.filters.NewStoreFiltersFragment;
import co.tallato.buy_tickets.filters.StoreFiltersAdapter;
import co.tallato.buy_tickets.filters.StoreFiltersFragment;
import co.tallato.buy_tickets.filters.StoreFiltersFragment_MembersInjector;
import co.tallato.buy_tickets.filters.StoreFiltersViewModel;
import co.tallato.card_history.CardHistoryAdapter;
import co.tallato.card_history.CardHistoryFragment;
import co.tallato.card_history.CardHistoryFragment_MembersInjector;
import co.tallato.card_history.CardHistoryViewModel;
import co.tallato.card_history.CardHistoryViewModel_Factory;
import co.tallato.data.authentication.AuthenticationRepositoryImpl;
import co.tallato.data.authentication.AuthenticationRepositoryImpl_Factory;
import co.tallato.data.authentication.local.AuthenticationLocalEntityStore;
import co.tallato.data.authentication.local.AuthenticationLocalEntityStoreImpl_Factory;
import co.tallato.data.authentication.remote.AuthenticationRemoteEntityStore;
import co.tallato.data.authentication.remote.AuthenticationRemoteEntityStoreImpl;
import co.tallato.data.authentication.remote.AuthenticationRemoteEntityStoreImpl_Factory;
import co.tallato.data.fare_capping.FareCappingRepositoryImpl;
import co.tallato.data.fare_capping.FareCappingRepositoryImpl_Factory;
import co.tallato.data.fare_capping.local.FareCappingLocalEntityStore;
import co.tallato.data.fare_capping.local.FareCappingLocalEntityStoreImpl_Factory;
import co.tallato.data.fare_capping.remote.FareCappingRemoteEntityStore;
import co.tallato.data.fare_capping.remote.FareCappingRemoteEntityStoreImpl_Factory;
import co.tallato.data.fare_medium.FareMediumRepositoryImpl;
import co.tallato.data.fare_medium.FareMediumRepositoryImpl_Factory;
import co.tallato.data.fare_medium.local.FareMediumDbHelper_Factory;
import co.tallato.data.fare_medium.local.FareMediumLocalEntityStore;
import co.tallato.data.fare_medium.local.FareMediumLocalEntityStoreImpl;
import co.tallato.data.fare_medium.local.FareMediumLocalEntityStoreImpl_Factory;
import co.tallato.data.fare_medium.remote.FareMediumRemoteEntityStore;
import co.tallato.data.fare_medium.remote.FareMediumRemoteEntityStoreImpl_Factory;
import co.tallato.data.manage.ManageRepositoryImpl;
import co.tallato.data.manage.ManageRepositoryImpl_Factory;
import co.tallato.data.manage.local.ManageLocalEntityStore;
import co.tallato.data.manage.local.ManageLocalEntityStoreImpl_Factory;
import co.tallato.data.manage.remote.ManageRemoteEntityStore;
import co.tallato.data.manage.remote.ManageRemoteEntityStoreImpl_Factory;
import co.tallato.data.native_app_support.NativeAppSupportRepositoryImpl_Factory;
import co.tallato.data.native_app_support.local.NativeAppSupportLocalEntityStore;
import co.tallato.data.native_app_support.local.NativeAppSupportLocalEntityStoreImpl_Factory;
import co.tallato.data.native_app_support.remote.NativeAppSupportRemoteEntityStore;
import co.tallato.data.native_app_support.remote.NativeAppSupportRemoteEntityStoreImpl_Factory;
import co.tallato.data.net.AccountRestApi;
import co.tallato.data.net.CoroutineAccountApi;
import co.tallato.data.net.CoroutineOvertureApi;
import co.tallato.data.net.OvertureRestApi;
import co.tallato.data.net.manager.NetworkManager;
import co.tallato.data.newStoreFilters.NewFiltersRepositoryImpl_Factory;
import co.tallato.data.newStoreFilters.local.NewFiltersLocalEntityStore;
import co.tallato.data.newStoreFilters.local.NewFiltersLocalEntityStoreImpl_Factory;
import co.tallato.data.newStoreFilters.remote.NewFiltersRemoteEntityStore;
import co.tallato.data.newStoreFilters.remote.NewFiltersRemoteEntityStoreImpl_Factory;
import co.tallato.data.notification.NotificationRepositoryImpl;
import co.tallato.data.notification.NotificationRepositoryImpl_Factory;
import co.tallato.data.notification.local.NotificationDbHelper;
import co.tallato.data.notification.local.NotificationDbHelper_Factory;
import co.tallato.data.notification.local.NotificationLocalEntityStore;
import co.tallato.data.notification.local.NotificationLocalEntityStoreImpl;
import co.tallato.data.notification.local.NotificationLocalEntityStoreImpl_Factory;
import co.tallato.data.notification.remote.NotificationRemoteEntityStore;
import co.tallato.data.notification.remote.NotificationRemoteEntityStoreImpl_Factory;
import co.tallato.data.notification_settings.NotificationSettingsRepositoryImpl_Factory;
import co.tallato.data.notification_settings.local.NotificationSettingsLocalEntityStore;
import co.tallato.data.notification_settings.local.NotificationSettingsLocalEntityStoreImpl_Factory;
import co.tallato.data.notification_settings.remote.NotificationSettingsRemoteEntityStore;
import co.tallato.data.notification_settings.remote.NotificationSettingsRemoteEntityStoreImpl_Factory;
import co.tallato.data.passes.PassesRepositoryImpl_Factory;
import co.tallato.data.passes.local.PassesLocalEntityStore;
import co.tallato.data.passes.local.PassesLocalEntityStoreImpl_Factory;
import co.tallato.data.passes.remote.PassesRemoteEntityStore;
import co.tallato.data.passes.remote.PassesRemoteEntityStoreImpl_Factory;
import co.tallato.data.payments.PaymentsRepositoryImpl;
import co.tallato.data.payments.PaymentsRepositoryImpl_Factory;
import co.tallato.data.payments.local.PaymentsLocalEntityStore;
import co.tallato.data.payments.local.PaymentsLocalEntityStoreImpl_Factory;
import co.tallato.data.payments.remote.PaymentsRemoteEntityStore;
import co.tallato.data.payments.remote.PaymentsRemoteEntityStoreImpl_Factory;
import co.tallato.data.product.ProductRepositoryImpl;
import co.tallato.data.product.ProductRepositoryImpl_Factory;
import co.tallato.data.product.local.ProductsLocalEntityStore;
import co.tallato.data.product.local.ProductsLocalStoreImpl;
import co.tallato.data.product.local.ProductsLocalStoreImpl_Factory;
import co.tallato.data.product.remote.ProductsRemoteEntityStore;
import co.tallato.data.product.remote.ProductsRemoteStoreImpl;
import co.tallato.data.product.remote.ProductsRemoteStoreImpl_Factory;
import co.tallato.data.purchase_history.OrderHistoryRepositoryImpl_Factory;
import co.tallato.data.purchase_history.local.OrderHistoryLocalEntityStore;
import co.tallato.data.purchase_history.local.OrderHistoryLocalEntityStoreImpl_Factory;
import co.tallato.data.purchase_history.remote.OrderHistoryRemoteEntityStore;
import co.tallato.data.purchase_history.remote.OrderHistoryRemoteEntityStoreImpl_Factory;
import co.tallato.data.resend_receipt.ResendReceiptRepositoryImpl_Factory;
import co.tallato.data.resend_receipt.local.ResendReceiptLocalEntityStore;
import co.tallato.data.resend_receipt.local.ResendReceiptLocalEntityStoreImpl_Factory;
import co.tallato.data.resend_receipt.remote.ResendReceiptRemoteEntityStore;
import co.tallato.data.resend_receipt.remote.ResendReceiptRemoteRemoteEntityStoreImpl_Factory;
import co.tallato.data.schedules.GTFSRepositoryImpl_Factory;
import co.tallato.data.schedules.local.GTFSLocalEntityStore;
import co.tallato.data.schedules.local.GTFSLocalEntityStoreImpl_Factory;
import co.tallato.data.schedules.remote.GTFSRemoteEntityStore;
import co.tallato.data.schedules.remote.GTFSRemoteEntityStoreImpl_Factory;
import co.tallato.data.securityquestions.SecurityQuestionRepositoryImpl_Factory;
import co.tallato.data.securityquestions.local.SecurityQuestionLocalEntityStore;
import co.tallato.data.securityquestions.local.SecurityQuestionLocalEntityStoreImpl_Factory;
import co.tallato.data.securityquestions.remote.SecurityQuestionRemoteEntityStore;
import co.tallato.data.securityquestions.remote.SecurityQuestionRemoteEntityStoreImpl_Factory;
import co.tallato.data.send_ticket.SendPassRepositoryImpl_Factory;
import co.tallato.data.send_ticket.local.SendPassLocalEntityStore;
import co.tallato.data.send_ticket.local.SendPassLocalEntityStoreImpl_Factory;
import co.tallato.data.send_ticket.remote.SendPassRemoteEntityStore;
import co.tallato.data.send_ticket.remote.SendPassRemoteEntityStoreImpl_Factory;
import co.tallato.data.subscriptions.Remote.SubscriptionsRemoteEntityStore;
import co.tallato.data.subscriptions.Remote.SubscriptionsRemoteEntityStoreImpl_Factory;
import co.tallato.data.subscriptions.SubscriptionsRepositoryImpl_Factory;
import co.tallato.data.subscriptions.local.SubscriptionsLocalEntityStore;
import co.tallato.data.subscriptions.local.SubscriptionsLocalEntityStoreImpl_Factory;
import co.tallato.data.ticket_history.TicketHistoryRepositoryImpl_Factory;
import co.tallato.data.ticket_history.local.TicketHistoryLocalEntityStore;
import co.tallato.data.ticket_history.local.TicketHistoryLocalEntityStoreImpl_Factory;
import co.tallato.data.ticket_history.remote.TicketHistoryRemoteEntityStore;
import co.tallato.data.ticket_history.remote.TicketHistoryRemoteEntityStoreImpl_Factory;
import co.tallato.data.ticket_storage.TransferPassRepositoryImpl_Factory;
import co.tallato.data.ticket_storage.local.TransferPassLocalEntityStore;
import co.tallato.data.ticket_storage.local.TransferPassLocalEntityStoreImpl_Factory;
import co.tallato.data.ticket_storage.remote.TransferPassRemoteEntityStore;
import co.tallato.data.ticket_storage.remote.TransferPassRemoteEntityStoreImpl_Factory;
import co.tallato.data.userphoto.UserPhotoRepositoryImpl;
import co.tallato.data.userphoto.UserPhotoRepositoryImpl_Factory;
import co.tallato.data.userphoto.local.UserPhotoDbHelper;
import co.tallato.data.userphoto.local.UserPhotoDbHelper_Factory;
import co.tallato.data.userphoto.local.UserPhotoLocalEntityStore;
import co.tallato.data.userphoto.local.UserPhotoLocalEntityStoreImpl;
import co.tallato.data.userphoto.local.UserPhotoLocalEntityStoreImpl_Factory;
import co.tallato.data.userphoto.remote.UserPhotoRemoteEntityStore;
import co.tallato.data.userphoto.remote.UserPhotoRemoteEntityStoreImpl_Factory;
import co.tallato.data.voucher_redeem.VoucherRedeemRepositoryImpl_Factory;
import co.tallato.data.voucher_redeem.local.VoucherRedeemLocalEntityStore;
import co.tallato.data.voucher_redeem.local.VoucherRedeemLocalEntityStoreImpl_Factory;
import co.tallato.data.voucher_redeem.remote.VoucherRedeemRemoteEntityStore;
import co.tallato.data.voucher_redeem.remote.VoucherRedeemRemoteEntityStoreImpl_Factory;
import co.tallato.di.modules.ApiModule;
import co.tallato.di.modules.ApiModule_ProvidesAccountRestApiFactory;
import co.tallato.di.modules.ApiModule_ProvidesCoroutineAccountApiFactory;
import co.tallato.di.modules.ApiModule_ProvidesCoroutineOvertureApiFactory;
import co.tallato.di.modules.ApiModule_ProvidesOvertureRestApiFactory;
import co.tallato.di.modules.AppModule;
import co.tallato.di.modules.AppModule_ProvideErrorHandlerFactory;
import co.tallato.di.modules.AppModule_ProvidePassViewFactoryFactory;
import co.tallato.di.modules.AppModule_ProvidesAPIFactory;
import co.tallato.di.modules.AppModule_ProvidesAnalyticsHandlerFactory;
import co.tallato.di.modules.AppModule_ProvidesApplicationFactory;
import co.tallato.di.modules.AppModule_ProvidesBmNetworkFactory;
import co.tallato.di.modules.AppModule_ProvidesContextFactory;
import co.tallato.di.modules.AppModule_ProvidesGooglePayUtilFactory;
import co.tallato.di.modules.AppModule_ProvidesGsonFactory;
import co.tallato.di.modules.AppModule_ProvidesPostExecutionSchedulerFactory;
import co.tallato.di.modules.AppModule_ProvidesRxUtilsFactory;
import co.tallato.di.modules.AppModule_ProvidesSharedPreferencesFactory;
import co.tallato.di.modules.AppModule_ProvidesThreadSchedulerFactory;
import co.tallato.di.modules.ConfigModule;
import co.tallato.di.modules.ConfigModule_ProvideConfHelperFactory;
import co.tallato.di.modules.LocalEntityStoreModule;
import co.tallato.di.modules.LocalEntityStoreModule_ManageLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_PaymentsLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProductsLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvideFareCappingLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvidersNewFiltersLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvidesAuthenticationLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvidesFareMediumLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvidesGTFSLocalEntityStoreImplFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvidesNativeAppSupportLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvidesNotificationLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvidesNotificationSettingsLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvidesOrderHistoryLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvidesPassLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvidesResendReceiptLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvidesSecurityLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvidesSendPassLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvidesSubscriptionsLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvidesTicketHistoryLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvidesTransferPassLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvidesUserPhotoLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvidesVoucherRedeemLocalEntityStoreFactory;
import co.tallato.di.modules.NetworkModule;
import co.tallato.di.modules.NetworkModule_ProvideAccountRetrofitFactory;
import co.tallato.di.modules.NetworkModule_ProvideCoroutineAccountRetrofitFactory;
import co.tallato.di.modules.NetworkModule_ProvideCoroutineOvertureRetrofitFactory;
import co.tallato.di.modules.NetworkModule_ProvideNetworkMangerFactory;
import co.tallato.di.modules.NetworkModule_ProvideOvertureRetrofitFactory;
import co.tallato.di.modules.NetworkModule_ProvidesOkHttpCacheFactory;
import co.tallato.di.modules.NetworkModule_ProvidesOkHttpClientFactory;
import co.tallato.di.modules.RemoteEntityStoreModule;
import co.tallato.di.modules.RemoteEntityStoreModule_ManageRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_PaymentsRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProductsRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesAuthenticationRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesFareCappingRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesFareMediumRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesGTFSRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesHistoryPassesRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesNativeAppSupportLocalEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesNewFiltersRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesNotificationRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesNotificationSettingsRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesOrderHistoryRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesPassesRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesResendReceiptRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesSecurityRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesSendPassRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesSubscriptionsRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesTransferPassRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesUserPhotoRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesVoucherRedeemRemoteEntityStoreFactory;
import co.tallato.di.modules.RepositoryModule;
import co.tallato.di.modules.RepositoryModule_ManageRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_PaymentsRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProductRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesAuthenticationRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesFareCappingRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesFareMediumRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesGTFSRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesIdentifiersRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesNativeAppSupportRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesNotificationRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesNotificationSettingsRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesOrderHistoryRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesPassesRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesResendReceiptRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesSecurityQuestionsFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesSendPassRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesStoreFiltersRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesTicketHistoryRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesTransferPassRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesUserAccountRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesUserPhotoRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesVoucherRedeemRepositoryFactory;
import co.tallato.di.modules.UiModule;
import co.tallato.di.modules.UiModule_CoroutineIoScopeFactory;
import co.tallato.di.modules.UiModule_CoroutineUiScopeFactory;
import co.tallato.domain.interactor.authentication.ChangePasswordUseCase;
import co.tallato.domain.interactor.authentication.ChangePinUseCase;
import co.tallato.domain.interactor.authentication.DeleteAccountUseCase;
import co.tallato.domain.interactor.authentication.GetOAuthTokenUseCase;
import co.tallato.domain.interactor.authentication.GetUser;
import co.tallato.domain.interactor.authentication.RegisterNewUserUseCase;
import co.tallato.domain.interactor.authentication.ResendVerificationEmailUseCase;
import co.tallato.domain.interactor.authentication.ResetPasswordUseCase;
import co.tallato.domain.interactor.authentication.SubmitVoucherCode;
import co.tallato.domain.interactor.authentication.UpdateUser;
import co.tallato.domain.interactor.autoload.DeleteAutoloadUseCase;
import co.tallato.domain.interactor.autoload.GetAutoloadUseCase;
import co.tallato.domain.interactor.autoload.SaveAutoloadUseCase;
import co.tallato.domain.interactor.autoload.UpdateAutoloadUseCase;
import co.tallato.domain.interactor.fare_capping.GetFareCappingUseCase;
import co.tallato.domain.interactor.fare_medium.GetAllVirtualCardsUseCase;
import co.tallato.domain.interactor.fare_medium.GetAutoLoadConfigUseCase;
import co.tallato.domain.interactor.fare_medium.GetFareMedia;
import co.tallato.domain.interactor.fare_medium.GetFareMedia_Factory;
import co.tallato.domain.interactor.fare_medium.GetFareMediumContents;
import co.tallato.domain.interactor.fare_medium.GetFareMediumContents_Factory;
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
import co.tallato.domain.interactor.notification.GetUnreadNotificationsCount;
import co.tallato.domain.interactor.notification.MarkNotificationAsReadUseCase;
import co.tallato.domain.interactor.notification_settings.GetNotificationSettingsUseCase;
import co.tallato.domain.interactor.notification_settings.UpdateNotificationPermissionsUseCase;
import co.tallato.domain.interactor.passes.TransferPassUseCase;
import co.tallato.domain.interactor.passes.TransferPassUseCaseV1;
import co.tallato.domain.interactor.payments.AddPayPalAccountUseCase;
import co.tallato.domain.interactor.payments.AddPaymentMethodV2UseCase;
import co.tallato.domain.interactor.payments.CreateWalletUseCase;
import co.tallato.domain.interactor.payments.DeleteAutoLoadForWalletUseCase;
import co.tallato.domain.interactor.payments.DeletePayPalAccountUseCase;
import co.tallato.domain.interactor.payments.DeletePaymentMethodUseCase;
import co.tallato.domain.interactor.payments.GetAutoLoadForWalletUseCase;
import co.tallato.domain.interactor.payments.GetPaymentMethodsUseCase;
import co.tallato.domain.interactor.payments.GetRetailersWithAddressUseCase;
import co.tallato.domain.interactor.payments.GetRetailersWithLocationUseCase;
import co.tallato.domain.interactor.payments.GetWalletLoadMoneyConfigUseCase;
import co.tallato.domain.interactor.payments.IncommBarcodeDetailUseCase;
import co.tallato.domain.interactor.payments.SetAutoLoadForWalletUseCase;
import co.tallato.domain.interactor.payments.UpdateAutoLoadForWalletUseCase;
import co.tallato.domain.interactor.product.GetAcceptedPaymentMethodsUseCase;
import co.tallato.domain.interactor.product.PurchaseOrderUseCase;
import co.tallato.domain.interactor.product.PurchaseOrderUseCase_Factory;
import co.tallato.domain.interactor.product.order.ApplyPromoCodeUseCase;
import co.tallato.domain.interactor.product.order.CreateOrderUseCase;
import co.tallato.domain.interactor.product.order.MakePaymentUseCase;
import co.tallato.domain.interactor.product.order.card.CardPurchaseUseCase;
import co.tallato.domain.interactor.product.order.ideal.GetPaymentUrlUseCase;
import co.tallato.domain.interactor.product.order.paypal.GetPayPalTokenUseCase;
import co.tallato.domain.interactor.product.send_pass.SendPassUseCase;
import co.tallato.domain.interactor.purchase_history.OrderHistoryUseCase;
import co.tallato.domain.interactor.resend_receipt.ResendReceiptUseCase;
import co.tallato.domain.interactor.schedules.GetAgenciesUseCase;
import co.tallato.domain.interactor.schedules.GetDestinationStops;
import co.tallato.domain.interactor.schedules.GetOriginStops;
import co.tallato.domain.interactor.schedules.GetSchedules;
import co.tallato.domain.interactor.securityquestions.GetAllSecurityQuestionUseCase;
import co.tallato.domain.interactor.securityquestions.UpdateSecurityQuestionUseCase;
import co.tallato.domain.interactor.securityquestions.UserSecurityQuestionUseCase;
import co.tallato.domain.interactor.subscriptions.CancelSubscriptionsUseCase;
import co.tallato.domain.interactor.subscriptions.SubscriptionsUseCase;
import co.tallato.domain.interactor.ticket_history.TicketHistoryUseCase;
import co.tallato.domain.interactor.userphoto.GetUserPhoto;
import co.tallato.domain.interactor.userphoto.GetUserPhotoStatus;
import co.tallato.domain.interactor.userphoto.GetUserPhotoStatus_Factory;
import co.tallato.domain.interactor.userphoto.GetUserPhoto_Factory;
import co.tallato.domain.interactor.userphoto.SetUserPhoto;
import co.tallato.domain.interactor.userphoto.SetUserPhoto_Factory;
import co.tallato.domain.interactor.voucher_redeem.VoucherRedeemUseCase;
import co.tallato.domain.model.common.BmErrorHandler;
import co.tallato.domain.model.common.BmErrorHandler_Factory;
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
import co.tallato.fare_capping.FareCappingFragment;
import co.tallato.fare_capping.FareCappingViewModel;
import co.tallato.fare_capping.FareCappingViewModel_Factory;
import co.tallato.fare_capping.FareCappingViewModel_MembersInjector;
import co.tallato.formly.adapter.FormlyAdapter;
import co.tallato.formly.adapter.FormlyAdapter_MembersInjector;
import co.tallato.formly.adapterdelegates.ButtonAdapterDelegate;
import co.tallato.formly.adapterdelegates.ButtonAdapterDelegate_ButtonViewHolder_MembersInjector;
import co.tallato.formly.adapterdelegates.DatePickerFragment;
import co.tallato.formly.adapterdelegates.DatePickerFragment_MembersInjector;
import co.tallato.formly.adapterdelegates.FormlyDelegatesValidator;
import co.tallato.formly.adapterdelegates.FormlyDelegatesValidator_Factory;
import co.tallato.helpers.ConfHelper;
import co.tallato.helpers.EmailIntentBuilder;
import co.tallato.helpers.EmailIntentBuilder_MembersInjector;
import co.tallato.helpers.RatingAndFeedBackHelper;
import co.tallato.helpers.RatingAndFeedBackHelper_MembersInjector;
import co.tallato.helpers.RxEventBus;
import co.tallato.helpers.RxEventBus_Factory;
import co.tallato.helpers.RxUtils;
import co.tallato.incomm.SelectRetailerFragment;
import co.tallato.incomm.SelectRetailerViewModel;
import co.tallato.incomm.SelectRetailerViewModel_Factory;
import co.tallato.incomm.SelectRetailerViewModel_MembersInjector;
import co.tallato.incomm.retailer_details.RetailerDetailsFragment;
import co.tallato.init_fare_capping.InitFareCappingFragment;
import co.tallato.init_fare_capping.InitFareCappingFragment_MembersInjector;
import co.tallato.init_fare_capping.InitFareCappingViewModel;
import co.tallato.init_fare_capping.InitFareCappingViewModel_Factory;
import co.tallato.manage.CardDetailsAdapter;
import co.tallato.manage.CardDetailsAdapter_MembersInjector;
import co.tallato.manage.ManageCardActionFragment;
import co.tallato.manage.ManageCards;
import co.tallato.manage.ManageCardsFragment;
import co.tallato.manage.ManageCardsFragment_MembersInjector;
import co.tallato.manage.ManageCards_Presenter_Factory;
import co.tallato.manage.available_passes.AvailablePassesFragment;
import co.tallato.manage.available_passes.AvailablePassesFragment_MembersInjector;
import co.tallato.manage.available_passes.AvailablePassesViewModel;
import co.tallato.manage.available_passes.AvailablePassesViewModel_Factory;
import co.tallato.manage.available_passes.AvailablePassesViewModel_MembersInjector;
import co.tallato.manage.block_unblock_card.BlockUnblockCardFragment;
import co.tallato.manage.block_unblock_card.BlockUnblockCardViewModel;
import co.tallato.manage.block_unblock_card.BlockUnblockCardViewModel_Factory;
import co.tallato.manage.block_unblock_card.BlockUnblockCardViewModel_MembersInjector;
import co.tallato.manage.createOrLinkVirtualCard.createVirtualCard.CreateVirtualCardFragment;
import co.tallato.manage.createOrLinkVirtualCard.createVirtualCard.CreateVirtualCardViewModel;
import co.tallato.manage.createOrLinkVirtualCard.createVirtualCard.CreateVirtualCardViewModel_Factory;
import co.tallato.manage.createOrLinkVirtualCard.linkExistingCard.LinkExistingCardFragment;
import co.tallato.manage.createOrLinkVirtualCard.linkExistingCard.LinkExistingCardViewModel;
import co.tallato.manage.createOrLinkVirtualCard.linkExistingCard.LinkExistingCardViewModel_Factory;
import co.tallato.manage.remove_physical_card.RemovePhysicalFareMediumViewModel;
import co.tallato.manage.remove_physical_card.RemovePhysicalFareMediumViewModel_Factory;
import co.tallato.manage.upass.UPassValidationViewModel;
import co.tallato.menu.MenuAdapter;
import co.tallato.menu.MenuAdapter_MembersInjector;
import co.tallato.menu.MenuFragment;
import co.tallato.menu.MenuFragment_MembersInjector;
import co.tallato.menu.MenuViewModel;
import co.tallato.menu.MenuViewModel_Factory;
import co.tallato.menu.MenuViewModel_MembersInjector;
import co.tallato.nativeappsupport.NativeAppSupportFragment;
import co.tallato.nativeappsupport.NativeAppSupportFragment_MembersInjector;
import co.tallato.nativeappsupport.NativeAppSupportViewModel;
import co.tallato.nativeappsupport.NativeAppSupportViewModel_Factory;
import co.tallato.nativeappsupport.NativeAppSupportViewModel_MembersInjector;
import co.tallato.notification_settings.NotificationSettingsFragment;
import co.tallato.notification_settings.NotificationSettingsFragment_MembersInjector;
import co.tallato.notification_settings.NotificationSettingsGroupAdapter;
import co.tallato.notification_settings.NotificationSettingsItemAdapter;
import co.tallato.notification_settings.NotificationSettingsItemAdapter_MembersInjector;
import co.tallato.notification_settings.NotificationSettingsViewModel;
import co.tallato.notification_settings.NotificationSettingsViewModel_Factory;
import co.tallato.notification_settings.NotificationSettingsViewModel_MembersInjector;
import co.tallato.payment_methods.PaymentMethodOrderComparator;
import co.tallato.payment_methods.PaymentMethodOrderComparator_MembersInjector;
import co.tallato.payment_methods.PaymentMethodsActivity;
import co.tallato.payment_methods.PaymentMethodsFragment;
import co.tallato.payment_methods.PaymentMethodsFragment_MembersInjector;
import co.tallato.payment_methods.PaymentMethodsPresenter;
import co.tallato.payment_methods.PaymentMethodsPresenter_MembersInjector;
import co.tallato.payment_methods.Payments;
import co.tallato.payment_methods.PaymentsFragment;
import co.tallato.payment_methods.PaymentsFragment_MembersInjector;
import co.tallato.product_details.ProductDetailsActivity;
import co.tallato.product_details.ProductDetailsActivityFragment;
import co.tallato.product_details.ProductDetailsActivityFragment_MembersInjector;
import co.tallato.product_details.ProductDetailsActivity_MembersInjector;
import co.tallato.purchase_history.OrderHistoryFragment;
import co.tallato.purchase_history.OrderHistoryFragment_MembersInjector;
import co.tallato.purchase_history.OrderHistoryViewModel;
import co.tallato.receipt.CardsPaidWithAdapter;
import co.tallato.receipt.ReceiptFragment;
import co.tallato.receipt.ReceiptFragment_MembersInjector;
import co.tallato.receipt.ReceiptPassAdapter;
import co.tallato.receipt.ReceiptViewModel;
import co.tallato.receipt.ReceiptViewModel_Factory;
import co.tallato.receipt.ReceiptViewModel_MembersInjector;
import co.tallato.schedules.OriginDestinationSpinnerAdapter;
import co.tallato.schedules.OriginDestinationSpinnerAdapter_MembersInjector;
import co.tallato.schedules.SchedulesActivityFragment;
import co.tallato.schedules.SchedulesViewModel;
import co.tallato.schedules.SchedulesViewModel_Factory;
import co.tallato.sdk.data.identifiers.IdentifiersRepository;
import co.tallato.sdk.data.identifiers.IdentifiersRepositoryImpl;
import co.tallato.sdk.data.identifiers.IdentifiersRepositoryImpl_Factory;
import co.tallato.sdk.data.identifiers.local.IdentifiersDaoImpl;
import co.tallato.sdk.data.identifiers.local.IdentifiersDaoImpl_Factory;
import co.tallato.sdk.data.identifiers.local.IdentifiersDbHelper;
import co.tallato.sdk.data.identifiers.local.IdentifiersDbHelper_Factory;
import co.tallato.sdk.data.identifiers.local.IdentifiersLocalEntityStoreImpl;
import co.tallato.sdk.data.identifiers.local.IdentifiersLocalEntityStoreImpl_Factory;
import co.tallato.sdk.data.userAccount.UserAccountRepository;
import co.tallato.sdk.data.userAccount.UserAccountRepositoryImpl;
import co.tallato.sdk.data.userAccount.UserAccountRepositoryImpl_Factory;
import co.tallato.sdk.data.userAccount.local.UserAccountDaoImpl;
import co.tallato.sdk.data.userAccount.local.UserAccountDaoImpl_Factory;
import co.tallato.sdk.data.userAccount.local.UserAccountDbHelper_Factory;
import co.tallato.sdk.data.userAccount.local.UserAccountLocalEntityStoreImpl;
import co.tallato.sdk.data.userAccount.local.UserAccountLocalEntityStoreImpl_Factory;
import co.tallato.sdk.network_impl.API;
import co.tallato.sdk.network_impl.BMNetwork;
import co.tallato.securityquestion.UserSecurityQuestionChecker;
import co.tallato.securityquestion.base.SecurityQuestionBaseFragment;
import co.tallato.securityquestion.settings.SecurityQuestionSettingViewModel;
import co.tallato.securityquestion.settings.SecurityQuestionSettingViewModel_Factory;
import co.tallato.securityquestion.signup.SecurityQuestionSignUpFragment;
import co.tallato.securityquestion.signup.SecurityQuestionSignUpViewModel;
import co.tallato.securityquestion.signup.SecurityQuestionSignUpViewModel_Factory;
import co.tallato.settings.SettingsFragment;
import co.tallato.settings.SettingsFragment_MembersInjector;
import co.tallato.settings.SettingsViewModel;
import co.tallato.settings.SettingsViewModel_Factory;
import co.tallato.settings.SettingsViewModel_MembersInjector;
import co.tallato.settings.menu.SettingsMenuAdapter;
import co.tallato.settings.menu.SettingsMenuAdapter_MembersInjector;
import co.tallato.shopping_cart.AcceptPaymentActivity;
import co.tallato.shopping_cart.AcceptPaymentActivity_MembersInjector;
import co.tallato.shopping_cart.AcceptPaymentFragment;
import co.tallato.shopping_cart.AcceptPaymentFragment_MembersInjector;
import co.tallato.shopping_cart.AcceptPaymentPresenter;
import co.tallato.shopping_cart.AcceptPaymentPresenter_Factory;
import co.tallato.shopping_cart.GooglePayUtil;
import co.tallato.shopping_cart_new.NewShoppingCartActivityFragment;
import co.tallato.shopping_cart_new.NewShoppingCartActivityFragment_MembersInjector;
import co.tallato.splash.SplashScreenActivity;
import co.tallato.splash.SplashScreenActivity_MembersInjector;
import co.tallato.static_resource.ImageRendererFragment;
import co.tallato.static_resource.ImageRendererFragment_MembersInjector;
import co.tallato.subscriptions.ListSubscriptionsFragment;
import co.tallato.subscriptions.SubscriptionsViewModel;
import co.tallato.ticket_storage.TicketStorageAdapter;
import co.tallato.ticket_storage.TicketStorageFragment;
import co.tallato.ticket_storage.TicketStorageFragment_MembersInjector;
import co.tallato.ticket_storage.TicketStorageViewModel;
import co.tallato.ticket_storage.TicketStorageViewModel_Factory;
import co.tallato.transfer_balance.TransferBalanceFragment;
import co.tallato.transfer_balance.TransferBalanceViewModel;
import co.tallato.transfer_virtual_card.TransferVirtualCardFragment;
import co.tallato.transfer_virtual_card.TransferVirtualCardFragment_MembersInjector;
import co.tallato.transfer_virtual_card.TransferVirtualCardViewModel;
import co.tallato.tutorial.TutorialManager;
import co.tallato.tutorial.TutorialManager_Factory;
import co.tallato.use_tickets.FareMediumFragment;
import co.tallato.use_tickets.FareMediumFragment_MembersInjector;
import co.tallato.use_tickets.MultiSelect;
import co.tallato.use_tickets.MultiSelectFragment;
import co.tallato.use_tickets.MultiSelectFragment_MembersInjector;
import co.tallato.use_tickets.MultiSelectPassAdapter;
import co.tallato.use_tickets.MultiSelectPassAdapter_MembersInjector;
import co.tallato.use_tickets.MultiSelect_Presenter_Factory;
import co.tallato.use_tickets.MultiSelect_Presenter_MembersInjector;
import co.tallato.use_tickets.TicketDetailsFragment;
import co.tallato.use_tickets.TicketDetailsFragment_MembersInjector;
import co.tallato.use_tickets.TicketHistoryFragment;
import co.tallato.use_tickets.TicketHistoryFragment_MembersInjector;
import co.tallato.use_tickets.TicketHistoryViewModel;
import co.tallato.use_tickets.UseTickets;
import co.tallato.use_tickets.UseTicketsActiveFragment;
import co.tallato.use_tickets.UseTicketsActiveFragment_MembersInjector;
import co.tallato.use_tickets.UseTicketsActivity;
import co.tallato.use_tickets.UseTicketsActivity_MembersInjector;
import co.tallato.use_tickets.UseTicketsAvailableFragment;
import co.tallato.use_tickets.UseTicketsAvailableFragment_MembersInjector;
import co.tallato.use_tickets.UseTickets_Presenter_Factory;
import co.tallato.use_tickets.UseTickets_Presenter_MembersInjector;
import co.tallato.use_tickets.adapter.UseTicketsActiveTicketsAdapter;
import co.tallato.use_tickets.adapter.UseTicketsActiveTicketsAdapter_MembersInjector;
import co.tallato.use_tickets.adapter.UseTicketsAdapterFareMedium;
import co.tallato.use_tickets.adapter.UseTicketsAdapterFareMedium_MembersInjector;
import co.tallato.use_tickets.adapter.UseTicketsAdapterNew;
import co.tallato.use_tickets.adapter.UseTicketsAdapterNew_MembersInjector;
import co.tallato.use_tickets.passview.BaseItemRowHolder;
import co.tallato.use_tickets.passview.BaseItemRowHolder_MembersInjector;
import co.tallato.use_tickets.passview.ImageViewRowHolder;
import co.tallato.use_tickets.passview.ImageViewRowHolder_MembersInjector;
import co.tallato.use_tickets.passview.PassViewFactory;
import co.tallato.use_tickets.passview.PassViewFactory_MembersInjector;
import co.tallato.use_tickets.passview.RowViewHolder;
import co.tallato.use_tickets.passview.RowViewHolder_MembersInjector;
import co.tallato.use_tickets.passview.SingleItemRowHolder;
import co.tallato.use_tickets.passview.SingleItemRowHolder_MembersInjector;
import co.tallato.use_tickets.send_ticket_dialog.SendPassViewModel;
import co.tallato.use_tickets.send_ticket_dialog.SendTicketToUserDialog;
import co.tallato.use_tickets.send_ticket_dialog.SendTicketToUserDialog_MembersInjector;
import co.tallato.use_tickets.viewholder.FareMediumViewHolder;
import co.tallato.use_tickets.viewholder.FareMediumViewHolder_MembersInjector;
import co.tallato.use_tickets.viewholder.SingleItemViewHolder;
import co.tallato.use_tickets.viewholder.SingleItemViewHolder_MembersInjector;
import co.tallato.userphoto.AccountPhotoFragment;
import co.tallato.userphoto.AccountPhotoStandardsFragment;
import co.tallato.userphoto.AccountPhotoUploadFragment;
import co.tallato.userphoto.AccountPhotoViewModel;
import co.tallato.userphoto.AccountPhotoViewModel_Factory;
import co.tallato.voucher_redeem.VoucherRedeemFragment;
import co.tallato.voucher_redeem.VoucherRedeemFragment_MembersInjector;
import co.tallato.voucher_redeem.VoucherRedeemViewModel;
import co.tallato.voucher_redeem.VoucherRedeemViewModel_Factory;
import co.tallato.webview.WebViewActivity;
import co.tallato.webview.WebViewActivity_MembersInjector;
import co.tallato.webview.WebViewFragment;
import co.tallato.widgets.emptystateview.EmptyStateLayout;
import co.tallato.widgets.emptystateview.EmptyStateView;
import co.tallato.widgets.stackview.ViewHolder;
import co.tallato.widgets.stackview.ViewHolder_MembersInjector;
import co.tallato.widgets.swiperefreshlayout.BmSwipeRefreshLayout;
import co.tallato.widgets.swiperefreshlayout.BmSwipeRefreshLayout_MembersInjector;
import com.google.gson.Gson;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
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
   * Kept after construction because the scheduler-based use case getters call AppModule's two
   * scheduler methods on this instance each time, instead of going through the scheduler factory
   * fields.
   */
  private AppModule appModule;

  /**
   * Read on every getConfHelper call; nothing in the component caches the ConfHelper it produces,
   * so each request goes back to this module.
   */
  private ConfigModule configModule;

  /**
   * Cached by DoubleCheck over a fresh AuthenticationLocalEntityStoreImpl factory, so the
   * authentication repository impl gets one local store for the component's lifetime.
   */
  private Provider<AuthenticationLocalEntityStore> providesAuthenticationLocalEntityStoreProvider;

  /**
   * Cached interface view of the remote impl in authenticationRemoteEntityStoreImplProvider; the
   * repository impl receives this provider, not the impl provider.
   */
  private Provider<AuthenticationRemoteEntityStore> providesAuthenticationRemoteEntityStoreProvider;

  /**
   * Not wrapped in DoubleCheck, so each get() builds a new AssetParser over the one cached
   * Context. getConfHelper, the splash screen injector and the add-payment-card fragment injector
   * all draw from it.
   */
  private Provider<AssetParser> assetParserProvider;

  /**
   * The first provider initialize fills, because the asset parser, the identifiers and user
   * account chains and the GTFS local store all take their Context from it.
   */
  private Provider<Context> providesContextProvider;

  /**
   * Cached so the remote store built over it wraps one impl. It is the only remote impl here that
   * also receives the coroutine account API.
   */
  private Provider<AuthenticationRemoteEntityStoreImpl> authenticationRemoteEntityStoreImplProvider;

  /**
   * Cached repository impl that combines the network manager with the authentication remote and
   * local stores.
   */
  private Provider<AuthenticationRepositoryImpl> authenticationRepositoryImplProvider;

  /**
   * The repository that every authentication use case reads: password change, user get and update,
   * voucher submission, account deletion, PIN change, password reset, verification email, OAuth
   * token and registration.
   */
  private Provider<AuthenticationRepository> providesAuthenticationRepositoryProvider;

  /**
   * Filled in initialize2, not initialize; the subscriptions repository impl factory receives it
   * with the remote store below.
   */
  private Provider<SubscriptionsLocalEntityStore> providesSubscriptionsLocalEntityStoreProvider;

  private Provider<SubscriptionsRemoteEntityStore> providesSubscriptionsRemoteEntityStoreProvider;

  /**
   * Holds the subscriptions repository, as its type shows; getSubscriptionsUseCase and
   * getCancelSubscriptionsUseCase both read it, so both use cases see one shared repository.
   */
  private Provider<SubscriptionsRepository> providesProvider;

    /**
     * Cached Application. The scheduler-based use cases, each BaseViewModel injection, most remote
     * store impls, the database helpers, the OkHttp cache and the network manager depend on it, so
     * initialize assigns it before any of them.
     */
    private Provider<Application> providesApplicationProvider;

  /**
   * Cached RxUtils given to every MVP and MVVM fragment base injector, the splash screen, the
   * accept-payment activity, the ManageCards presenter and the VoucherCode presenter.
   */
  private Provider<RxUtils> providesRxUtilsProvider;

  /**
   * Cached manage remote store, built once from the unwrapped impl factory held in
   * manageRemoteEntityStoreImplProvider.
   */
  private Provider<ManageRemoteEntityStore> manageRemoteEntityStoreProvider;

  /**
   * Cached manage local store over a no-argument impl factory created inline in initialize.
   */
  private Provider<ManageLocalEntityStore> manageLocalEntityStoreProvider;

  /**
   * Cached manage repository impl; RepositoryModule exposes it as the interface held in
   * manageRepositoryProvider.
   */
  private Provider<ManageRepositoryImpl> manageRepositoryImplProvider;

  /**
   * Read by the autoload, fare capping start, fare media category, virtual card creation, card
   * linking, transaction, institution list and eligibility use cases, all of which share this one
   * repository.
   */
  private Provider<ManageRepository> manageRepositoryProvider;

  /**
   * Declared as the concrete factory rather than a cached Provider, so each get() would build a
   * new impl. Its only reader is the cached remote store provider, which calls get() once, so one
   * impl exists in practice.
   */
  private ManageRemoteEntityStoreImpl_Factory manageRemoteEntityStoreImplProvider;

  /**
   * Cached fare medium remote store wrapping the unwrapped impl factory in
   * fareMediumRemoteEntityStoreImplProvider.
   */
  private Provider<FareMediumRemoteEntityStore> providesFareMediumRemoteEntityStoreProvider;

  /**
   * Cached fare medium local store over the cached impl, which in turn holds the cached database
   * helper.
   */
  private Provider<FareMediumLocalEntityStore> providesFareMediumLocalEntityStoreProvider;

  /**
   * Shared repository behind the fare media, fare medium contents, virtual card list and transfer,
   * state update, removal, auto-load config and balance transfer use cases.
   */
  private Provider<FareMediumRepository> providesFareMediumRepositoryProvider;

  /**
   * Untyped Provider holding the cached database helper; the fare medium local store impl receives
   * it, so a single helper backs that store.
   */
  private Provider fareMediumDbHelperProvider;

  /**
   * Cached impl built from the Application and the database helper provider; the module view in
   * providesFareMediumLocalEntityStoreProvider wraps it.
   */
  private Provider<FareMediumLocalEntityStoreImpl> fareMediumLocalEntityStoreImplProvider;

  /**
   * Concrete factory over the Application and the two API providers; the cached remote store
   * provider reads it once.
   */
  private FareMediumRemoteEntityStoreImpl_Factory fareMediumRemoteEntityStoreImplProvider;

  /**
   * Cached repository impl taking the network manager, the remote store and the local store, in
   * that order.
   */
  private Provider<FareMediumRepositoryImpl> fareMediumRepositoryImplProvider;

  /**
   * Cached remote store wrapping productsRemoteStoreImplProvider, which is itself cached.
   */
  private Provider<ProductsRemoteEntityStore> productsRemoteEntityStoreProvider;

  private Provider<ProductsLocalEntityStore> productsLocalEntityStoreProvider;

  /**
   * Cached repository impl over the network manager and the two product stores.
   */
  private Provider<ProductRepositoryImpl> productRepositoryImplProvider;

  /**
   * Shared product repository behind the purchase, payment, order creation, card purchase, token,
   * promo code and accepted payment method use cases.
   */
  private Provider<ProductRepository> productRepositoryProvider;

  /**
   * Cached although its factory takes no arguments, so one products local store impl exists per
   * component.
   */
  private Provider<ProductsLocalStoreImpl> productsLocalStoreImplProvider;

  /**
   * Cached at the impl level as well, unlike most remote impls here, which stay as unwrapped
   * factories.
   */
  private Provider<ProductsRemoteStoreImpl> productsRemoteStoreImplProvider;

  /**
   * Cached order history remote store over orderHistoryRemoteEntityStoreImplProvider.
   */
  private Provider<OrderHistoryRemoteEntityStore> providesOrderHistoryRemoteEntityStoreProvider;

  private Provider<OrderHistoryLocalEntityStore> providesOrderHistoryLocalEntityStoreProvider;

  /**
   * Concrete factory over the network manager and both order history stores; only the cached
   * repository provider reads it, so one impl is made.
   */
  private OrderHistoryRepositoryImpl_Factory orderHistoryRepositoryImplProvider;

  /**
   * Read only by getOrderHistoryUseCase, which feeds the order history view model.
   */
  private Provider<OrderHistoryRepository> providesOrderHistoryRepositoryProvider;

  private OrderHistoryRemoteEntityStoreImpl_Factory orderHistoryRemoteEntityStoreImplProvider;

  /**
   * Cached schedules remote store; its impl factory takes only the Application and the blocking
   * REST API, not the coroutine API.
   */
  private Provider<GTFSRemoteEntityStore> providesGTFSRemoteEntityStoreProvider;

  /**
   * Cached schedules local store over the factory in gTFSLocalEntityStoreImplProvider.
   */
  private Provider<GTFSLocalEntityStore> providesGTFSLocalEntityStoreImplProvider;

  /**
   * Shared schedules repository behind the origin stop, destination stop, schedule and agency use
   * cases that getSchedulesViewModel combines.
   */
  private Provider<GTFSRepository> providesGTFSRepositoryProvider;

  /**
   * Built from the Context provider, where the local stores that have database helpers take the
   * Application provider.
   */
  private GTFSLocalEntityStoreImpl_Factory gTFSLocalEntityStoreImplProvider;

  private GTFSRemoteEntityStoreImpl_Factory gTFSRemoteEntityStoreImplProvider;

  /**
   * Concrete repository impl factory; the cached providesGTFSRepositoryProvider calls it once.
   */
  private GTFSRepositoryImpl_Factory gTFSRepositoryImplProvider;

  /**
   * Cached fare capping local store over a no-argument impl factory created inline in initialize2.
   */
  private Provider<FareCappingLocalEntityStore> provideFareCappingLocalEntityStoreProvider;

  private Provider<FareCappingRemoteEntityStore> providesFareCappingRemoteEntityStoreProvider;

  /**
   * Read only by getGetFareCappingUseCase, which the fare capping view model receives by field
   * injection.
   */
  private Provider<FareCappingRepository> providesFareCappingRepositoryProvider;

  /**
   * Cached user photo remote store wrapping the unwrapped impl factory in
   * userPhotoRemoteEntityStoreImplProvider.
   */
  private Provider<UserPhotoRemoteEntityStore> providesUserPhotoRemoteEntityStoreProvider;

  /**
   * Cached local store over the cached impl and its cached database helper.
   */
  private Provider<UserPhotoLocalEntityStore> providesUserPhotoLocalEntityStoreProvider;

  /**
   * Read by three cached use cases, photo status, get photo and set photo, so all three share this
   * repository and are themselves built once.
   */
  private Provider<UserPhotoRepository> providesUserPhotoRepositoryProvider;

  private FareCappingRemoteEntityStoreImpl_Factory fareCappingRemoteEntityStoreImplProvider;

  /**
   * Cached repository impl; unlike most repository impls in initialize2, it is wrapped in
   * DoubleCheck at the impl level too.
   */
  private Provider<FareCappingRepositoryImpl> fareCappingRepositoryImplProvider;

  private Provider<TransferPassLocalEntityStore> providesTransferPassLocalEntityStoreProvider;

  private Provider<TransferPassRemoteEntityStore> providesTransferPassRemoteEntityStoreProvider;

  /**
   * Read only by getTransferPassUseCase, whose result the ticket storage view model receives
   * through its constructor.
   */
  private Provider<TransferPassRepository> providesTransferPassRepositoryProvider;

  /**
   * Cached payments remote store over paymentsRemoteEntityStoreImplProvider.
   */
  private Provider<PaymentsRemoteEntityStore> paymentsRemoteEntityStoreProvider;

  /**
   * Concrete factory; only the cached remote store provider reads it, so one impl is made.
   */
  private PaymentsRemoteEntityStoreImpl_Factory paymentsRemoteEntityStoreImplProvider;

  private Provider<NotificationSettingsRemoteEntityStore> providesNotificationSettingsRemoteEntityStoreProvider;

  private Provider<NotificationSettingsLocalEntityStore> providesNotificationSettingsLocalEntityStoreProvider;

  /**
   * Read by the notification settings get and update use cases, which the settings view model
   * receives through field injection.
   */
  private Provider<NotificationSettingsRepository> providesNotificationSettingsRepositoryProvider;

  private Provider<PaymentsLocalEntityStore> paymentsLocalEntityStoreProvider;

  private Provider<PaymentsRepositoryImpl> paymentsRepositoryImplProvider;

  /**
   * Shared payments repository behind payment method listing and deletion, account and card
   * addition, wallet creation, wallet auto-load, wallet load config, retailer lookup and barcode
   * detail use cases.
   */
  private Provider<PaymentsRepository> paymentsRepositoryProvider;

  /**
   * Holds the ticket history remote store; the name follows the RemoteEntityStoreModule method
   * that fills it.
   */
  private Provider<TicketHistoryRemoteEntityStore> providesHistoryPassesRemoteEntityStoreProvider;

  private Provider<TicketHistoryLocalEntityStore> providesTicketHistoryLocalEntityStoreProvider;

  /**
   * Read only by getTicketHistoryUseCase, which the ticket history view model combines with a
   * resend receipt use case.
   */
  private Provider<TicketHistoryRepository> providesTicketHistoryRepositoryProvider;

  /**
   * Cached security question local store over a no-argument impl factory.
   */
  private Provider<SecurityQuestionLocalEntityStore> providesSecurityLocalEntityStoreProvider;

  private Provider<SecurityQuestionRemoteEntityStore> providesSecurityRemoteEntityStoreProvider;

  /**
   * Cached identifiers repository impl; RepositoryModule exposes it as the interface held in
   * providesIdentifiersRepositoryProvider.
   */
  private Provider<IdentifiersRepositoryImpl> identifiersRepositoryImplProvider;

  private Provider<ResendReceiptRemoteEntityStore> providesResendReceiptRemoteEntityStoreProvider;

  private Provider<ResendReceiptLocalEntityStore> providesResendReceiptLocalEntityStoreProvider;

  /**
   * Read only by getResendReceiptUseCase, which both the UseTickets presenter injector and the
   * ticket history view model call.
   */
  private Provider<ResendReceiptRepository> providesResendReceiptRepositoryProvider;

  /**
   * Concrete factory for the resend receipt remote impl; the cached remote store provider calls it
   * once.
   */
  private ResendReceiptRemoteRemoteEntityStoreImpl_Factory resendReceiptRemoteRemoteEntityStoreImplProvider;

  private ResendReceiptRepositoryImpl_Factory resendReceiptRepositoryImplProvider;

  private Provider<NotificationLocalEntityStore> providesNotificationLocalEntityStoreProvider;

  private Provider<NotificationRemoteEntityStore> providesNotificationRemoteEntityStoreProvider;

  /**
   * Read by the unread count, notification list and mark-as-read use cases.
   */
  private Provider<NotificationRepository> providesNotificationRepositoryProvider;

  /**
   * Cached database helper that the notification local store impl receives, so one helper backs
   * notification storage.
   */
  private Provider<NotificationDbHelper> notificationDbHelperProvider;

  private Provider<NotificationLocalEntityStoreImpl> notificationLocalEntityStoreImplProvider;

  private NotificationRemoteEntityStoreImpl_Factory notificationRemoteEntityStoreImplProvider;

  /**
   * Cached repository impl over the network manager and both notification stores.
   */
  private Provider<NotificationRepositoryImpl> notificationRepositoryImplProvider;

  private NotificationSettingsRepositoryImpl_Factory notificationSettingsRepositoryImplProvider;

  private NotificationSettingsRemoteEntityStoreImpl_Factory notificationSettingsRemoteEntityStoreImplProvider;

  /**
   * Holds the native app support local store; the suffix 2 separates it from the field below,
   * which the remote module method fills.
   */
  private Provider<NativeAppSupportLocalEntityStore> providesNativeAppSupportLocalEntityStoreProvider2;

  /**
   * Typed as the remote store and filled from RemoteEntityStoreModule. The repository impl factory
   * receives it second, after the network manager, which is where every other repository impl call
   * here puts its remote store.
   */
  private Provider<NativeAppSupportRemoteEntityStore> providesNativeAppSupportLocalEntityStoreProvider;

  /**
   * Read only by getNativeAppSupportUseCase, which the native app support view model receives
   * through field injection.
   */
  private Provider<NativeAppSupportRepository> providesNativeAppSupportRepositoryProvider;

  private NativeAppSupportRemoteEntityStoreImpl_Factory nativeAppSupportRemoteEntityStoreImplProvider;

  private NativeAppSupportRepositoryImpl_Factory nativeAppSupportRepositoryImplProvider;

  private SecurityQuestionRemoteEntityStoreImpl_Factory securityQuestionRemoteEntityStoreImplProvider;

  private SecurityQuestionRepositoryImpl_Factory securityQuestionRepositoryImplProvider;

  private Provider<VoucherRedeemLocalEntityStore> providesVoucherRedeemLocalEntityStoreProvider;

  private Provider<VoucherRedeemRemoteEntityStore> providesVoucherRedeemRemoteEntityStoreProvider;

  /**
   * Read only by getVoucherRedeemUseCase, which pairs it with the BmErrorHandler rather than the
   * AppModule error handler.
   */
  private Provider<VoucherRedeemRepository> providesVoucherRedeemRepositoryProvider;

  /**
   * Security question repository read by the user question, question list and question update use
   * cases.
   */
  private Provider<SecurityQuestionRepository> providesSecurityQuestionsProvider;

  private Provider<SendPassRemoteEntityStore> providesSendPassRemoteEntityStoreProvider;

  private Provider<SendPassLocalEntityStore> providesSendPassLocalEntityStoreProvider;

  /**
   * Read only by getSendPassUseCase, which backs the send pass view model given to the send ticket
   * dialog.
   */
  private Provider<SendPassRepository> providesSendPassRepositoryProvider;

  private SendPassRemoteEntityStoreImpl_Factory sendPassRemoteEntityStoreImplProvider;

  private SendPassRepositoryImpl_Factory sendPassRepositoryImplProvider;

  /**
   * Filled from the new filters repository impl factory; getStoreFilterUseCase is its only reader.
   */
  private Provider<StoreFiltersRepository> providesStoreFiltersRepositoryProvider;

  private Provider<NewFiltersRemoteEntityStore> providesNewFiltersRemoteEntityStoreProvider;

  private Provider<NewFiltersLocalEntityStore> providersNewFiltersLocalEntityStoreProvider;

  private NewFiltersRemoteEntityStoreImpl_Factory newFiltersRemoteEntityStoreImplProvider;

  private NewFiltersRepositoryImpl_Factory newFiltersRepositoryImplProvider;

  /**
   * Cached OkHttp client built over the cached cache; the four Retrofit factories each receive
   * this one client.
   */
  private Provider<OkHttpClient> providesOkHttpClientProvider;

  /**
   * Cached HTTP cache built by NetworkModule from the Application; the client above is built over
   * it.
   */
  private Provider<Cache> providesOkHttpCacheProvider;

  /**
   * Cached SharedPreferences. The tutorial manager takes it when it is built, so initialize
   * assigns it before the tutorial manager.
   */
  private Provider<SharedPreferences> providesSharedPreferencesProvider;

  /**
   * Cached account REST API built from the account Retrofit.
   */
  private Provider<AccountRestApi> providesAccountRestApiProvider;

  /**
   * The four Retrofit fields share one type and differ only by which NetworkModule method fills
   * them, so swapping two when wiring the API providers would still compile while sending calls
   * through the other Retrofit.
   */
  private Provider<Retrofit> provideAccountRetrofitProvider;

  private Provider<Retrofit> provideCoroutineAccountRetrofitProvider;

  private Provider<Retrofit> provideCoroutineOvertureRetrofitProvider;

  private Provider<Retrofit> provideOvertureRetrofitProvider;

  /**
   * Cached coroutine account API; in the code shown, only the authentication remote impl receives
   * it.
   */
  private Provider<CoroutineAccountApi> providesCoroutineAccountApiProvider;

  /**
   * Cached coroutine API passed to nearly every remote store impl; the GTFS remote impl is the one
   * that does not take it.
   */
  private Provider<CoroutineOvertureApi> providesCoroutineOvertureApiProvider;

  /**
   * Cached blocking REST API passed to every remote store impl here.
   */
  private Provider<OvertureRestApi> providesOvertureRestApiProvider;

  /**
   * Cached network manager built from the Application. It is the first argument to every
   * repository impl, and the application object also receives it.
   */
  private Provider<NetworkManager> provideNetworkMangerProvider;

    /**
     * Cached BMNetwork passed to the purchase and card purchase use cases, several presenters, the
     * add-card, settings and ticket storage view models, and the payment methods and buy tickets
     * presenters.
     */
    private Provider<BMNetwork> providesBmNetworkProvider;

  /**
   * Read by MainActivity, SingleItemRowHolder, and the sign-in and sign-up view models, all of
   * which share one instance.
   */
  private Provider<UserAccountRepository> providesUserAccountRepositoryProvider;

  private Provider<PassesLocalEntityStore> providesPassLocalEntityStoreProvider;

  private Provider<PassesRemoteEntityStore> providesPassesRemoteEntityStoreProvider;

  /**
   * Read only by getTransferPassUseCaseV1 for the UseTickets presenter.
   */
  private Provider<PassesRepository> providesPassesRepositoryProvider;

  private PassesRemoteEntityStoreImpl_Factory passesRemoteEntityStoreImplProvider;

  /**
   * Concrete factory over the network manager and both pass stores; the cached repository provider
   * calls it once.
   */
  private PassesRepositoryImpl_Factory passesRepositoryImplProvider;

  /**
   * Holds a ConfHelper factory built from the same module, context provider and asset parser
   * provider that getConfHelper passes to the proxy method.
   */
  private ConfigModule_ProvideConfHelperFactory provideConfHelperProvider;

  /**
   * Cached Gson shared by the four Retrofit factories and the buy tickets, product details, accept
   * payment and shopping cart screens and adapters.
   */
  private Provider<Gson> providesGsonProvider;

  /**
   * Cached validator, so every FormlyAdapter injection receives the same instance.
   */
  private Provider<FormlyDelegatesValidator> formlyDelegatesValidatorProvider;

  private Provider<API> providesAPIProvider;

  /**
   * Cached, so every UseTickets presenter receives the same photo status use case, while the
   * presenter's other use cases are rebuilt for each presenter.
   */
  private Provider<GetUserPhotoStatus> getUserPhotoStatusProvider;

  /**
   * Cached; each AccountPhotoViewModel built by getAccountPhotoViewModel shares this one instance
   * with the set-photo use case below.
   */
  private Provider<GetUserPhoto> getUserPhotoProvider;

  /**
   * Not wrapped in DoubleCheck, so each get() calls AppModule's pass view factory method again;
   * the four pass adapters read it.
   */
  private Provider<PassViewFactory> providePassViewFactoryProvider;

	/**
	 * Cached analytics adapter given to most activities, fragments, adapters and the notification
	 * and ticket storage view models.
	 */
	private Provider<AnalyticsPlatformAdapter> providesAnalyticsHandlerProvider;

  /**
   * The identifiers fields run db helper, DAO, local store, then repository. These types come from
   * the sdk packages, not from co.tallato.data.
   */
  private Provider<IdentifiersDbHelper> identifiersDbHelperProvider;

  /**
   * Cached DAO built from the cached identifiers database helper and the Context.
   */
  private Provider<IdentifiersDaoImpl> identifiersDaoImplProvider;

  /**
   * Cached local store impl over the DAO and the Context.
   */
  private Provider<IdentifiersLocalEntityStoreImpl> identifiersLocalEntityStoreImplProvider;

  /**
   * Read by SingleItemRowHolder, ImageViewRowHolder, MainActivity, the sign-in view model and the
   * user account DAO, which is why initialize fills it before the DAO.
   */
  private Provider<IdentifiersRepository> providesIdentifiersRepositoryProvider;

  /**
   * Cached payment utility shared by the buy tickets fragment and presenter and the accept payment
   * and Payments presenters.
   */
  private Provider<GooglePayUtil> providesGooglePayUtilProvider;

  /**
   * Concrete factory over AppModule; only getUserPhotoStatusProvider receives it. The use case
   * getters call the module method directly instead.
   */
  private AppModule_ProvidesThreadSchedulerFactory providesThreadSchedulerProvider;

  /**
   * Concrete factory over AppModule, read only when the photo status use case provider is built.
   */
  private AppModule_ProvidesPostExecutionSchedulerFactory providesPostExecutionSchedulerProvider;

  /**
   * Cached event bus. Presenters, fragments, row holders and the send ticket dialog all receive
   * this instance, so an event posted by one reaches the others subscribed to it.
   */
  private Provider<RxEventBus> rxEventBusProvider;

  /**
   * Error handler from AppModule, assigned in initialize2 before the photo use cases that need it.
   * The notification, settings, fare medium, schedule, manage, retailer, fare capping and sign-in
   * flow use cases take it.
   */
  private Provider<ErrorHandler> provideErrorHandlerProvider;

  /**
   * Cached BmErrorHandler from its own factory, assigned in initialize. The security question,
   * voucher redeem, PIN change, institution list, eligibility, store filter and transfer pass use
   * cases take it instead of the AppModule handler.
   */
  private Provider<BmErrorHandler> bmErrorHandlerProvider;

  /**
   * Kept because each BaseViewModel injection calls its two coroutine scope methods again through
   * the proxy methods.
   */
  private UiModule uiModule;

    /**
     * Concrete factory; the cached subscriptions remote store provider calls it once.
     */
    private SubscriptionsRemoteEntityStoreImpl_Factory subscriptionsRemoteEntityStoreImplProvider;

    /**
     * Concrete factory; the cached providesProvider calls it once.
     */
    private SubscriptionsRepositoryImpl_Factory subscriptionsRepositoryImplProvider;

    /**
     * Concrete factory for the ticket history remote impl, read once by its cached store provider.
     */
    private TicketHistoryRemoteEntityStoreImpl_Factory ticketHistoryRemoteEntityStoreImplProvider;

    private TicketHistoryRepositoryImpl_Factory ticketHistoryRepositoryImplProvider;

    /**
     * Concrete factory for the voucher redeem remote impl, read once by its cached store provider.
     */
    private VoucherRedeemRemoteEntityStoreImpl_Factory voucherRedeemRemoteEntityStoreImplProvider;

    private VoucherRedeemRepositoryImpl_Factory voucherRedeemRepositoryImplProvider;

    /**
     * Unwrapped factory over the Context; its only reader is the cached DAO provider, which calls
     * it once.
     */
    private UserAccountDbHelper_Factory userAccountDbHelperProvider;

    /**
     * Cached DAO built from the helper factory, the Context and the identifiers repository.
     */
    private Provider<UserAccountDaoImpl> userAccountDaoImplProvider;

    private Provider<UserAccountLocalEntityStoreImpl> userAccountLocalEntityStoreImplProvider;

    /**
     * Cached repository impl over the user account local store; RepositoryModule exposes it as
     * providesUserAccountRepositoryProvider.
     */
    private Provider<UserAccountRepositoryImpl> userAccountRepositoryImplProvider;

    /**
     * Cached tutorial manager built from SharedPreferences; the splash screen and three
     * use-tickets fragments share it.
     */
    private Provider<TutorialManager> tutorialManagerProvider;

    /**
     * Cached database helper for the user photo local store impl.
     */
    private Provider<UserPhotoDbHelper> userPhotoDbHelperProvider;

    private UserPhotoRemoteEntityStoreImpl_Factory userPhotoRemoteEntityStoreImplProvider;

    /**
     * Cached local store impl over the Application and the user photo database helper.
     */
    private Provider<UserPhotoLocalEntityStoreImpl> userPhotoLocalEntityStoreImplProvider;

    private Provider<UserPhotoRepositoryImpl> userPhotoRepositoryImplProvider;

    /**
     * Cached; every AccountPhotoViewModel receives the same set-photo use case.
     */
    private Provider<SetUserPhoto> setUserPhotoProvider;

    private TransferPassRemoteEntityStoreImpl_Factory transferPassRemoteEntityStoreImplProvider;

    /**
     * Concrete factory; the cached transfer pass repository provider calls it once.
     */
    private TransferPassRepositoryImpl_Factory transferPassRepositoryImplProvider;

    /**
     * Private, so a component comes only from Builder.build(), which has already filled the
     * defaulted modules before this runs.
     */
    private DaggerAppComponent(Builder builder) {
        // Must run first: initialize2 reads the Application, Context, API and network manager
        // providers and the user photo repository that initialize assigns.
        initialize(builder);
        // Completes the remaining provider fields; until it returns, the error handler and the
        // initialize2 repositories are still null.
        initialize2(builder);
    }

    /**
     * The only public way to obtain a builder, since Builder's constructor is private.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Calls ConfigModule's method through the proxy on every call, with the cached Context and a
     * newly built AssetParser. Nothing is cached here, so an injector that fills both a base and a
     * subclass ConfHelper field makes two calls, and whether both get the same object depends on
     * ConfigModule.
     */
    private ConfHelper getConfHelper() {
        return ConfigModule_ProvideConfHelperFactory.proxyProvideConfHelper(configModule, providesContextProvider.get(), assetParserProvider.get());
    }

    /**
     * Scheduler-based use cases share one argument order: repository, thread scheduler,
     * post-execution scheduler, Application. Both schedulers come from AppModule methods called on
     * appModule each time. This one reads the resend receipt repository.
     */
    private ResendReceiptUseCase getResendReceiptUseCase() {
        return new ResendReceiptUseCase(providesResendReceiptRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    /**
     * Same argument order over the passes repository; each UseTickets presenter injection builds
     * its own instance.
     */
    private TransferPassUseCaseV1 getTransferPassUseCaseV1() {
        return new TransferPassUseCaseV1(providesPassesRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    /**
     * Reads the notification repository; only the UseTickets presenter injector calls it.
     */
    private GetUnreadNotificationsCount getGetUnreadNotificationsCount() {
        return new GetUnreadNotificationsCount(providesNotificationRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    /**
     * Built through the factory's static creator instead of new, with the same four arguments.
     * Each call yields a new use case over the shared fare medium repository.
     */
    private GetFareMedia getGetFareMedia() {
        return GetFareMedia_Factory.newGetFareMedia(providesFareMediumRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    /**
     * Also built through its factory's creator; the UseTickets presenter and the available passes
     * view model each get their own instance.
     */
    private GetFareMediumContents getGetFareMediumContents() {
        return GetFareMediumContents_Factory.newGetFareMediumContents(providesFareMediumRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    /**
     * Error-handler-based shape: a repository and a handler, with no schedulers or Application.
     * This one takes the BmErrorHandler.
     */
    private UserSecurityQuestionUseCase getUserSecurityQuestionUseCase() {
        return new UserSecurityQuestionUseCase(providesSecurityQuestionsProvider.get(), bmErrorHandlerProvider.get());
    }

    /**
     * Wraps a fresh question use case and a fresh getConfHelper result, so the UseTickets
     * presenter, ManageCards presenter and settings view model each get their own checker.
     */
    private UserSecurityQuestionChecker getUserSecurityQuestionChecker() {
        return new UserSecurityQuestionChecker(getUserSecurityQuestionUseCase(), getConfHelper());
    }

    /**
     * Creates the presenter with its no-argument factory method and then sets its thirteen fields
     * through injectPresenter. The available and active use-tickets fragments and the fare medium
     * fragment each end up with a distinct presenter.
     */
    private UseTickets.Presenter getPresenter() {
        return injectPresenter(UseTickets_Presenter_Factory.newPresenter());
    }

    /**
     * Reads the product repository; the buy tickets, accept payment and Payments presenters each
     * receive a separate instance.
     */
    private GetAcceptedPaymentMethodsUseCase getGetAcceptedPaymentMethodsUseCase() {
        return new GetAcceptedPaymentMethodsUseCase(productRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    /**
     * Adds the cached BMNetwork as a fifth argument after the usual four.
     */
    private PurchaseOrderUseCase getPurchaseOrderUseCase() {
        return PurchaseOrderUseCase_Factory.newPurchaseOrderUseCase(productRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get(), providesBmNetworkProvider.get());
    }

    /**
     * Only the two composite use cases below call this, and each receives a separate instance.
     */
    private MakePaymentUseCase getMakePaymentUseCase() {
        return new MakePaymentUseCase(productRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    /**
     * Takes a MakePaymentUseCase as its fifth argument; a new one is built on every call, so it is
     * never shared with the card purchase use case.
     */
    private GetPaymentUrlUseCase getGetPaymentUrlUseCase() {
        return new GetPaymentUrlUseCase(productRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get(), getMakePaymentUseCase());
    }

    /**
     * Called both inside getCardPurchaseUseCase and directly for the accept payment presenter, so
     * one presenter build makes two separate order creation use cases.
     */
    private CreateOrderUseCase getCreateOrderUseCase() {
        return new CreateOrderUseCase(productRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    /**
     * Receives a new order creation use case and a new payment use case, then BMNetwork last, so
     * these two parts belong to this use case alone.
     */
    private CardPurchaseUseCase getCardPurchaseUseCase() {
        return new CardPurchaseUseCase(productRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get(), getCreateOrderUseCase(), getMakePaymentUseCase(), providesBmNetworkProvider.get());
    }

    /**
     * Reads the product repository; the accept payment presenter and the add payment methods view
     * model each get their own instance.
     */
    private GetPayPalTokenUseCase getGetPayPalTokenUseCase() {
        return new GetPayPalTokenUseCase(productRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    /**
     * Reads the product repository; only the accept payment presenter receives it.
     */
    private ApplyPromoCodeUseCase getApplyPromoCodeUseCase() {
        return new ApplyPromoCodeUseCase(productRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    /**
     * Reads the payments repository; the accept payment, Payments and Autoload presenters and the
     * delete account view model each get a separate instance.
     */
    private GetPaymentMethodsUseCase getGetPaymentMethodsUseCase() {
        return new GetPaymentMethodsUseCase(paymentsRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    /**
     * Reads the payments repository; the accept payment and Autoload presenters each get their own
     * instance.
     */
    private GetWalletLoadMoneyConfigUseCase getGetWalletLoadMoneyConfigUseCase() {
        return new GetWalletLoadMoneyConfigUseCase(paymentsRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    /**
     * Passes fourteen arguments by position, so their order must match the presenter's
     * constructor. Nine are newly built use cases; the ConfHelper, network, preferences, payment
     * utility and event bus come from getConfHelper or the cached providers.
     */
    private AcceptPaymentPresenter getAcceptPaymentPresenter() {
        return AcceptPaymentPresenter_Factory.newAcceptPaymentPresenter(getConfHelper(), providesBmNetworkProvider.get(), providesSharedPreferencesProvider.get(), providesGooglePayUtilProvider.get(), getPurchaseOrderUseCase(), getGetPaymentUrlUseCase(), getCardPurchaseUseCase(), getCreateOrderUseCase(), getGetPayPalTokenUseCase(), getGetAcceptedPaymentMethodsUseCase(), getApplyPromoCodeUseCase(), getGetPaymentMethodsUseCase(), getGetWalletLoadMoneyConfigUseCase(), rxEventBusProvider.get());
    }

    /**
     * The constructor already receives the cached network and event bus, and injectPresenter2 then
     * sets the same event bus again through a field along with the analytics adapter.
     */
    private MultiSelect.Presenter getPresenter2() {
        return injectPresenter2(MultiSelect_Presenter_Factory.newPresenter(providesBmNetworkProvider.get(), rxEventBusProvider.get()));
    }

    /**
     * Reads the authentication repository; only the change password view model receives it.
     */
    private ChangePasswordUseCase getChangePasswordUseCase() {
        return new ChangePasswordUseCase(providesAuthenticationRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    /**
     * Built with new and given no BaseViewModel injection, so its base fields keep whatever the
     * class sets itself.
     */
    private ChangePasswordViewModel getChangePasswordViewModel() {
        return new ChangePasswordViewModel(getConfHelper(), getChangePasswordUseCase());
    }

    /**
     * Reads the authentication repository; paired with getGetUser in the account management view
     * model.
     */
    private UpdateUser getUpdateUser() {
        return new UpdateUser(providesAuthenticationRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    private GetUser getGetUser() {
        return new GetUser(providesAuthenticationRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    /**
     * Built with new; the ConfHelper, update use case and get use case are each fresh for every
     * fragment injection.
     */
    private AccountManagementViewModel getAccountManagementViewModel() {
        return new AccountManagementViewModel(getConfHelper(), getUpdateUser(), getGetUser());
    }

    /**
     * Reads the authentication repository; the VoucherCode presenter is its only caller.
     */
    private SubmitVoucherCode getSubmitVoucherCode() {
        return new SubmitVoucherCode(providesAuthenticationRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    /**
     * Constructed directly with new, since no factory class is used for this presenter; each
     * VoucherCode fragment injection makes a new one.
     */
    private VoucherCode.Presenter getPresenter3() {
        return new VoucherCode.Presenter(getConfHelper(), providesRxUtilsProvider.get(), getSubmitVoucherCode());
    }

    /**
     * Reads the payments repository; only the Payments presenter receives it.
     */
    private DeletePayPalAccountUseCase getDeletePayPalAccountUseCase() {
        return new DeletePayPalAccountUseCase(paymentsRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    /**
     * Reads the payments repository; only the Payments presenter receives it.
     */
    private DeletePaymentMethodUseCase getDeletePaymentMethodUseCase() {
        return new DeletePaymentMethodUseCase(paymentsRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    /**
     * Seven positional arguments in constructor order; three payments use cases, the accepted
     * methods use case and a new ConfHelper are fresh, while network and payment utility are
     * cached.
     */
    private Payments.Presenter getPresenter4() {
        return new Payments.Presenter(providesBmNetworkProvider.get(), getDeletePayPalAccountUseCase(), providesGooglePayUtilProvider.get(), getGetPaymentMethodsUseCase(), getGetAcceptedPaymentMethodsUseCase(), getDeletePaymentMethodUseCase(), getConfHelper());
    }

    /**
     * Reads the manage repository; the ManageCards and Autoload presenters each get their own
     * instance.
     */
    private GetAutoloadUseCase getGetAutoloadUseCase() {
        return new GetAutoloadUseCase(manageRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    /**
     * Built through the presenter factory with six arguments; the security question checker inside
     * it carries its own use case and ConfHelper.
     */
    private ManageCards.Presenter getPresenter5() {
        return ManageCards_Presenter_Factory.newPresenter(providesRxUtilsProvider.get(), getConfHelper(), getGetFareMedia(), getGetFareMediumContents(), getGetAutoloadUseCase(), getUserSecurityQuestionChecker());
    }

    /**
     * A new adapter with a fresh ConfHelper for each card history fragment injection.
     */
    private CardHistoryAdapter getCardHistoryAdapter() {
        return new CardHistoryAdapter(getConfHelper());
    }

    /**
     * Reads the manage repository; only the Autoload presenter receives it.
     */
    private SaveAutoloadUseCase getSaveAutoloadUseCase() {
        return new SaveAutoloadUseCase(manageRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    /**
     * Reads the manage repository; only the Autoload presenter receives it.
     */
    private UpdateAutoloadUseCase getUpdateAutoloadUseCase() {
        return new UpdateAutoloadUseCase(manageRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

  /*
   * Builds the use cases, view models and presenters that the component supplies, wiring each one
   * to its repository, the shared schedulers, the application and the error handler.
   */

    private DeleteAutoloadUseCase getDeleteAutoloadUseCase() {
        // Reads the manage repository; only the Autoload presenter receives it.
        return new DeleteAutoloadUseCase(manageRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    /**
     * Wallet auto-load use cases read the payments repository rather than the manage repository
     * used by the card auto-load ones above.
     */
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
        return new DeleteAutoLoadForWalletUseCase(paymentsRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    /**
     * Thirteen positional arguments; the four card auto-load use cases come before the four wallet
     * ones, matching the presenter's constructor order. Every use case here is new for each
     * Autoload fragment injection.
     */
    private Autoload.Presenter getPresenter6() {
        return Autoload_Presenter_Factory.newPresenter(getConfHelper(), providesBmNetworkProvider.get(), providesSharedPreferencesProvider.get(), getGetPaymentMethodsUseCase(), getGetAutoloadUseCase(), getSaveAutoloadUseCase(), getUpdateAutoloadUseCase(), getDeleteAutoloadUseCase(), getGetAutoLoadForWalletUseCase(), getSetAutoLoadForWalletUseCase(), getUpdateAutoLoadForWalletUseCase(), getDeleteAutoLoadForWalletUseCase(), getGetWalletLoadMoneyConfigUseCase());
    }

    /**
     * Reads the authentication repository; only the delete account view model receives it.
     */
    private DeleteAccountUseCase getDeleteAccountUseCase() {
        return new DeleteAccountUseCase(providesAuthenticationRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    /**
     * Built with new and no base injection; it combines account deletion, payment method listing
     * and a fresh ConfHelper.
     */
    private DeleteAccountViewModel getDeleteAccountViewModel() {
        return new DeleteAccountViewModel(getDeleteAccountUseCase(), getGetPaymentMethodsUseCase(), getConfHelper());
    }

    /**
     * A new adapter with its own ConfHelper for each delete account fragment injection.
     */
    private TransferFundAdapter getTransferFundAdapter() {
        return new TransferFundAdapter(getConfHelper());
    }

    /**
     * Reads the send pass repository; only the send pass view model wraps it.
     */
    private SendPassUseCase getSendPassUseCase() {
        return new SendPassUseCase(providesSendPassRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    /**
     * A new view model, and so a new use case, for each send ticket dialog injection.
     */
    private SendPassViewModel getSendPassViewModel() {
        return new SendPassViewModel(getSendPassUseCase());
    }

    /**
     * Reads the payments repository; only the add payment methods view model receives it.
     */
    private AddPayPalAccountUseCase getAddPayPalAccountUseCase() {
        return new AddPayPalAccountUseCase(paymentsRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    /**
     * Shared by the add payment methods and add card view models, each of which builds its own
     * instance.
     */
    private AddPaymentMethodV2UseCase getAddPaymentMethodV2UseCase() {
        return new AddPaymentMethodV2UseCase(paymentsRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    /**
     * Reads the order history repository; the order history view model is its only caller.
     */
    private OrderHistoryUseCase getOrderHistoryUseCase() {
        return new OrderHistoryUseCase(providesOrderHistoryRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    /**
     * Reads the subscriptions repository held in providesProvider, as does the cancel use case
     * below.
     */
    private SubscriptionsUseCase getSubscriptionsUseCase() {
        return new SubscriptionsUseCase(providesProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    private CancelSubscriptionsUseCase getCancelSubscriptionsUseCase() {
        return new CancelSubscriptionsUseCase(providesProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    /**
     * Reads the payments repository; only the add wallet view model receives it.
     */
    private CreateWalletUseCase getCreateWalletUseCase() {
        return new CreateWalletUseCase(paymentsRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    /**
     * Repository plus the BmErrorHandler; the voucher redeem view model receives it through its
     * factory.
     */
    private VoucherRedeemUseCase getVoucherRedeemUseCase() {
        return new VoucherRedeemUseCase(providesVoucherRedeemRepositoryProvider.get(), bmErrorHandlerProvider.get());
    }

    /**
     * Paired with the transfer use case below in the transfer virtual card view model; both read
     * the fare medium repository.
     */
    private GetAllVirtualCardsUseCase getGetAllVirtualCardsUseCase() {
        return new GetAllVirtualCardsUseCase(providesFareMediumRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    private TransferVirtualCardUseCase getTransferVirtualCardUseCase() {
        return new TransferVirtualCardUseCase(providesFareMediumRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    /**
     * Takes the AppModule error handler; the notification view model and the sign-in view model
     * each build their own instance.
     */
    private GetNotificationsUseCase getGetNotificationsUseCase() {
        return new GetNotificationsUseCase(providesNotificationRepositoryProvider.get(), provideErrorHandlerProvider.get());
    }

    /**
     * Takes the AppModule error handler; only the notification view model receives it.
     */
    private MarkNotificationAsReadUseCase getMarkNotificationAsReadUseCase() {
        return new MarkNotificationAsReadUseCase(providesNotificationRepositoryProvider.get(), provideErrorHandlerProvider.get());
    }

    /**
     * Field-injected into the block and unblock view model.
     */
    private UpdateFareMediumStateUseCase getUpdateFareMediumStateUseCase() {
        return new UpdateFareMediumStateUseCase(providesFareMediumRepositoryProvider.get(), provideErrorHandlerProvider.get());
    }

    /**
     * Passed through the factory creator to the remove physical fare medium view model.
     */
    private RemoveFareMediumUseCase getRemoveFareMediumUseCase() {
        return new RemoveFareMediumUseCase(providesFareMediumRepositoryProvider.get(), provideErrorHandlerProvider.get());
    }

    /**
     * Reads the ticket history repository; only the ticket history view model receives it.
     */
    private TicketHistoryUseCase getTicketHistoryUseCase() {
        return new TicketHistoryUseCase(providesTicketHistoryRepositoryProvider.get(), AppModule_ProvidesThreadSchedulerFactory.proxyProvidesThreadScheduler(appModule), AppModule_ProvidesPostExecutionSchedulerFactory.proxyProvidesPostExecutionScheduler(appModule), providesApplicationProvider.get());
    }

    /**
     * Reads the notification settings repository and takes the AppModule handler; the settings
     * view model receives it by field injection.
     */
    private GetNotificationSettingsUseCase getGetNotificationSettingsUseCase() {
        return new GetNotificationSettingsUseCase(providesNotificationSettingsRepositoryProvider.get(), provideErrorHandlerProvider.get());
    }

    private UpdateNotificationPermissionsUseCase getUpdateNotificationPermissionsUseCase() {
        return new UpdateNotificationPermissionsUseCase(providesNotificationSettingsRepositoryProvider.get(), provideErrorHandlerProvider.get());
    }

    /**
     * Field-injected into the native app support view model along with a fresh ConfHelper.
     */
    private NativeAppSupportUseCase getNativeAppSupportUseCase() {
        return new NativeAppSupportUseCase(providesNativeAppSupportRepositoryProvider.get(), provideErrorHandlerProvider.get());
    }

    /**
     * Reads the manage repository, not the fare capping repository, and is passed to the fare
     * capping start view model's factory creator.
     */
    private GetInitFareCappingUseCase getGetInitFareCappingUseCase() {
        return new GetInitFareCappingUseCase(manageRepositoryProvider.get(), provideErrorHandlerProvider.get());
    }

    /**
     * Takes the BmErrorHandler; the sign-up and setting security question view models each build
     * their own instance.
     */
    private GetAllSecurityQuestionUseCase getGetAllSecurityQuestionUseCase() {
        return new GetAllSecurityQuestionUseCase(providesSecurityQuestionsProvider.get(), bmErrorHandlerProvider.get());
    }

    /**
     * Takes the BmErrorHandler; only the setting security question view model receives it.
     */
    private UpdateSecurityQuestionUseCase getUpdateSecurityQuestionUseCase() {
        return new UpdateSecurityQuestionUseCase(providesSecurityQuestionsProvider.get(), bmErrorHandlerProvider.get());
    }

    /**
     * The four schedule use cases all read the shared schedules repository and take the AppModule
     * handler; getSchedulesViewModel builds one of each per call.
     */
    private GetOriginStops getGetOriginStops() {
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

    /**
     * Reads the manage repository; paired with virtual card creation in the create virtual card
     * view model.
     */
    private FareMediaCategoriesUseCase getFareMediaCategoriesUseCase() {
        return new FareMediaCategoriesUseCase(manageRepositoryProvider.get(), provideErrorHandlerProvider.get());
    }

    private CreateVirtualCardUseCase getCreateVirtualCardUseCase() {
        return new CreateVirtualCardUseCase(manageRepositoryProvider.get(), provideErrorHandlerProvider.get());
    }

    /**
     * Reads the manage repository; the link existing card view model receives it through its
     * factory creator.
     */
    private LinkExistingCardUseCase getLinkExistingCardUseCase() {
        return new LinkExistingCardUseCase(manageRepositoryProvider.get(), provideErrorHandlerProvider.get());
    }

    /**
     * Reads the manage repository; the card history view model receives it through its factory
     * creator.
     */
    private TransactionsUseCase getTransactionsUseCase() {
        return new TransactionsUseCase(manageRepositoryProvider.get(), provideErrorHandlerProvider.get());
    }

    /**
     * Both retailer use cases read the payments repository and are field-injected into the select
     * retailer view model.
     */
    private GetRetailersWithLocationUseCase getGetRetailersWithLocationUseCase() {
        return new GetRetailersWithLocationUseCase(paymentsRepositoryProvider.get(), provideErrorHandlerProvider.get());
    }

    private GetRetailersWithAddressUseCase getGetRetailersWithAddressUseCase() {
        return new GetRetailersWithAddressUseCase(paymentsRepositoryProvider.get(), provideErrorHandlerProvider.get());
    }

    /**
     * Reads the authentication repository and takes the BmErrorHandler; passed to the PIN view
     * model's factory creator.
     */
    private ChangePinUseCase getChangePinUseCase() {
        return new ChangePinUseCase(providesAuthenticationRepositoryProvider.get(), bmErrorHandlerProvider.get());
    }

    /**
     * Reads the payments repository; field-injected into the receipt view model.
     */
    private IncommBarcodeDetailUseCase getIncommBarcodeDetailUseCase() {
        return new IncommBarcodeDetailUseCase(paymentsRepositoryProvider.get(), provideErrorHandlerProvider.get());
    }

    /**
     * Reads the fare capping repository; field-injected into the fare capping view model.
     */
    private GetFareCappingUseCase getGetFareCappingUseCase() {
        return new GetFareCappingUseCase(providesFareCappingRepositoryProvider.get(), provideErrorHandlerProvider.get());
    }

    /**
     * Reads the authentication repository and takes the AppModule handler; only the forgot
     * password view model receives it.
     */
    private ResetPasswordUseCase getResetPasswordUseCase() {
        return new ResetPasswordUseCase(providesAuthenticationRepositoryProvider.get(), provideErrorHandlerProvider.get());
    }

    /**
     * Built separately for the sign-in and sign-up view models, so they never share an instance.
     */
    private ResendVerificationEmailUseCase getResendVerificationEmailUseCase() {
        return new ResendVerificationEmailUseCase(providesAuthenticationRepositoryProvider.get(), provideErrorHandlerProvider.get());
    }

    /**
     * Built separately for the sign-in and sign-up view models; both read the same cached
     * authentication repository.
     */
    private GetOAuthTokenUseCase getGetOAuthTokenUseCase() {
        return new GetOAuthTokenUseCase(providesAuthenticationRepositoryProvider.get(), provideErrorHandlerProvider.get());
    }

    /**
     * Reads the authentication repository; only the sign-up view model receives it.
     */
    private RegisterNewUserUseCase getRegisterNewUserUseCase() {
        return new RegisterNewUserUseCase(providesAuthenticationRepositoryProvider.get(), provideErrorHandlerProvider.get());
    }

    /**
     * Reads the fare medium repository; combined in the balance transfer view model with the fare
     * media and balance transfer use cases.
     */
    private GetAutoLoadConfigUseCase getGetAutoLoadConfigUseCase() {
        return new GetAutoLoadConfigUseCase(providesFareMediumRepositoryProvider.get(), provideErrorHandlerProvider.get());
    }

    private TransferBalanceUseCase getTransferBalanceUseCase() {
        return new TransferBalanceUseCase(providesFareMediumRepositoryProvider.get(), provideErrorHandlerProvider.get());
    }

    /**
     * Reads the manage repository and takes the BmErrorHandler; paired with the eligibility check
     * in the validation view model.
     */
    private GetInstitutionListUseCase getGetInstitutionListUseCase() {
        return new GetInstitutionListUseCase(manageRepositoryProvider.get(), bmErrorHandlerProvider.get());
    }

    private VerifyUPassEligibilityUseCase getVerifyUPassEligibilityUseCase() {
        return new VerifyUPassEligibilityUseCase(manageRepositoryProvider.get(), bmErrorHandlerProvider.get());
    }

    /**
     * Reads the store filters repository filled from the new filters impl and takes the
     * BmErrorHandler.
     */
    private StoreFilterUseCase getStoreFilterUseCase() {
        return new StoreFilterUseCase(providesStoreFiltersRepositoryProvider.get(), bmErrorHandlerProvider.get());
    }

    /**
     * Takes the Application third, after the BmErrorHandler; this is a different argument order
     * from the scheduler-based use cases.
     */
    private TransferPassUseCase getTransferPassUseCase() {
        return new TransferPassUseCase(providesTransferPassRepositoryProvider.get(), bmErrorHandlerProvider.get(), providesApplicationProvider.get());
    }

  /**
   * Builds the application-wide bindings, the network, and the features that initialize2 does not
   * build (authentication, manage, fare media, products, user photo, payments, security questions,
   * identifiers, resend receipt, notifications, passes, user account). It runs before initialize2,
   * which reads providesApplicationProvider, providesContextProvider, providesOvertureRestApiProvider,
   * providesCoroutineOvertureApiProvider, provideNetworkMangerProvider and
   * providesUserPhotoRepositoryProvider. Each line may use only fields assigned above it.
   */
  private void initialize(final Builder builder) {
    // The three modules kept as fields; the network, API, repository and store modules are read
    // from the builder only while initializing and are not kept.
    this.appModule = builder.appModule;
    this.configModule = builder.configModule;
    this.uiModule = builder.uiModule;
    // Cached so every later Context consumer shares one instance; the asset parser on the next
    // line is the first reader.
    this.providesContextProvider = DoubleCheck.provider(AppModule_ProvidesContextFactory.create(builder.appModule));
    // Left unwrapped, so each get() makes a new AssetParser; getConfHelper relies on this when it
    // asks for one on every call.
    this.assetParserProvider = AssetParser_Factory.create(providesContextProvider);
    this.provideConfHelperProvider = ConfigModule_ProvideConfHelperFactory.create(builder.configModule, providesContextProvider, assetParserProvider);
    // Must precede the HTTP cache, the network manager, the database helpers and the remote impls,
    // all of which take this provider.
    this.providesApplicationProvider = DoubleCheck.provider(AppModule_ProvidesApplicationFactory.create(builder.appModule));
    // Assigned before the tutorial manager, whose factory receives this provider.
    this.providesSharedPreferencesProvider = DoubleCheck.provider(AppModule_ProvidesSharedPreferencesFactory.create(builder.appModule));
    this.providesRxUtilsProvider = DoubleCheck.provider(AppModule_ProvidesRxUtilsFactory.create(builder.appModule));
    this.providesGsonProvider = DoubleCheck.provider(AppModule_ProvidesGsonFactory.create(builder.appModule));
    this.providesAnalyticsHandlerProvider = DoubleCheck.provider(AppModule_ProvidesAnalyticsHandlerFactory.create(builder.appModule));
    this.providesGooglePayUtilProvider = DoubleCheck.provider(AppModule_ProvidesGooglePayUtilFactory.create(builder.appModule));
    // Unwrapped, so each pass adapter injection calls AppModule's pass view factory method again.
    this.providePassViewFactoryProvider = AppModule_ProvidePassViewFactoryFactory.create(builder.appModule);
    this.providesBmNetworkProvider = DoubleCheck.provider(AppModule_ProvidesBmNetworkFactory.create(builder.appModule));
    this.providesAPIProvider = DoubleCheck.provider(AppModule_ProvidesAPIFactory.create(builder.appModule));
    // Both scheduler factories exist only for the photo status use case built later in initialize;
    // the use case getters call the module methods directly.
    this.providesThreadSchedulerProvider = AppModule_ProvidesThreadSchedulerFactory.create(builder.appModule);
    this.providesPostExecutionSchedulerProvider = AppModule_ProvidesPostExecutionSchedulerFactory.create(builder.appModule);
    // Cached event bus with no dependencies, so it can be created at any point before the first
    // injection.
    this.rxEventBusProvider = DoubleCheck.provider(RxEventBus_Factory.create());
    // Reads SharedPreferences, assigned a few lines above.
    this.tutorialManagerProvider = DoubleCheck.provider(TutorialManager_Factory.create(providesSharedPreferencesProvider));
    this.formlyDelegatesValidatorProvider = DoubleCheck.provider(FormlyDelegatesValidator_Factory.create());
    // Assigned here, while the AppModule error handler waits until initialize2; the security
    // question, PIN and eligibility use cases read this one.
    this.bmErrorHandlerProvider = DoubleCheck.provider(BmErrorHandler_Factory.create());
    // One HTTP stack (cache, client) under four Retrofits, told apart by the module method that
    // builds each: account, coroutine account, coroutine overture and overture.
    this.providesOkHttpCacheProvider = DoubleCheck.provider(NetworkModule_ProvidesOkHttpCacheFactory.create(builder.networkModule, providesApplicationProvider));
    // The client wraps the cache above; each Retrofit below then wraps this client and the cached
    // Gson.
    this.providesOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvidesOkHttpClientFactory.create(builder.networkModule, providesOkHttpCacheProvider));
    // Each Retrofit is assigned right before the API built from it, so no API ever reads an
    // unassigned Retrofit field.
    this.provideAccountRetrofitProvider = DoubleCheck.provider(NetworkModule_ProvideAccountRetrofitFactory.create(builder.networkModule, providesOkHttpClientProvider, providesGsonProvider));
    this.providesAccountRestApiProvider = DoubleCheck.provider(ApiModule_ProvidesAccountRestApiFactory.create(builder.apiModule, provideAccountRetrofitProvider));
    this.provideCoroutineAccountRetrofitProvider = DoubleCheck.provider(NetworkModule_ProvideCoroutineAccountRetrofitFactory.create(builder.networkModule, providesOkHttpClientProvider, providesGsonProvider));
    this.providesCoroutineAccountApiProvider = DoubleCheck.provider(ApiModule_ProvidesCoroutineAccountApiFactory.create(builder.apiModule, provideCoroutineAccountRetrofitProvider));
    this.provideCoroutineOvertureRetrofitProvider = DoubleCheck.provider(NetworkModule_ProvideCoroutineOvertureRetrofitFactory.create(builder.networkModule, providesOkHttpClientProvider, providesGsonProvider));
    this.providesCoroutineOvertureApiProvider = DoubleCheck.provider(ApiModule_ProvidesCoroutineOvertureApiFactory.create(builder.apiModule, provideCoroutineOvertureRetrofitProvider));
    this.provideOvertureRetrofitProvider = DoubleCheck.provider(NetworkModule_ProvideOvertureRetrofitFactory.create(builder.networkModule, providesOkHttpClientProvider, providesGsonProvider));
    this.providesOvertureRestApiProvider = DoubleCheck.provider(ApiModule_ProvidesOvertureRestApiFactory.create(builder.apiModule, provideOvertureRetrofitProvider));
    // Built from the Application; every repository impl below takes it first, so it must be
    // assigned before any of them.
    this.provideNetworkMangerProvider = DoubleCheck.provider(NetworkModule_ProvideNetworkMangerFactory.create(builder.networkModule, providesApplicationProvider));
    // The features, each in the order of initialize2: remote impl, remote store, local store,
    // repository impl, repository. Authentication's remote store also talks to the account API.
    this.authenticationRemoteEntityStoreImplProvider = DoubleCheck.provider(AuthenticationRemoteEntityStoreImpl_Factory.create(providesApplicationProvider, providesOvertureRestApiProvider, providesCoroutineOvertureApiProvider, providesCoroutineAccountApiProvider));
    // Reads the remote impl assigned on the previous line; reversing these two lines would hand
    // the module a null provider.
    this.providesAuthenticationRemoteEntityStoreProvider = DoubleCheck.provider(RemoteEntityStoreModule_ProvidesAuthenticationRemoteEntityStoreFactory.create(builder.remoteEntityStoreModule, authenticationRemoteEntityStoreImplProvider));
    // The local impl factory is created inline and wrapped in DoubleCheck here, so it has no field
    // of its own.
    this.providesAuthenticationLocalEntityStoreProvider = DoubleCheck.provider(LocalEntityStoreModule_ProvidesAuthenticationLocalEntityStoreFactory.create(builder.localEntityStoreModule, AuthenticationLocalEntityStoreImpl_Factory.create()));
    // Argument order is network manager, remote store, local store, as in every repository impl
    // call in both initialize methods.
    this.authenticationRepositoryImplProvider = DoubleCheck.provider(AuthenticationRepositoryImpl_Factory.create(provideNetworkMangerProvider, providesAuthenticationRemoteEntityStoreProvider, providesAuthenticationLocalEntityStoreProvider));
    // RepositoryModule exposes the impl as the AuthenticationRepository interface that the use
    // case getters read.
    this.providesAuthenticationRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesAuthenticationRepositoryFactory.create(builder.repositoryModule, authenticationRepositoryImplProvider));
    // Left as a plain factory; the cached remote store on the next line calls it once.
    this.manageRemoteEntityStoreImplProvider = ManageRemoteEntityStoreImpl_Factory.create(providesApplicationProvider, providesOvertureRestApiProvider, providesCoroutineOvertureApiProvider);
    this.manageRemoteEntityStoreProvider = DoubleCheck.provider(RemoteEntityStoreModule_ManageRemoteEntityStoreFactory.create(builder.remoteEntityStoreModule, manageRemoteEntityStoreImplProvider));
    this.manageLocalEntityStoreProvider = DoubleCheck.provider(LocalEntityStoreModule_ManageLocalEntityStoreFactory.create(builder.localEntityStoreModule, ManageLocalEntityStoreImpl_Factory.create()));
    // Cached repository impl combining the network manager with the manage stores assigned above.
    this.manageRepositoryImplProvider = DoubleCheck.provider(ManageRepositoryImpl_Factory.create(provideNetworkMangerProvider, manageRemoteEntityStoreProvider, manageLocalEntityStoreProvider));
    this.manageRepositoryProvider = DoubleCheck.provider(RepositoryModule_ManageRepositoryFactory.create(builder.repositoryModule, manageRepositoryImplProvider));
    // Unwrapped factory; the fare medium remote store on the next line wraps it with DoubleCheck.
    this.fareMediumRemoteEntityStoreImplProvider = FareMediumRemoteEntityStoreImpl_Factory.create(providesApplicationProvider, providesOvertureRestApiProvider, providesCoroutineOvertureApiProvider);
    this.providesFareMediumRemoteEntityStoreProvider = DoubleCheck.provider(RemoteEntityStoreModule_ProvidesFareMediumRemoteEntityStoreFactory.create(builder.remoteEntityStoreModule, fareMediumRemoteEntityStoreImplProvider));
    // FareMediumDbHelper is package-private, hence the raw Provider.
    this.fareMediumDbHelperProvider = DoubleCheck.provider(FareMediumDbHelper_Factory.create(providesApplicationProvider));
    // Takes both the Application and the helper provider assigned just above.
    this.fareMediumLocalEntityStoreImplProvider = DoubleCheck.provider(FareMediumLocalEntityStoreImpl_Factory.create(providesApplicationProvider, fareMediumDbHelperProvider));
    this.providesFareMediumLocalEntityStoreProvider = DoubleCheck.provider(LocalEntityStoreModule_ProvidesFareMediumLocalEntityStoreFactory.create(builder.localEntityStoreModule, fareMediumLocalEntityStoreImplProvider));
    // The repository impl reads the remote and local store providers, which must already be
    // assigned.
    this.fareMediumRepositoryImplProvider = DoubleCheck.provider(FareMediumRepositoryImpl_Factory.create(provideNetworkMangerProvider, providesFareMediumRemoteEntityStoreProvider, providesFareMediumLocalEntityStoreProvider));
    this.providesFareMediumRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesFareMediumRepositoryFactory.create(builder.repositoryModule, fareMediumRepositoryImplProvider));
    // Cached at the impl level, unlike the other remote impls built here.
    this.productsRemoteStoreImplProvider = DoubleCheck.provider(ProductsRemoteStoreImpl_Factory.create(providesApplicationProvider, providesOvertureRestApiProvider, providesCoroutineOvertureApiProvider));
    this.productsRemoteEntityStoreProvider = DoubleCheck.provider(RemoteEntityStoreModule_ProductsRemoteEntityStoreFactory.create(builder.remoteEntityStoreModule, productsRemoteStoreImplProvider));
    // Cached even with no dependencies, so the module method on the next line wraps one impl.
    this.productsLocalStoreImplProvider = DoubleCheck.provider(ProductsLocalStoreImpl_Factory.create());
    this.productsLocalEntityStoreProvider = DoubleCheck.provider(LocalEntityStoreModule_ProductsLocalEntityStoreFactory.create(builder.localEntityStoreModule, productsLocalStoreImplProvider));
    // Network manager first, then the remote store, then the local store.
    this.productRepositoryImplProvider = DoubleCheck.provider(ProductRepositoryImpl_Factory.create(provideNetworkMangerProvider, productsRemoteEntityStoreProvider, productsLocalEntityStoreProvider));
    this.productRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProductRepositoryFactory.create(builder.repositoryModule, productRepositoryImplProvider));
    // Unwrapped factory; the cached remote store on the next line calls it once.
    this.userPhotoRemoteEntityStoreImplProvider = UserPhotoRemoteEntityStoreImpl_Factory.create(providesApplicationProvider, providesOvertureRestApiProvider, providesCoroutineOvertureApiProvider);
    this.providesUserPhotoRemoteEntityStoreProvider = DoubleCheck.provider(RemoteEntityStoreModule_ProvidesUserPhotoRemoteEntityStoreFactory.create(builder.remoteEntityStoreModule, userPhotoRemoteEntityStoreImplProvider));
    // Cached helper built from the Application; the local store impl below receives it.
    this.userPhotoDbHelperProvider = DoubleCheck.provider(UserPhotoDbHelper_Factory.create(providesApplicationProvider));
    this.userPhotoLocalEntityStoreImplProvider = DoubleCheck.provider(UserPhotoLocalEntityStoreImpl_Factory.create(providesApplicationProvider, userPhotoDbHelperProvider));
    this.providesUserPhotoLocalEntityStoreProvider = DoubleCheck.provider(LocalEntityStoreModule_ProvidesUserPhotoLocalEntityStoreFactory.create(builder.localEntityStoreModule, userPhotoLocalEntityStoreImplProvider));
    // Cached repository impl over the network manager and both user photo stores.
    this.userPhotoRepositoryImplProvider = DoubleCheck.provider(UserPhotoRepositoryImpl_Factory.create(provideNetworkMangerProvider, providesUserPhotoRemoteEntityStoreProvider, providesUserPhotoLocalEntityStoreProvider));
    // Assigned in initialize because the photo status use case on the next line reads it here and
    // initialize2 reads it for the get and set photo use cases.
    this.providesUserPhotoRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesUserPhotoRepositoryFactory.create(builder.repositoryModule, userPhotoRepositoryImplProvider));
    // Cached, so one photo status use case serves every UseTickets presenter; it receives the two
    // scheduler factories rather than scheduler instances.
    this.getUserPhotoStatusProvider = DoubleCheck.provider(GetUserPhotoStatus_Factory.create(providesUserPhotoRepositoryProvider, providesThreadSchedulerProvider, providesPostExecutionSchedulerProvider, providesApplicationProvider));
    // Unwrapped factory; the payments remote store on the next line wraps it.
    this.paymentsRemoteEntityStoreImplProvider = PaymentsRemoteEntityStoreImpl_Factory.create(providesApplicationProvider, providesOvertureRestApiProvider, providesCoroutineOvertureApiProvider);
    this.paymentsRemoteEntityStoreProvider = DoubleCheck.provider(RemoteEntityStoreModule_PaymentsRemoteEntityStoreFactory.create(builder.remoteEntityStoreModule, paymentsRemoteEntityStoreImplProvider));
    this.paymentsLocalEntityStoreProvider = DoubleCheck.provider(LocalEntityStoreModule_PaymentsLocalEntityStoreFactory.create(builder.localEntityStoreModule, PaymentsLocalEntityStoreImpl_Factory.create()));
    // Cached repository impl over the network manager and both payments stores.
    this.paymentsRepositoryImplProvider = DoubleCheck.provider(PaymentsRepositoryImpl_Factory.create(provideNetworkMangerProvider, paymentsRemoteEntityStoreProvider, paymentsLocalEntityStoreProvider));
    this.paymentsRepositoryProvider = DoubleCheck.provider(RepositoryModule_PaymentsRepositoryFactory.create(builder.repositoryModule, paymentsRepositoryImplProvider));
    // Unwrapped factory; the security remote store on the next line wraps it.
    this.securityQuestionRemoteEntityStoreImplProvider = SecurityQuestionRemoteEntityStoreImpl_Factory.create(providesApplicationProvider, providesOvertureRestApiProvider, providesCoroutineOvertureApiProvider);
    this.providesSecurityRemoteEntityStoreProvider = DoubleCheck.provider(RemoteEntityStoreModule_ProvidesSecurityRemoteEntityStoreFactory.create(builder.remoteEntityStoreModule, securityQuestionRemoteEntityStoreImplProvider));
    this.providesSecurityLocalEntityStoreProvider = DoubleCheck.provider(LocalEntityStoreModule_ProvidesSecurityLocalEntityStoreFactory.create(builder.localEntityStoreModule, SecurityQuestionLocalEntityStoreImpl_Factory.create()));
    // The repository impl stays unwrapped; the cached module view on the next line calls it once.
    this.securityQuestionRepositoryImplProvider = SecurityQuestionRepositoryImpl_Factory.create(provideNetworkMangerProvider, providesSecurityRemoteEntityStoreProvider, providesSecurityLocalEntityStoreProvider);
    this.providesSecurityQuestionsProvider = DoubleCheck.provider(RepositoryModule_ProvidesSecurityQuestionsFactory.create(builder.repositoryModule, securityQuestionRepositoryImplProvider));
    // The SDK's identifiers and user account chain, wired as DaggerSdkComponent wires it.
    this.identifiersDbHelperProvider = DoubleCheck.provider(IdentifiersDbHelper_Factory.create(providesContextProvider));
    // The DAO takes both the database helper assigned above and the Context.
    this.identifiersDaoImplProvider = DoubleCheck.provider(IdentifiersDaoImpl_Factory.create(identifiersDbHelperProvider, providesContextProvider));
    this.identifiersLocalEntityStoreImplProvider = DoubleCheck.provider(IdentifiersLocalEntityStoreImpl_Factory.create(identifiersDaoImplProvider, providesContextProvider));
    // The repository impl reads only the identifiers local store, with no network manager or
    // remote store.
    this.identifiersRepositoryImplProvider = DoubleCheck.provider(IdentifiersRepositoryImpl_Factory.create(identifiersLocalEntityStoreImplProvider));
    // Must be assigned before the user account DAO, which receives this provider later in
    // initialize.
    this.providesIdentifiersRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesIdentifiersRepositoryFactory.create(builder.repositoryModule, identifiersRepositoryImplProvider));
    // Unwrapped factory; the cached resend receipt remote store on the next line calls it once.
    this.resendReceiptRemoteRemoteEntityStoreImplProvider = ResendReceiptRemoteRemoteEntityStoreImpl_Factory.create(providesApplicationProvider, providesOvertureRestApiProvider, providesCoroutineOvertureApiProvider);
    this.providesResendReceiptRemoteEntityStoreProvider = DoubleCheck.provider(RemoteEntityStoreModule_ProvidesResendReceiptRemoteEntityStoreFactory.create(builder.remoteEntityStoreModule, resendReceiptRemoteRemoteEntityStoreImplProvider));
    this.providesResendReceiptLocalEntityStoreProvider = DoubleCheck.provider(LocalEntityStoreModule_ProvidesResendReceiptLocalEntityStoreFactory.create(builder.localEntityStoreModule, ResendReceiptLocalEntityStoreImpl_Factory.create()));
    // Unwrapped repository impl factory; the cached module view on the next line calls it once.
    this.resendReceiptRepositoryImplProvider = ResendReceiptRepositoryImpl_Factory.create(provideNetworkMangerProvider, providesResendReceiptRemoteEntityStoreProvider, providesResendReceiptLocalEntityStoreProvider);
    this.providesResendReceiptRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesResendReceiptRepositoryFactory.create(builder.repositoryModule, resendReceiptRepositoryImplProvider));
    // Cached helper from the Application; the notification local store impl receives it.
    this.notificationDbHelperProvider = DoubleCheck.provider(NotificationDbHelper_Factory.create(providesApplicationProvider));
    this.notificationLocalEntityStoreImplProvider = DoubleCheck.provider(NotificationLocalEntityStoreImpl_Factory.create(providesApplicationProvider, notificationDbHelperProvider));
    this.providesNotificationLocalEntityStoreProvider = DoubleCheck.provider(LocalEntityStoreModule_ProvidesNotificationLocalEntityStoreFactory.create(builder.localEntityStoreModule, notificationLocalEntityStoreImplProvider));
    // Unwrapped factory for the notification remote impl, wrapped by the cached store on the next
    // line.
    this.notificationRemoteEntityStoreImplProvider = NotificationRemoteEntityStoreImpl_Factory.create(providesApplicationProvider, providesOvertureRestApiProvider, providesCoroutineOvertureApiProvider);
    this.providesNotificationRemoteEntityStoreProvider = DoubleCheck.provider(RemoteEntityStoreModule_ProvidesNotificationRemoteEntityStoreFactory.create(builder.remoteEntityStoreModule, notificationRemoteEntityStoreImplProvider));
    // Cached repository impl over the network manager and both notification stores.
    this.notificationRepositoryImplProvider = DoubleCheck.provider(NotificationRepositoryImpl_Factory.create(provideNetworkMangerProvider, providesNotificationRemoteEntityStoreProvider, providesNotificationLocalEntityStoreProvider));
    this.providesNotificationRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesNotificationRepositoryFactory.create(builder.repositoryModule, notificationRepositoryImplProvider));
    // Unwrapped factory for the pass remote impl, wrapped by the cached store on the next line.
    this.passesRemoteEntityStoreImplProvider = PassesRemoteEntityStoreImpl_Factory.create(providesApplicationProvider, providesOvertureRestApiProvider, providesCoroutineOvertureApiProvider);
    this.providesPassesRemoteEntityStoreProvider = DoubleCheck.provider(RemoteEntityStoreModule_ProvidesPassesRemoteEntityStoreFactory.create(builder.remoteEntityStoreModule, passesRemoteEntityStoreImplProvider));
    this.providesPassLocalEntityStoreProvider = DoubleCheck.provider(LocalEntityStoreModule_ProvidesPassLocalEntityStoreFactory.create(builder.localEntityStoreModule, PassesLocalEntityStoreImpl_Factory.create()));
    // Unwrapped repository impl factory; the cached repository provider on the next line calls it
    // once.
    this.passesRepositoryImplProvider = PassesRepositoryImpl_Factory.create(provideNetworkMangerProvider, providesPassesRemoteEntityStoreProvider, providesPassLocalEntityStoreProvider);
    this.providesPassesRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesPassesRepositoryFactory.create(builder.repositoryModule, passesRepositoryImplProvider));
    // Not cached, as in DaggerSdkComponent: only the cached DAO below asks for it.
    this.userAccountDbHelperProvider = UserAccountDbHelper_Factory.create(providesContextProvider);
    // Reads the identifiers repository assigned earlier in initialize; moving the identifiers
    // chain below this line would pass a null provider.
    this.userAccountDaoImplProvider = DoubleCheck.provider(UserAccountDaoImpl_Factory.create(userAccountDbHelperProvider, providesContextProvider, providesIdentifiersRepositoryProvider));
    // Cached local store over the DAO and the Context.
    this.userAccountLocalEntityStoreImplProvider = DoubleCheck.provider(UserAccountLocalEntityStoreImpl_Factory.create(userAccountDaoImplProvider, providesContextProvider));
    // The repository impl reads only the local store; there is no remote store in this chain.
    this.userAccountRepositoryImplProvider = DoubleCheck.provider(UserAccountRepositoryImpl_Factory.create(userAccountLocalEntityStoreImplProvider));
    // Interface view read by MainActivity, SingleItemRowHolder and the sign-in and sign-up view
    // models.
    this.providesUserAccountRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesUserAccountRepositoryFactory.create(builder.repositoryModule, userAccountRepositoryImplProvider));
  }

  /*
   * The dependency graph for the app. Wires the remote, local and repository
   * providers for send pass, order history, subscriptions, voucher redeem,
   * ticket history, notification settings, native app support, user photo,
   * GTFS, fare capping, new filters and transfer pass.
   */

  private void initialize2(final Builder builder) {
    // Every remote impl factory here reads the Application and API providers assigned in
    // initialize, so this method must run after it.
    this.sendPassRemoteEntityStoreImplProvider = SendPassRemoteEntityStoreImpl_Factory.create(providesApplicationProvider, providesOvertureRestApiProvider, providesCoroutineOvertureApiProvider);
    // Wraps the unwrapped impl factory above, so one send pass remote impl is made.
    this.providesSendPassRemoteEntityStoreProvider = DoubleCheck.provider(RemoteEntityStoreModule_ProvidesSendPassRemoteEntityStoreFactory.create(builder.remoteEntityStoreModule, sendPassRemoteEntityStoreImplProvider));
    this.providesSendPassLocalEntityStoreProvider = DoubleCheck.provider(LocalEntityStoreModule_ProvidesSendPassLocalEntityStoreFactory.create(builder.localEntityStoreModule, SendPassLocalEntityStoreImpl_Factory.create()));
    // Unwrapped repository impl factory; the cached module view on the next line calls it once.
    this.sendPassRepositoryImplProvider = SendPassRepositoryImpl_Factory.create(provideNetworkMangerProvider, providesSendPassRemoteEntityStoreProvider, providesSendPassLocalEntityStoreProvider);
    this.providesSendPassRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesSendPassRepositoryFactory.create(builder.repositoryModule, sendPassRepositoryImplProvider));
    // Unwrapped factory over the Application and two API providers; the cached store on the next
    // line wraps it.
    this.orderHistoryRemoteEntityStoreImplProvider = OrderHistoryRemoteEntityStoreImpl_Factory.create(providesApplicationProvider, providesOvertureRestApiProvider, providesCoroutineOvertureApiProvider);
    this.providesOrderHistoryRemoteEntityStoreProvider = DoubleCheck.provider(RemoteEntityStoreModule_ProvidesOrderHistoryRemoteEntityStoreFactory.create(builder.remoteEntityStoreModule, orderHistoryRemoteEntityStoreImplProvider));
    this.providesOrderHistoryLocalEntityStoreProvider = DoubleCheck.provider(LocalEntityStoreModule_ProvidesOrderHistoryLocalEntityStoreFactory.create(builder.localEntityStoreModule, OrderHistoryLocalEntityStoreImpl_Factory.create()));
    // Unwrapped repository impl factory in network manager, remote, local order.
    this.orderHistoryRepositoryImplProvider = OrderHistoryRepositoryImpl_Factory.create(provideNetworkMangerProvider, providesOrderHistoryRemoteEntityStoreProvider, providesOrderHistoryLocalEntityStoreProvider);
    this.providesOrderHistoryRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesOrderHistoryRepositoryFactory.create(builder.repositoryModule, orderHistoryRepositoryImplProvider));
    // Subscriptions follow the same five-step pattern: remote impl, remote store, local store,
    // repository impl, repository.
    this.subscriptionsRemoteEntityStoreImplProvider = SubscriptionsRemoteEntityStoreImpl_Factory.create(providesApplicationProvider, providesOvertureRestApiProvider, providesCoroutineOvertureApiProvider);
    this.providesSubscriptionsRemoteEntityStoreProvider = DoubleCheck.provider(RemoteEntityStoreModule_ProvidesSubscriptionsRemoteEntityStoreFactory.create(builder.remoteEntityStoreModule, subscriptionsRemoteEntityStoreImplProvider));
    this.providesSubscriptionsLocalEntityStoreProvider = DoubleCheck.provider(LocalEntityStoreModule_ProvidesSubscriptionsLocalEntityStoreFactory.create(builder.localEntityStoreModule, SubscriptionsLocalEntityStoreImpl_Factory.create()));
    this.subscriptionsRepositoryImplProvider = SubscriptionsRepositoryImpl_Factory.create(provideNetworkMangerProvider, providesSubscriptionsRemoteEntityStoreProvider, providesSubscriptionsLocalEntityStoreProvider);
    // The module method here has the generic name Provides; its result is the subscriptions
    // repository read by both subscription use cases.
    this.providesProvider = DoubleCheck.provider(RepositoryModule_ProvidesFactory.create(builder.repositoryModule, subscriptionsRepositoryImplProvider));
    // Unwrapped factory; the cached voucher redeem remote store wraps it.
    this.voucherRedeemRemoteEntityStoreImplProvider = VoucherRedeemRemoteEntityStoreImpl_Factory.create(providesApplicationProvider, providesOvertureRestApiProvider, providesCoroutineOvertureApiProvider);
    this.providesVoucherRedeemRemoteEntityStoreProvider = DoubleCheck.provider(RemoteEntityStoreModule_ProvidesVoucherRedeemRemoteEntityStoreFactory.create(builder.remoteEntityStoreModule, voucherRedeemRemoteEntityStoreImplProvider));
    this.providesVoucherRedeemLocalEntityStoreProvider = DoubleCheck.provider(LocalEntityStoreModule_ProvidesVoucherRedeemLocalEntityStoreFactory.create(builder.localEntityStoreModule, VoucherRedeemLocalEntityStoreImpl_Factory.create()));
    // Unwrapped repository impl factory, read once by the cached module view on the next line.
    this.voucherRedeemRepositoryImplProvider = VoucherRedeemRepositoryImpl_Factory.create(provideNetworkMangerProvider, providesVoucherRedeemRemoteEntityStoreProvider, providesVoucherRedeemLocalEntityStoreProvider);
    this.providesVoucherRedeemRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesVoucherRedeemRepositoryFactory.create(builder.repositoryModule, voucherRedeemRepositoryImplProvider));
    // Assigned before the user photo get and set use cases further down, which take this provider.
    this.provideErrorHandlerProvider = DoubleCheck.provider(AppModule_ProvideErrorHandlerFactory.create(builder.appModule));
    // Unwrapped factory for the ticket history remote impl, read once by the cached store on the
    // next line.
    this.ticketHistoryRemoteEntityStoreImplProvider = TicketHistoryRemoteEntityStoreImpl_Factory.create(providesApplicationProvider, providesOvertureRestApiProvider, providesCoroutineOvertureApiProvider);
    // The module method name says history passes; its result is the ticket history remote store.
    this.providesHistoryPassesRemoteEntityStoreProvider = DoubleCheck.provider(RemoteEntityStoreModule_ProvidesHistoryPassesRemoteEntityStoreFactory.create(builder.remoteEntityStoreModule, ticketHistoryRemoteEntityStoreImplProvider));
    this.providesTicketHistoryLocalEntityStoreProvider = DoubleCheck.provider(LocalEntityStoreModule_ProvidesTicketHistoryLocalEntityStoreFactory.create(builder.localEntityStoreModule, TicketHistoryLocalEntityStoreImpl_Factory.create()));
    // Unwrapped repository impl factory over the network manager and both ticket history stores.
    this.ticketHistoryRepositoryImplProvider = TicketHistoryRepositoryImpl_Factory.create(provideNetworkMangerProvider, providesHistoryPassesRemoteEntityStoreProvider, providesTicketHistoryLocalEntityStoreProvider);
    this.providesTicketHistoryRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesTicketHistoryRepositoryFactory.create(builder.repositoryModule, ticketHistoryRepositoryImplProvider));
    // Unwrapped factory for the notification settings remote impl.
    this.notificationSettingsRemoteEntityStoreImplProvider = NotificationSettingsRemoteEntityStoreImpl_Factory.create(providesApplicationProvider, providesOvertureRestApiProvider, providesCoroutineOvertureApiProvider);
    this.providesNotificationSettingsRemoteEntityStoreProvider = DoubleCheck.provider(RemoteEntityStoreModule_ProvidesNotificationSettingsRemoteEntityStoreFactory.create(builder.remoteEntityStoreModule, notificationSettingsRemoteEntityStoreImplProvider));
    this.providesNotificationSettingsLocalEntityStoreProvider = DoubleCheck.provider(LocalEntityStoreModule_ProvidesNotificationSettingsLocalEntityStoreFactory.create(builder.localEntityStoreModule, NotificationSettingsLocalEntityStoreImpl_Factory.create()));
    // Unwrapped repository impl factory; the cached module view on the next line calls it once.
    this.notificationSettingsRepositoryImplProvider = NotificationSettingsRepositoryImpl_Factory.create(provideNetworkMangerProvider, providesNotificationSettingsRemoteEntityStoreProvider, providesNotificationSettingsLocalEntityStoreProvider);
    this.providesNotificationSettingsRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesNotificationSettingsRepositoryFactory.create(builder.repositoryModule, notificationSettingsRepositoryImplProvider));
    // Unwrapped factory for the native app support remote impl.
    this.nativeAppSupportRemoteEntityStoreImplProvider = NativeAppSupportRemoteEntityStoreImpl_Factory.create(providesApplicationProvider, providesOvertureRestApiProvider, providesCoroutineOvertureApiProvider);
    // The RemoteEntityStoreModule method fills the field without a suffix; the next line fills the
    // suffixed field from LocalEntityStoreModule.
    this.providesNativeAppSupportLocalEntityStoreProvider = DoubleCheck.provider(RemoteEntityStoreModule_ProvidesNativeAppSupportLocalEntityStoreFactory.create(builder.remoteEntityStoreModule, nativeAppSupportRemoteEntityStoreImplProvider));
    this.providesNativeAppSupportLocalEntityStoreProvider2 = DoubleCheck.provider(LocalEntityStoreModule_ProvidesNativeAppSupportLocalEntityStoreFactory.create(builder.localEntityStoreModule, NativeAppSupportLocalEntityStoreImpl_Factory.create()));
    // The unsuffixed field goes second and the suffixed one third, the same remote-then-local
    // positions used in every other repository impl call.
    this.nativeAppSupportRepositoryImplProvider = NativeAppSupportRepositoryImpl_Factory.create(provideNetworkMangerProvider, providesNativeAppSupportLocalEntityStoreProvider, providesNativeAppSupportLocalEntityStoreProvider2);
    this.providesNativeAppSupportRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesNativeAppSupportRepositoryFactory.create(builder.repositoryModule, nativeAppSupportRepositoryImplProvider));
    // Cached, so every AccountPhotoViewModel shares one get-photo use case; it reads the user
    // photo repository assigned in initialize and the error handler assigned above.
    this.getUserPhotoProvider = DoubleCheck.provider(GetUserPhoto_Factory.create(providesUserPhotoRepositoryProvider, provideErrorHandlerProvider));
    // Cached like the get-photo use case, over the same repository and error handler.
    this.setUserPhotoProvider = DoubleCheck.provider(SetUserPhoto_Factory.create(providesUserPhotoRepositoryProvider, provideErrorHandlerProvider));
    // Takes only the Application and the blocking REST API, where the other remote impls also take
    // the coroutine API.
    this.gTFSRemoteEntityStoreImplProvider = GTFSRemoteEntityStoreImpl_Factory.create(providesApplicationProvider, providesOvertureRestApiProvider);
    this.providesGTFSRemoteEntityStoreProvider = DoubleCheck.provider(RemoteEntityStoreModule_ProvidesGTFSRemoteEntityStoreFactory.create(builder.remoteEntityStoreModule, gTFSRemoteEntityStoreImplProvider));
    // Takes the Context provider rather than the Application provider.
    this.gTFSLocalEntityStoreImplProvider = GTFSLocalEntityStoreImpl_Factory.create(providesContextProvider);
    this.providesGTFSLocalEntityStoreImplProvider = DoubleCheck.provider(LocalEntityStoreModule_ProvidesGTFSLocalEntityStoreImplFactory.create(builder.localEntityStoreModule, gTFSLocalEntityStoreImplProvider));
    // Unwrapped repository impl factory over the network manager and the two schedules stores.
    this.gTFSRepositoryImplProvider = GTFSRepositoryImpl_Factory.create(provideNetworkMangerProvider, providesGTFSRemoteEntityStoreProvider, providesGTFSLocalEntityStoreImplProvider);
    this.providesGTFSRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesGTFSRepositoryFactory.create(builder.repositoryModule, gTFSRepositoryImplProvider));
    // Unwrapped factory for the fare capping remote impl, wrapped by the cached store on the next
    // line.
    this.fareCappingRemoteEntityStoreImplProvider = FareCappingRemoteEntityStoreImpl_Factory.create(providesApplicationProvider, providesOvertureRestApiProvider, providesCoroutineOvertureApiProvider);
    this.providesFareCappingRemoteEntityStoreProvider = DoubleCheck.provider(RemoteEntityStoreModule_ProvidesFareCappingRemoteEntityStoreFactory.create(builder.remoteEntityStoreModule, fareCappingRemoteEntityStoreImplProvider));
    this.provideFareCappingLocalEntityStoreProvider = DoubleCheck.provider(LocalEntityStoreModule_ProvideFareCappingLocalEntityStoreFactory.create(builder.localEntityStoreModule, FareCappingLocalEntityStoreImpl_Factory.create()));
    // Cached at the impl level, unlike the other repository impls in this method.
    this.fareCappingRepositoryImplProvider = DoubleCheck.provider(FareCappingRepositoryImpl_Factory.create(provideNetworkMangerProvider, providesFareCappingRemoteEntityStoreProvider, provideFareCappingLocalEntityStoreProvider));
    this.providesFareCappingRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesFareCappingRepositoryFactory.create(builder.repositoryModule, fareCappingRepositoryImplProvider));
    // Unwrapped factory for the new filters remote impl.
    this.newFiltersRemoteEntityStoreImplProvider = NewFiltersRemoteEntityStoreImpl_Factory.create(providesApplicationProvider, providesOvertureRestApiProvider, providesCoroutineOvertureApiProvider);
    this.providesNewFiltersRemoteEntityStoreProvider = DoubleCheck.provider(RemoteEntityStoreModule_ProvidesNewFiltersRemoteEntityStoreFactory.create(builder.remoteEntityStoreModule, newFiltersRemoteEntityStoreImplProvider));
    // The module method is spelled Providers; it supplies the new filters local store.
    this.providersNewFiltersLocalEntityStoreProvider = DoubleCheck.provider(LocalEntityStoreModule_ProvidersNewFiltersLocalEntityStoreFactory.create(builder.localEntityStoreModule, NewFiltersLocalEntityStoreImpl_Factory.create()));
    this.newFiltersRepositoryImplProvider = NewFiltersRepositoryImpl_Factory.create(provideNetworkMangerProvider, providesNewFiltersRemoteEntityStoreProvider, providersNewFiltersLocalEntityStoreProvider);
    // The store filters repository is the new filters impl exposed through RepositoryModule.
    this.providesStoreFiltersRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesStoreFiltersRepositoryFactory.create(builder.repositoryModule, newFiltersRepositoryImplProvider));
    // Unwrapped factory for the transfer pass remote impl, wrapped by the cached store on the next
    // line.
    this.transferPassRemoteEntityStoreImplProvider = TransferPassRemoteEntityStoreImpl_Factory.create(providesApplicationProvider, providesOvertureRestApiProvider, providesCoroutineOvertureApiProvider);
    this.providesTransferPassRemoteEntityStoreProvider = DoubleCheck.provider(RemoteEntityStoreModule_ProvidesTransferPassRemoteEntityStoreFactory.create(builder.remoteEntityStoreModule, transferPassRemoteEntityStoreImplProvider));
    this.providesTransferPassLocalEntityStoreProvider = DoubleCheck.provider(LocalEntityStoreModule_ProvidesTransferPassLocalEntityStoreFactory.create(builder.localEntityStoreModule, TransferPassLocalEntityStoreImpl_Factory.create()));
    // Unwrapped repository impl factory over the network manager and both transfer pass stores.
    this.transferPassRepositoryImplProvider = TransferPassRepositoryImpl_Factory.create(provideNetworkMangerProvider, providesTransferPassRemoteEntityStoreProvider, providesTransferPassLocalEntityStoreProvider);
    // Last assignment; getTransferPassUseCase reads this provider.
    this.providesTransferPassRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesTransferPassRepositoryFactory.create(builder.repositoryModule, transferPassRepositoryImplProvider));
  }


	/**
	 * Public inject methods only route to the matching private injector; the caller keeps its
	 * reference, since the target is filled in place and the returned instance is dropped.
	 */
	@Override
	public void inject(RowViewHolder holder) {
		injectRowViewHolder(holder);
	}

	@Override
	public void inject(UseTicketsAvailableFragment fragment) {
		injectUseTicketsAvailableFragment(fragment);
	}

	@Override
	public void inject(UseTicketsActiveFragment fragment) {
		injectUseTicketsActiveFragment(fragment);
	}

	@Override
	public void inject(UseTicketsAdapterNew utan) {
		injectUseTicketsAdapterNew(utan);
	}

	@Override
	public void inject(UseTicketsActiveTicketsAdapter adapter) {
		injectUseTicketsActiveTicketsAdapter(adapter);
	}

	@Override
	public void inject(UseTicketsAdapterFareMedium medium) {
		injectUseTicketsAdapterFareMedium(medium);
	}

	@Override
	public void inject(PaymentMethodsPresenter presenter) {
		injectPaymentMethodsPresenter(presenter);
	}

	@Override
	public void inject(MasterActivity activity) {
		injectMasterActivity(activity);
	}

	@Override
	public void inject(ToolbarActivity activity) {
		injectToolbarActivity(activity);
	}

	@Override
	public void inject(WebViewActivity activity) {
		injectWebViewActivity(activity);
	}

	@Override
	public void inject(SplashScreenActivity activity) {
		injectSplashScreenActivity(activity);
	}

	@Override
	public void inject(PaymentMethodsActivity activity) {
		injectPaymentMethodsActivity(activity);
	}

	@Override
	public void inject(UseTicketsActivity activity) {
		injectUseTicketsActivity(activity);
	}

	@Override
	public void inject(BuyTicketsActivity activity) {
		injectBuyTicketsActivity(activity);
	}

	@Override
	public void inject(AddPaymentCardActivity activity) {
		injectAddPaymentCardActivity(activity);
	}

	@Override
	public void inject(BuyTicketsActivityFragment fragment) {
		injectBuyTicketsActivityFragment(fragment);
	}

	@Override
	public void inject(BuyTicketsAdapter adapter) {
		injectBuyTicketsAdapter(adapter);
	}

	@Override
	public void inject(BuyTicketsPresenter presenter) {
		injectBuyTicketsPresenter(presenter);
	}

	/**
	 * Shares injectPresenter with getPresenter, so a presenter injected here gets the same
	 * thirteen fields as one the component builds for a fragment.
	 */
	@Override
	public void inject(UseTickets.Presenter presenter) {
		injectPresenter(presenter);
	}

	@Override
	public void inject(FareMediumFragment fragment) {
		injectFareMediumFragment(fragment);
	}

	@Override
	public void inject(AcceptPaymentActivity activity) {
		injectAcceptPaymentActivity(activity);
	}

	@Override
	public void inject(AcceptPaymentFragment fragment) {
		injectAcceptPaymentFragment(fragment);
	}

	@Override
	public void inject(TicketStorageFragment fragment) {
		injectTicketStorageFragment(fragment);
	}

	@Override
	public void inject(WebViewFragment fragment) {
		injectWebViewFragment(fragment);
	}

	@Override
	public void inject(ReceiptFragment fragment) {
		injectReceiptFragment(fragment);
	}

	@Override
	public void inject(ProductDetailsActivity activity) {
		injectProductDetailsActivity(activity);
	}

	@Override
	public void inject(ProductDetailsActivityFragment fragment) {
		injectProductDetailsActivityFragment(fragment);
	}

	@Override
	public void inject(PassViewFactory factory) {
		injectPassViewFactory(factory);
	}

	@Override
	public void inject(BaseItemRowHolder holder) {
		injectBaseItemRowHolder(holder);
	}

	@Override
	public void inject(SingleItemRowHolder holder) {
		injectSingleItemRowHolder(holder);
	}

	@Override
	public void inject(ImageViewRowHolder holder) {
		injectImageViewRowHolder(holder);
	}

	/**
	 * Routes through injectViewHolder, which sets a single ConfHelper field.
	 */
	@Override
	public void inject(ViewHolder holder) {
		// This ViewHolder is the one from co.tallato.widgets.stackview, not a list-adapter view
		// holder, as the import shows.
		injectViewHolder(holder);
	}

	@Override
	public void inject(PaymentMethodsFragment fragment) {
		injectPaymentMethodsFragment(fragment);
	}

	@Override
	public void inject(SettingsFragment fragment) {
		injectSettingsFragment(fragment);
	}

	@Override
	public void inject(SettingsMenuAdapter adapter) {
		injectSettingsMenuAdapter(adapter);
	}

	@Override
	public void inject(MenuViewModel model) {
		injectMenuViewModel(model);
	}

	@Override
	public void inject(MenuAdapter adapter) {
		injectMenuAdapter(adapter);
	}

	@Override
	public void inject(MenuFragment fragment) {
		injectMenuFragment(fragment);
	}

	/**
	 * The application object receives the network manager and a ConfHelper through
	 * injectCustomerMobileApp.
	 */
	@Override
	public void inject(CustomerMobileApp app) {
		injectCustomerMobileApp(app);
	}

	@Override
	public void inject(NotificationFragment fragment) {
		injectNotificationFragment(fragment);
	}

	@Override
	public void inject(NotificationsAdapter adapter) {
		injectNotificationsAdapter(adapter);
	}

	@Override
	public void inject(NotificationDetailFragmentNew ndfn) {
		injectNotificationDetailFragmentNew(ndfn);
	}

	@Override
	public void inject(MultiSelectPassAdapter adapter) {
		injectMultiSelectPassAdapter(adapter);
	}

	@Override
	public void inject(StoreFiltersFragment fragment) {
		injectStoreFiltersFragment(fragment);
	}

	@Override
	public void inject(AccountPhotoUploadFragment fragment) {
		injectAccountPhotoUploadFragment(fragment);
	}

	@Override
	public void inject(MultiSelectFragment fragment) {
		injectMultiSelectFragment(fragment);
	}

	@Override
	public void inject(MainActivity activity) {
		injectMainActivity(activity);
	}

	@Override
	public void inject(AccountPhotoStandardsFragment fragment) {
		injectAccountPhotoStandardsFragment(fragment);
	}

	@Override
	public void inject(AccountPhotoFragment fragment) {
		injectAccountPhotoFragment(fragment);
	}

	@Override
	public void inject(ForgotPasswordFragment fragment) {
		injectForgotPasswordFragment(fragment);
	}

	@Override
	public void inject(FormlyAdapter adapter) {
		injectFormlyAdapter(adapter);
	}

	@Override
	public void inject(SignUpFragment fragment) {
		injectSignUpFragment(fragment);
	}

	/**
	 * The holder receives only the cached analytics adapter.
	 */
	@Override
	public void inject(ButtonAdapterDelegate.ButtonViewHolder holder) {
		injectButtonViewHolder(holder);
	}

	@Override
	public void inject(ChangePasswordFragment fragment) {
		injectChangePasswordFragment(fragment);
	}

	@Override
	public void inject(AccountManagementFragment fragment) {
		injectAccountManagementFragment(fragment);
	}

	@Override
	public void inject(VoucherCodeFragment fragment) {
		injectVoucherCodeFragment(fragment);
	}

	@Override
	public void inject(ImageRendererFragment fragment) {
		injectImageRendererFragment(fragment);
	}

	@Override
	public void inject(BmSwipeRefreshLayout layout) {
		injectBmSwipeRefreshLayout(layout);
	}

	@Override
	public void inject(PaymentsFragment fragment) {
		injectPaymentsFragment(fragment);
	}

	@Override
	public void inject(NewShoppingCartActivityFragment fragment) {
		injectNewShoppingCartActivityFragment(fragment);
	}

	@Override
	public void inject(LinkExistingCardFragment fragment) {
		injectLinkExistingCardFragment(fragment);
	}

	@Override
	public void inject(CreateVirtualCardFragment fragment) {
		injectCreateVirtualCardFragment(fragment);
	}

	@Override
	public void inject(ManageCardsFragment fragment) {
		injectManageCardsFragment(fragment);
	}

	@Override
	public void inject(BuyProductsAdapter adapter) {
		injectBuyProductsAdapter(adapter);
	}

	@Override
	public void inject(NotificationSettingsFragment fragment) {
		injectNotificationSettingsFragment(fragment);
	}

	@Override
	public void inject(NotificationSettingsItemAdapter adapter) {
		injectNotificationSettingsItemAdapter(adapter);
	}

	@Override
	public void inject(AvailablePassesFragment fragment) {
		injectAvailablePassesFragment(fragment);
	}

	@Override
	public void inject(SchedulesActivityFragment fragment) {
		injectSchedulesActivityFragment(fragment);
	}

	@Override
	public void inject(OriginDestinationSpinnerAdapter adapter) {
		injectOriginDestinationSpinnerAdapter(adapter);
	}

	@Override
	public void inject(DatePickerFragment fragment) {
		injectDatePickerFragment(fragment);
	}

	@Override
	public void inject(SingleItemViewHolder holder) {
		injectSingleItemViewHolder(holder);
	}

	@Override
	public void inject(FareMediumViewHolder holder) {
		injectFareMediumViewHolder(holder);
	}

	@Override
	public void inject(CardHistoryFragment fragment) {
		injectCardHistoryFragment(fragment);
	}

	@Override
	public void inject(AutoloadFragment fragment) {
		injectAutoloadFragment(fragment);
	}

	@Override
	public void inject(InitFareCappingFragment fragment) {
		injectInitFareCappingFragment(fragment);
	}

	@Override
	public void inject(CardDetailsAdapter adapter) {
		injectCardDetailsAdapter(adapter);
	}

	@Override
	public void inject(PaymentMethodOrderComparator comparator) {
		injectPaymentMethodOrderComparator(comparator);
	}

	@Override
	public void inject(AddPaymentMethodsFragment fragment) {
		injectAddPaymentMethodsFragment(fragment);
	}

	@Override
	public void inject(EmailIntentBuilder builder) {
		injectEmailIntentBuilder(builder);
	}

	@Override
	public void inject(OrderHistoryFragment fragment) {
		injectOrderHistoryFragment(fragment);
	}

	@Override
	public void inject(ListSubscriptionsFragment fragment) {
		injectListSubscriptionsFragment(fragment);
	}

	@Override
	public void inject(RatingAndFeedBackHelper helper) {
		injectRatingAndFeedBackHelper(helper);
	}

	/**
	 * Injects only the three BaseViewModel fields; its use cases come from the factory creator in
	 * getSecurityQuestionSignUpViewModel.
	 */
	@Override
	public void inject(SecurityQuestionSignUpViewModel model) {
		injectSecurityQuestionSignUpViewModel(model);
	}

	@Override
	public void inject(SecurityQuestionSettingViewModel model) {
		injectSecurityQuestionSettingViewModel(model);
	}

	@Override
	public void inject(SecurityQuestionSignUpFragment fragment) {
		injectSecurityQuestionSignUpFragment(fragment);
	}

	@Override
	public void inject(DeleteAccountFragment fragment) {
		injectDeleteAccountFragment(fragment);
	}

	@Override
	public void inject(SecurityQuestionBaseFragment fragment) {
		injectSecurityQuestionBaseFragment(fragment);
	}

	@Override
	public void inject(AddWalletFragment fragment) {
		injectAddWalletFragment(fragment);
	}

	@Override
	public void inject(VoucherRedeemFragment fragment) {
		injectVoucherRedeemFragment(fragment);
	}

	@Override
	public void inject(NewStoreFiltersFragment fragment) {
		injectNewStoreFiltersFragment(fragment);
	}

	@Override
	public void inject(SendTicketToUserDialog dialog) {
		injectSendTicketToUserDialog(dialog);
	}

	@Override
	public void inject(AddPaymentCardFragment fragment) {
		injectAddPaymentCardFragment(fragment);
	}

	/**
	 * Built with new and no BaseViewModel injection; the ConfHelper and the three use cases are
	 * fresh on every call.
	 */
	@Override
	public AddPaymentMethodsViewModel getAddPaymentMethodsViewModel() {
		return new AddPaymentMethodsViewModel(getConfHelper(), getGetPayPalTokenUseCase(), getAddPayPalAccountUseCase(), getAddPaymentMethodV2UseCase());
	}

	/**
	 * A new view model over a new order history use case on each call, with no base injection.
	 */
	@Override
	public OrderHistoryViewModel getOrderHistoryViewModel() {
		return new OrderHistoryViewModel(getOrderHistoryUseCase());
	}

	/**
	 * Both subscription use cases are new per call but read the one subscriptions repository.
	 */
	@Override
	public SubscriptionsViewModel getSubscriptionsViewModel() {
		return new SubscriptionsViewModel(getSubscriptionsUseCase(), getCancelSubscriptionsUseCase());
	}

	/**
	 * A new view model over a new wallet creation use case, with no base injection.
	 */
	@Override
	public AddWalletViewModel getAddWalletViewModel() {
		return new AddWalletViewModel(getCreateWalletUseCase());
	}

	/**
	 * Built through the factory creator, then given its three base fields by
	 * injectVoucherRedeemViewModel.
	 */
	@Override
	public VoucherRedeemViewModel getVoucherRedeemViewModel() {
		return injectVoucherRedeemViewModel(VoucherRedeemViewModel_Factory.newVoucherRedeemViewModel(getVoucherRedeemUseCase()));
	}

	/**
	 * Both use cases are new per call and share the fare medium repository.
	 */
	@Override
	public TransferVirtualCardViewModel getTransferVirtualCardViewModel() {
		return new TransferVirtualCardViewModel(getGetAllVirtualCardsUseCase(), getTransferVirtualCardUseCase());
	}

	/**
	 * Five constructor arguments: a fresh ConfHelper, the cached Application, two new notification
	 * use cases and the cached analytics adapter; no base injection follows.
	 */
	@Override
	public NotificationViewModel getNotificationViewModel() {
		return new NotificationViewModel(getConfHelper(), providesApplicationProvider.get(), getGetNotificationsUseCase(), getMarkNotificationAsReadUseCase(), providesAnalyticsHandlerProvider.get());
	}

	/**
	 * Created with no arguments; the state update use case arrives through
	 * injectBlockUnblockCardViewModel along with the base fields.
	 */
	@Override
	public BlockUnblockCardViewModel getBlockUnblockCardViewModel() {
		return injectBlockUnblockCardViewModel(BlockUnblockCardViewModel_Factory.newBlockUnblockCardViewModel());
	}

	/**
	 * The removal use case goes in through the factory creator; the injector then fills the rest.
	 */
	@Override
	public RemovePhysicalFareMediumViewModel getRemovePhysicalFareMediumViewModel() {
		return injectRemovePhysicalFareMediumViewModel(RemovePhysicalFareMediumViewModel_Factory.newRemovePhysicalFareMediumViewModel(getRemoveFareMediumUseCase()));
	}

	/**
	 * Uses the same injector as getBlockUnblockCardViewModel, so a view model built elsewhere ends
	 * up with the same fields.
	 */
	@Override
	public void inject(BlockUnblockCardViewModel model) {
		injectBlockUnblockCardViewModel(model);
	}

	@Override
	public void inject(TicketHistoryFragment fragment) {
		injectTicketHistoryFragment(fragment);
	}

	/**
	 * Pairs a new ticket history use case with a new resend receipt use case, with no base
	 * injection.
	 */
	@Override
	public TicketHistoryViewModel getTicketHistoryViewModel() {
		return new TicketHistoryViewModel(getTicketHistoryUseCase(), getResendReceiptUseCase());
	}

	@Override
	public void inject(TicketDetailsFragment fragment) {
		injectTicketDetailsFragment(fragment);
	}

	/**
	 * A fresh ConfHelper, a new add-method use case and the cached network, with no base
	 * injection.
	 */
	@Override
	public AddPaymentCardViewModel getAddPaymentCardViewModel() {
		return new AddPaymentCardViewModel(getConfHelper(), getAddPaymentMethodV2UseCase(), providesBmNetworkProvider.get());
	}

	@Override
	public void inject(TransferVirtualCardFragment fragment) {
		injectTransferVirtualCardFragment(fragment);
	}

	/**
	 * Created with no arguments; both settings use cases and the base fields arrive through the
	 * injector.
	 */
	@Override
	public NotificationSettingsViewModel getNotificationSettingsViewModel() {
		return injectNotificationSettingsViewModel(NotificationSettingsViewModel_Factory.newNotificationSettingsViewModel());
	}

	@Override
	public void inject(NativeAppSupportFragment fragment) {
		injectNativeAppSupportFragment(fragment);
	}

	@Override
	public void inject(BlockUnblockCardFragment fragment) {
		injectBlockUnblockCardFragment(fragment);
	}


  /**
   * Created with no arguments; the injector sets the base fields, a ConfHelper and the support use
   * case.
   */
  @Override
  public NativeAppSupportViewModel getNativeAppSupportViewModel() {
    return injectNativeAppSupportViewModel(NativeAppSupportViewModel_Factory.newNativeAppSupportViewModel());
  }

  /**
   * The use case goes in through the factory creator, and the injector adds only the base fields.
   */
  @Override
  public InitFareCappingViewModel getInitFareCappingViewModel() {
    return injectInitFareCappingViewModel(InitFareCappingViewModel_Factory.newInitFareCappingViewModel(getGetInitFareCappingUseCase()));
  }

  /**
   * Four constructor arguments, three new security question use cases and a fresh ConfHelper, then
   * the base fields.
   */
  @Override
  public SecurityQuestionSettingViewModel getSecurityQuestionSettingViewModel() {
    return injectSecurityQuestionSettingViewModel(SecurityQuestionSettingViewModel_Factory.newSecurityQuestionSettingViewModel(getUserSecurityQuestionUseCase(), getGetAllSecurityQuestionUseCase(), getUpdateSecurityQuestionUseCase(), getConfHelper()));
  }

  /**
   * The question list use case and a ConfHelper go in through the creator; the base fields follow.
   */
  @Override
  public SecurityQuestionSignUpViewModel getSecurityQuestionSignUpViewModel() {
    return injectSecurityQuestionSignUpViewModel(SecurityQuestionSignUpViewModel_Factory.newSecurityQuestionSignUpViewModel(getGetAllSecurityQuestionUseCase(), getConfHelper()));
  }

  /**
   * Both photo use cases come from cached providers, so every view model built here shares the
   * same two instances.
   */
  @Override
  public AccountPhotoViewModel getAccountPhotoViewModel() {
    return injectAccountPhotoViewModel(AccountPhotoViewModel_Factory.newAccountPhotoViewModel(getUserPhotoProvider.get(), setUserPhotoProvider.get()));
  }

  /**
   * Four new schedule use cases over the one shared schedules repository, then the base fields.
   */
  @Override
  public SchedulesViewModel getSchedulesViewModel() {
    return injectSchedulesViewModel(SchedulesViewModel_Factory.newSchedulesViewModel(getGetOriginStops(), getGetDestinationStops(), getGetSchedules(), getGetAgenciesUseCase()));
  }

  /**
   * Fills only the Application and the two coroutine scopes, which every BaseViewModel subclass
   * injector here also sets first.
   */
  @Override
  public void inject(BaseViewModel model) {
    injectBaseViewModel(model);
  }

  /**
   * Category and creation use cases go in through the creator; the base fields follow.
   */
  @Override
  public CreateVirtualCardViewModel getCreateVirtualCardViewModel() {
    return injectCreateVirtualCardViewModel(CreateVirtualCardViewModel_Factory.newCreateVirtualCardViewModel(getFareMediaCategoriesUseCase(), getCreateVirtualCardUseCase()));
  }

  /**
   * The link use case goes in through the creator; the base fields follow.
   */
  @Override
  public LinkExistingCardViewModel getLinkExistingCardViewModel() {
    return injectLinkExistingCardViewModel(LinkExistingCardViewModel_Factory.newLinkExistingCardViewModel(getLinkExistingCardUseCase()));
  }

  /**
   * The transactions use case goes in through the creator; the base fields follow.
   */
  @Override
  public CardHistoryViewModel getCardHistoryViewModel() {
    return injectCardHistoryViewModel(CardHistoryViewModel_Factory.newCardHistoryViewModel(getTransactionsUseCase()));
  }

  @Override
  public void inject(SelectRetailerFragment fragment) {
    injectSelectRetailerFragment(fragment);
  }

  /**
   * Created with no arguments; the injector supplies the two retailer use cases and a ConfHelper
   * after the base fields.
   */
  @Override
  public SelectRetailerViewModel getSelectRetailerViewModel() {
    return injectSelectRetailerViewModel(SelectRetailerViewModel_Factory.newSelectRetailerViewModel());
  }

  @Override
  public void inject(ManagePinFragment fragment) {
    injectManagePinFragment(fragment);
  }

  /**
   * The PIN change use case goes in through the creator; the base fields follow.
   */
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

  /**
   * Created with no arguments; the injector adds the barcode detail use case after the base
   * fields.
   */
  @Override
  public ReceiptViewModel getReceiptViewModel() {
    return injectReceiptViewModel(ReceiptViewModel_Factory.newReceiptViewModel());
  }

  @Override
  public void inject(FareCappingFragment fragment) {
    injectFareCappingFragment(fragment);
  }

  /**
   * Created with no arguments; the fare capping use case arrives by field injection.
   */
  @Override
  public FareCappingViewModel getFareCappingViewModel() {
    return injectFareCappingViewModel(FareCappingViewModel_Factory.newFareCappingViewModel());
  }

  /**
   * The reset use case and a ConfHelper go in through the creator; the forgot password fragment
   * injector calls this to obtain its view model.
   */
  @Override
  public ForgotPasswordViewModel getForgotPasswordViewModel() {
    return injectForgotPasswordViewModel(ForgotPasswordViewModel_Factory.newForgotPasswordViewModel(getResetPasswordUseCase(), getConfHelper()));
  }

  /**
   * Five creator arguments: three new use cases and the cached identifiers and user account
   * repositories, then the base fields.
   */
  @Override
  public SignInViewModel getSignInViewModel() {
    return injectSignInViewModel(SignInViewModel_Factory.newSignInViewModel(getGetNotificationsUseCase(), getResendVerificationEmailUseCase(), getGetOAuthTokenUseCase(), providesIdentifiersRepositoryProvider.get(), providesUserAccountRepositoryProvider.get()));
  }

  @Override
  public void inject(SignInFragment fragment) {
    injectSignInFragment(fragment);
  }

  /**
   * Five creator arguments, including a fresh ConfHelper and the cached user account repository;
   * the sign-up fragment injector calls this.
   */
  @Override
  public SignUpViewModel getSignUpViewModel() {
    return injectSignUpViewModel(SignUpViewModel_Factory.newSignUpViewModel(getResendVerificationEmailUseCase(), getRegisterNewUserUseCase(), getGetOAuthTokenUseCase(), getConfHelper(), providesUserAccountRepositoryProvider.get()));
  }

  @Override
  public void inject(TransferBalanceFragment fragment) {
    injectTransferBalanceFragment(fragment);
  }

  @Override
  public TransferBalanceViewModel getTransferBalanceViewModel() {
    // Three new use cases over the fare medium repository, with no base injection.
    return new TransferBalanceViewModel(getGetFareMedia(), getGetAutoLoadConfigUseCase(), getTransferBalanceUseCase());
  }

  @Override
  public UPassValidationViewModel getUPassValidationViewModel() {
    // Two new use cases over the manage repository, both using the BmErrorHandler, with no base
    // injection.
    return new UPassValidationViewModel(getGetInstitutionListUseCase(), getVerifyUPassEligibilityUseCase());
  }

  @Override
  public StoreFiltersViewModel getStoreFiltersViewModel() {
    // One new store filter use case, with no base injection.
    return new StoreFiltersViewModel(getStoreFilterUseCase());
  }

  @Override
  public SettingsViewModel getSettingsViewModel() {
    // Created with no arguments; the injector adds a ConfHelper, a security question checker and
    // the network.
    return injectSettingsViewModel(SettingsViewModel_Factory.newSettingsViewModel());
  }

  @Override
  public AvailablePassesViewModel getAvailablePassViewModel() {
    // Created with no arguments; the fare medium contents use case arrives by field injection.
    return injectAvailablePassesViewModel(AvailablePassesViewModel_Factory.newAvailablePassesViewModel());
  }

  @Override
  public MenuViewModel getMenuViewModel() {
    // Created with no arguments; the injector adds the base fields and a ConfHelper.
    return injectMenuViewModel(MenuViewModel_Factory.newMenuViewModel());
  }

  @Override
  public TicketStorageViewModel getTicketStorageViewModel() {
    // The transfer pass use case, network and analytics adapter go in through the creator; the
    // injector adds only the base fields.
    return injectTicketStorageViewModel(TicketStorageViewModel_Factory.newTicketStorageViewModel(getTransferPassUseCase(), providesBmNetworkProvider.get(), providesAnalyticsHandlerProvider.get()));
  }

  /**
   * Sets one ConfHelper from a fresh getConfHelper call and returns the same instance for
   * chaining.
   */
  private RowViewHolder injectRowViewHolder(RowViewHolder instance) {
    RowViewHolder_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  /**
   * Sets thirteen fields. The schedulers inside each use case come from fresh AppModule calls, the
   * photo status use case, event bus, preferences and analytics are the cached shared instances,
   * and the ConfHelper and question checker are new.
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

  /**
   * Base fields first, then the subclass fields; the two getConfHelper calls give the base and
   * subclass ConfHelper fields separate results, and getPresenter builds this fragment its own
   * presenter.
   */
  private UseTicketsAvailableFragment injectUseTicketsAvailableFragment(
      UseTicketsAvailableFragment instance) {
    BaseMvpFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    BaseMvpFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    UseTicketsAvailableFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    UseTicketsAvailableFragment_MembersInjector.injectPresenter(instance, getPresenter());
    UseTicketsAvailableFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    UseTicketsAvailableFragment_MembersInjector.injectEventBus(instance, rxEventBusProvider.get());
    UseTicketsAvailableFragment_MembersInjector.injectTutorialManager(instance, tutorialManagerProvider.get());
    return instance;
  }

  /**
   * Same order as the available tickets fragment: the base MVP fields, then the subclass's
   * ConfHelper, presenter, analytics, event bus and tutorial manager.
   */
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

  /**
   * The pass view factory comes from the unwrapped provider, so this adapter gets its own result
   * from AppModule's method.
   */
  private UseTicketsAdapterNew injectUseTicketsAdapterNew(UseTicketsAdapterNew instance) {
    UseTicketsAdapterNew_MembersInjector.injectPassViewFactory(instance, providePassViewFactoryProvider.get());
    UseTicketsAdapterNew_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  /**
   * Gets its own pass view factory result and a fresh ConfHelper, like the other pass adapters.
   */
  private UseTicketsActiveTicketsAdapter injectUseTicketsActiveTicketsAdapter(
      UseTicketsActiveTicketsAdapter instance) {
    UseTicketsActiveTicketsAdapter_MembersInjector.injectPassViewFactory(instance, providePassViewFactoryProvider.get());
    UseTicketsActiveTicketsAdapter_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  /**
   * Gets its own pass view factory result and a fresh ConfHelper.
   */
  private UseTicketsAdapterFareMedium injectUseTicketsAdapterFareMedium(
      UseTicketsAdapterFareMedium instance) {
    UseTicketsAdapterFareMedium_MembersInjector.injectPassViewFactory(instance, providePassViewFactoryProvider.get());
    UseTicketsAdapterFareMedium_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  /**
   * Sets only the cached network on this presenter.
   */
  private PaymentMethodsPresenter injectPaymentMethodsPresenter(PaymentMethodsPresenter instance) {
    PaymentMethodsPresenter_MembersInjector.injectBmNetwork(instance, providesBmNetworkProvider.get());
    return instance;
  }

  /**
   * Activity injectors set the BaseActivity field first and then the MasterActivity or
   * ToolbarActivity field, so the base type's fields are filled before its subclass's.
   */
  private MasterActivity injectMasterActivity(MasterActivity instance) {
    BaseActivity_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    MasterActivity_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  /**
   * BaseActivity's analytics adapter first, then ToolbarActivity's ConfHelper.
   */
  private ToolbarActivity injectToolbarActivity(ToolbarActivity instance) {
    BaseActivity_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    ToolbarActivity_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  /**
   * The analytics adapter is set twice, once for BaseActivity and once for the subclass; both
   * receive the one cached instance.
   */
  private WebViewActivity injectWebViewActivity(WebViewActivity instance) {
    BaseActivity_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    MasterActivity_MembersInjector.injectConfHelper(instance, getConfHelper());
    WebViewActivity_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    return instance;
  }

  /**
   * The AssetParser comes from the unwrapped provider, so the splash screen gets a parser of its
   * own, while the tutorial manager is the shared cached one.
   */
  private SplashScreenActivity injectSplashScreenActivity(SplashScreenActivity instance) {
    BaseActivity_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    SplashScreenActivity_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    SplashScreenActivity_MembersInjector.injectAssetParser(instance, assetParserProvider.get());
    SplashScreenActivity_MembersInjector.injectTutorialManager(instance, tutorialManagerProvider.get());
    return instance;
  }

  /**
   * Only the two base fields; this activity declares no injected fields of its own in this
   * injector.
   */
  private PaymentMethodsActivity injectPaymentMethodsActivity(PaymentMethodsActivity instance) {
    BaseActivity_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    MasterActivity_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  /**
   * Four fields: analytics and ConfHelper for the base types and again for the subclass, with each
   * ConfHelper coming from its own call.
   */
  private UseTicketsActivity injectUseTicketsActivity(UseTicketsActivity instance) {
    BaseActivity_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    MasterActivity_MembersInjector.injectConfHelper(instance, getConfHelper());
    UseTicketsActivity_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    UseTicketsActivity_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  /**
   * Base fields, then Gson, a second ConfHelper and SharedPreferences for the subclass.
   */
  private BuyTicketsActivity injectBuyTicketsActivity(BuyTicketsActivity instance) {
    BaseActivity_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    MasterActivity_MembersInjector.injectConfHelper(instance, getConfHelper());
    BuyTicketsActivity_MembersInjector.injectGson(instance, providesGsonProvider.get());
    BuyTicketsActivity_MembersInjector.injectConfHelper(instance, getConfHelper());
    BuyTicketsActivity_MembersInjector.injectSharedPreferences(instance, providesSharedPreferencesProvider.get());
    return instance;
  }

  /**
   * Uses the ToolbarActivity injector rather than the MasterActivity one for its ConfHelper.
   */
  private AddPaymentCardActivity injectAddPaymentCardActivity(AddPaymentCardActivity instance) {
    BaseActivity_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    ToolbarActivity_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  /**
   * Seven fields: the two MVP base fields, then ConfHelper, Gson, preferences, analytics and the
   * payment utility.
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

  /**
   * No base injector; the adapter receives the Application, a ConfHelper, Gson, preferences and
   * the analytics adapter directly.
   */
  private BuyTicketsAdapter injectBuyTicketsAdapter(BuyTicketsAdapter instance) {
    BuyTicketsAdapter_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
    BuyTicketsAdapter_MembersInjector.injectConfHelper(instance, getConfHelper());
    BuyTicketsAdapter_MembersInjector.injectGson(instance, providesGsonProvider.get());
    BuyTicketsAdapter_MembersInjector.injectSharedPreferences(instance, providesSharedPreferencesProvider.get());
    BuyTicketsAdapter_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    return instance;
  }

  /**
   * Four fields, including a new accepted payment methods use case for each presenter injected.
   */
  private BuyTicketsPresenter injectBuyTicketsPresenter(BuyTicketsPresenter instance) {
    BuyTicketsPresenter_MembersInjector.injectBmNetwork(instance, providesBmNetworkProvider.get());
    BuyTicketsPresenter_MembersInjector.injectGooglePayUtil(instance, providesGooglePayUtilProvider.get());
    BuyTicketsPresenter_MembersInjector.injectConfHelper(instance, getConfHelper());
    BuyTicketsPresenter_MembersInjector.injectGetAcceptedPaymentMethodsUseCase(instance, getGetAcceptedPaymentMethodsUseCase());
    return instance;
  }

  /**
   * Receives its UseTickets presenter through a field named for the use-tickets presenter;
   * getPresenter builds a new one, separate from the other use-tickets fragments'.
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
   * Base fields, then Gson, preferences, RxUtils and a second analytics field, which gets the same
   * cached adapter.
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
   * The presenter comes from getAcceptPaymentPresenter, so each fragment injection builds fourteen
   * dependencies afresh except the cached ones.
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
   * MVVM fragment injectors set ConfHelper before RxUtils, the reverse of the MVP injectors; each
   * base field is independent of the other, so either order fills the same fields.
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
   * Only the two MVP base fields.
   */
  private WebViewFragment injectWebViewFragment(WebViewFragment instance) {
    BaseMvpFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    BaseMvpFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  /**
   * MVVM base fields plus the analytics adapter.
   */
  private ReceiptFragment injectReceiptFragment(ReceiptFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    ReceiptFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    return instance;
  }

  /**
   * Base activity fields, then Gson, a second ConfHelper and preferences for the subclass.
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
   * No base injector is called; this fragment gets Gson, a ConfHelper and preferences only.
   */
  private ProductDetailsActivityFragment injectProductDetailsActivityFragment(
      ProductDetailsActivityFragment instance) {
    ProductDetailsActivityFragment_MembersInjector.injectGson(instance, providesGsonProvider.get());
    ProductDetailsActivityFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    ProductDetailsActivityFragment_MembersInjector.injectSharedPreferences(instance, providesSharedPreferencesProvider.get());
    return instance;
  }

  /**
   * A pass view factory handed to this method gets only a ConfHelper; the pass adapters' factories
   * come from AppModule instead.
   */
  private PassViewFactory injectPassViewFactory(PassViewFactory instance) {
    PassViewFactory_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  /**
   * Sets the base row holder's ConfHelper, the same field the two subclass injectors below set
   * first.
   */
  private BaseItemRowHolder injectBaseItemRowHolder(BaseItemRowHolder instance) {
    BaseItemRowHolder_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  /**
   * The base ConfHelper, then the cached event bus and the identifiers and user account
   * repositories.
   */
  private SingleItemRowHolder injectSingleItemRowHolder(SingleItemRowHolder instance) {
    BaseItemRowHolder_MembersInjector.injectConfHelper(instance, getConfHelper());
    SingleItemRowHolder_MembersInjector.injectEventBus(instance, rxEventBusProvider.get());
    SingleItemRowHolder_MembersInjector.injectIdentifiersRepository(instance, providesIdentifiersRepositoryProvider.get());
    SingleItemRowHolder_MembersInjector.injectUserAccountRepository(instance, providesUserAccountRepositoryProvider.get());
    return instance;
  }

  /**
   * Like the single item holder but without the user account repository.
   */
  private ImageViewRowHolder injectImageViewRowHolder(ImageViewRowHolder instance) {
    BaseItemRowHolder_MembersInjector.injectConfHelper(instance, getConfHelper());
    ImageViewRowHolder_MembersInjector.injectEventBus(instance, rxEventBusProvider.get());
    ImageViewRowHolder_MembersInjector.injectIdentifiersRepository(instance, providesIdentifiersRepositoryProvider.get());
    return instance;
  }

  /**
   * One ConfHelper field.
   */
  private ViewHolder injectViewHolder(ViewHolder instance) {
    ViewHolder_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  /**
   * The two MVP base fields, then the subclass ConfHelper from a separate call.
   */
  private PaymentMethodsFragment injectPaymentMethodsFragment(
      PaymentMethodsFragment instance) {
    BaseMvpFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    BaseMvpFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    PaymentMethodsFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  /**
   * MVVM base fields plus the analytics adapter.
   */
  private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    SettingsFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    return instance;
  }

  /**
   * No base injector; a ConfHelper and the analytics adapter.
   */
  private SettingsMenuAdapter injectSettingsMenuAdapter(
      SettingsMenuAdapter instance) {
    SettingsMenuAdapter_MembersInjector.injectConfHelper(instance, getConfHelper());
    SettingsMenuAdapter_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    return instance;
  }

  /**
   * BaseViewModel fields first: the cached Application and two scopes from UiModule's proxy
   * methods, called again for each view model; then the menu ConfHelper.
   */
  private MenuViewModel injectMenuViewModel(MenuViewModel instance) {
    BaseViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
    BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
    BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
    MenuViewModel_MembersInjector.injectConfigHelper(instance, getConfHelper());
    return instance;
  }

  /**
   * A ConfHelper and the analytics adapter.
   */
  private MenuAdapter injectMenuAdapter(MenuAdapter instance) {
    MenuAdapter_MembersInjector.injectConfHelper(instance, getConfHelper());
    MenuAdapter_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    return instance;
  }

  /**
   * MVVM base fields plus the analytics adapter.
   */
  private MenuFragment injectMenuFragment(MenuFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    MenuFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    return instance;
  }

  /**
   * The application object gets the cached network manager, the same instance every repository
   * impl holds.
   */
  private CustomerMobileApp injectCustomerMobileApp(CustomerMobileApp instance) {
    CustomerMobileApp_MembersInjector.injectNetworkManager(instance, provideNetworkMangerProvider.get());
    CustomerMobileApp_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  /**
   * MVVM base fields plus the analytics adapter.
   */
  private NotificationFragment injectNotificationFragment(
      NotificationFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    NotificationFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    return instance;
  }

  /**
   * One ConfHelper field.
   */
  private NotificationsAdapter injectNotificationsAdapter(
      NotificationsAdapter instance) {
    NotificationsAdapter_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  /**
   * MVVM base fields plus the analytics adapter.
   */
  private NotificationDetailFragmentNew injectNotificationDetailFragmentNew(
      NotificationDetailFragmentNew instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    NotificationDetailFragmentNew_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    return instance;
  }

  /**
   * Only the pass view factory, from the unwrapped provider.
   */
  private MultiSelectPassAdapter injectMultiSelectPassAdapter(
      MultiSelectPassAdapter instance) {
    MultiSelectPassAdapter_MembersInjector.injectPassViewFactory(instance, providePassViewFactoryProvider.get());
    return instance;
  }

  /**
   * MVVM base fields plus the analytics adapter.
   */
  private StoreFiltersFragment injectStoreFiltersFragment(StoreFiltersFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    StoreFiltersFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    return instance;
  }

  /**
   * Only the two MVVM base fields.
   */
  private AccountPhotoUploadFragment injectAccountPhotoUploadFragment(
      AccountPhotoUploadFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    return instance;
  }

  /**
   * Sets the event bus the constructor already received and adds the analytics adapter.
   */
  private MultiSelect.Presenter injectPresenter2(MultiSelect.Presenter instance) {
    MultiSelect_Presenter_MembersInjector.injectEventBus(instance, rxEventBusProvider.get());
    MultiSelect_Presenter_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    return instance;
  }

  /**
   * The MVP base fields, then a new MultiSelect presenter from getPresenter2.
   */
  private MultiSelectFragment injectMultiSelectFragment(MultiSelectFragment instance) {
    BaseMvpFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    BaseMvpFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    MultiSelectFragment_MembersInjector.injectPresenter(instance, getPresenter2());
    return instance;
  }

  /**
   * Six fields: two base activity fields, then a second ConfHelper, a second analytics field and
   * the cached identifiers and user account repositories.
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


  /**
   * Only the two MVVM base fields.
   */
  private AccountPhotoStandardsFragment injectAccountPhotoStandardsFragment(AccountPhotoStandardsFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    return instance;
  }

  /**
   * Only the two MVVM base fields.
   */
  private AccountPhotoFragment injectAccountPhotoFragment(AccountPhotoFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    return instance;
  }

  /**
   * The view model field comes from getForgotPasswordViewModel, which builds the view model and
   * fills its base fields before it is set here.
   */
  private ForgotPasswordFragment injectForgotPasswordFragment(ForgotPasswordFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    ForgotPasswordFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    ForgotPasswordFragment_MembersInjector.injectViewModel(instance, getForgotPasswordViewModel());
    return instance;
  }

  /**
   * A ConfHelper and the cached validator, which every FormlyAdapter shares.
   */
  private FormlyAdapter injectFormlyAdapter(FormlyAdapter instance) {
    FormlyAdapter_MembersInjector.injectConfHelper(instance, getConfHelper());
    FormlyAdapter_MembersInjector.injectFormlyDelegatesValidator(instance, formlyDelegatesValidatorProvider.get());
    return instance;
  }

  /**
   * The sign-up view model is built and base-injected by getSignUpViewModel before this fragment
   * receives it.
   */
  private SignUpFragment injectSignUpFragment(SignUpFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    SignUpFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    SignUpFragment_MembersInjector.injectViewModel(instance, getSignUpViewModel());
    return instance;
  }

  /**
   * Only the analytics adapter.
   */
  private ButtonAdapterDelegate.ButtonViewHolder injectButtonViewHolder(ButtonAdapterDelegate.ButtonViewHolder instance) {
    ButtonAdapterDelegate_ButtonViewHolder_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    return instance;
  }

  /**
   * The view model comes from getChangePasswordViewModel, which gives it no base injection.
   */
  private ChangePasswordFragment injectChangePasswordFragment(ChangePasswordFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    ChangePasswordFragment_MembersInjector.injectChangePasswordViewModel(instance, getChangePasswordViewModel());
    ChangePasswordFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    return instance;
  }

  /**
   * The view model comes from getAccountManagementViewModel, built with new and no base injection.
   */
  private AccountManagementFragment injectAccountManagementFragment(AccountManagementFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    AccountManagementFragment_MembersInjector.injectAccountManagementViewModel(instance, getAccountManagementViewModel());
    AccountManagementFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    return instance;
  }

  /**
   * The MVP base fields, then a new VoucherCode presenter and the analytics adapter.
   */
  private VoucherCodeFragment injectVoucherCodeFragment(VoucherCodeFragment instance) {
    BaseMvpFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    BaseMvpFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    VoucherCodeFragment_MembersInjector.injectPresenter(instance, getPresenter3());
    VoucherCodeFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    return instance;
  }

  /**
   * One ConfHelper field, with no base injector.
   */
  private ImageRendererFragment injectImageRendererFragment(ImageRendererFragment instance) {
    ImageRendererFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  /**
   * The custom refresh layout gets a single ConfHelper.
   */
  private BmSwipeRefreshLayout injectBmSwipeRefreshLayout(BmSwipeRefreshLayout instance) {
    BmSwipeRefreshLayout_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  /**
   * The MVP base fields, then a new Payments presenter and the analytics adapter.
   */
  private PaymentsFragment injectPaymentsFragment(PaymentsFragment instance) {
    BaseMvpFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    BaseMvpFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    PaymentsFragment_MembersInjector.injectPresenter(instance, getPresenter4());
    PaymentsFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    return instance;
  }

  /**
   * MVVM base fields, then preferences, Gson and the analytics adapter.
   */
  private NewShoppingCartActivityFragment injectNewShoppingCartActivityFragment(NewShoppingCartActivityFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    NewShoppingCartActivityFragment_MembersInjector.injectSharedPreferences(instance, providesSharedPreferencesProvider.get());
    NewShoppingCartActivityFragment_MembersInjector.injectGson(instance, providesGsonProvider.get());
    NewShoppingCartActivityFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    return instance;
  }

  /**
   * Only the two MVVM base fields; the fragment's view model is not set here.
   */
  private LinkExistingCardFragment injectLinkExistingCardFragment(LinkExistingCardFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    return instance;
  }

  /**
   * Only the two MVVM base fields.
   */
  private CreateVirtualCardFragment injectCreateVirtualCardFragment(CreateVirtualCardFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    return instance;
  }

  /**
   * The MVP base fields, then a new ManageCards presenter, a second ConfHelper and the analytics
   * adapter.
   */
  private ManageCardsFragment injectManageCardsFragment(ManageCardsFragment instance) {
    BaseMvpFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    BaseMvpFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    ManageCardsFragment_MembersInjector.injectPresenter(instance, getPresenter5());
    ManageCardsFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    ManageCardsFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    return instance;
  }

  /**
   * Same five fields as the buy tickets adapter, set directly with no base injector.
   */
  private BuyProductsAdapter injectBuyProductsAdapter(BuyProductsAdapter instance) {
    BuyProductsAdapter_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
    BuyProductsAdapter_MembersInjector.injectConfHelper(instance, getConfHelper());
    BuyProductsAdapter_MembersInjector.injectGson(instance, providesGsonProvider.get());
    BuyProductsAdapter_MembersInjector.injectSharedPreferences(instance, providesSharedPreferencesProvider.get());
    BuyProductsAdapter_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    return instance;
  }

  /**
   * MVVM base fields plus the analytics adapter.
   */
  private NotificationSettingsFragment injectNotificationSettingsFragment(NotificationSettingsFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    NotificationSettingsFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    return instance;
  }

  /**
   * One ConfHelper field.
   */
  private NotificationSettingsItemAdapter injectNotificationSettingsItemAdapter(NotificationSettingsItemAdapter instance) {
    NotificationSettingsItemAdapter_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  /**
   * MVVM base fields plus the analytics adapter.
   */
  private AvailablePassesFragment injectAvailablePassesFragment(AvailablePassesFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    AvailablePassesFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    return instance;
  }

  /**
   * Only the two MVVM base fields.
   */
  private SchedulesActivityFragment injectSchedulesActivityFragment(SchedulesActivityFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    return instance;
  }

  /**
   * One ConfHelper field.
   */
  private OriginDestinationSpinnerAdapter injectOriginDestinationSpinnerAdapter(
      OriginDestinationSpinnerAdapter instance) {
    OriginDestinationSpinnerAdapter_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  /**
   * One ConfHelper field, with no base injector.
   */
  private DatePickerFragment injectDatePickerFragment(DatePickerFragment instance) {
    DatePickerFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  /**
   * One ConfHelper field.
   */
  private SingleItemViewHolder injectSingleItemViewHolder(SingleItemViewHolder instance) {
    SingleItemViewHolder_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  /**
   * One ConfHelper field.
   */
  private FareMediumViewHolder injectFareMediumViewHolder(FareMediumViewHolder instance) {
    FareMediumViewHolder_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  /**
   * MVVM base fields, the analytics adapter, and a new CardHistoryAdapter with its own ConfHelper.
   */
  private CardHistoryFragment injectCardHistoryFragment(CardHistoryFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    CardHistoryFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    CardHistoryFragment_MembersInjector.injectCardHistoryAdapter(instance, getCardHistoryAdapter());
    return instance;
  }

  /**
   * The MVP base fields, then a new Autoload presenter with its thirteen dependencies, the event
   * bus and the analytics adapter.
   */
  private AutoloadFragment injectAutoloadFragment(AutoloadFragment instance) {
    BaseMvpFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    BaseMvpFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    AutoloadFragment_MembersInjector.injectPresenter(instance, getPresenter6());
    AutoloadFragment_MembersInjector.injectEventBus(instance, rxEventBusProvider.get());
    AutoloadFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    return instance;
  }

  /**
   * MVVM base fields plus the analytics adapter.
   */
  private InitFareCappingFragment injectInitFareCappingFragment(InitFareCappingFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    InitFareCappingFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    return instance;
  }

  /**
   * A ConfHelper and the analytics adapter.
   */
  private CardDetailsAdapter injectCardDetailsAdapter(CardDetailsAdapter instance) {
    CardDetailsAdapter_MembersInjector.injectConfHelper(instance, getConfHelper());
    CardDetailsAdapter_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    return instance;
  }

  /**
   * The comparator gets a ConfHelper through field injection.
   */
  private PaymentMethodOrderComparator injectPaymentMethodOrderComparator(
      PaymentMethodOrderComparator instance) {
    PaymentMethodOrderComparator_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  /**
   * Only the analytics adapter; no base injector is called.
   */
  private AddPaymentMethodsFragment injectAddPaymentMethodsFragment(AddPaymentMethodsFragment instance) {
    AddPaymentMethodsFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    return instance;
  }

  /**
   * One ConfHelper field.
   */
  private EmailIntentBuilder injectEmailIntentBuilder(EmailIntentBuilder instance) {
    EmailIntentBuilder_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  /**
   * MVVM base fields plus the analytics adapter.
   */
  private OrderHistoryFragment injectOrderHistoryFragment(OrderHistoryFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    OrderHistoryFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    return instance;
  }

  /**
   * Only the two MVVM base fields.
   */
  private ListSubscriptionsFragment injectListSubscriptionsFragment(ListSubscriptionsFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    return instance;
  }

  /**
   * One ConfHelper field.
   */
  private RatingAndFeedBackHelper injectRatingAndFeedBackHelper(RatingAndFeedBackHelper instance) {
    RatingAndFeedBackHelper_MembersInjector.injectConfHelper(instance, getConfHelper());
    return instance;
  }

  /**
   * Only the three BaseViewModel fields; the constructor received the question use case and
   * ConfHelper.
   */
  private SecurityQuestionSignUpViewModel injectSecurityQuestionSignUpViewModel(
      SecurityQuestionSignUpViewModel instance) {
    BaseViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
    BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
    BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
    return instance;
  }

  /**
   * Only the three BaseViewModel fields; the constructor received its three use cases and
   * ConfHelper.
   */
  private SecurityQuestionSettingViewModel injectSecurityQuestionSettingViewModel(
      SecurityQuestionSettingViewModel instance) {
    BaseViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
    BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
    BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
    return instance;
  }

  /**
   * Only the two MVVM base fields.
   */
  private SecurityQuestionSignUpFragment injectSecurityQuestionSignUpFragment(
      SecurityQuestionSignUpFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    return instance;
  }


    /**
     * MVVM base fields, then a new delete account view model and a new fund transfer adapter, each
     * with its own ConfHelper.
     */
    private DeleteAccountFragment injectDeleteAccountFragment(DeleteAccountFragment instance) {
        BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
        BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
        DeleteAccountFragment_MembersInjector.injectViewModel(instance, getDeleteAccountViewModel());
        DeleteAccountFragment_MembersInjector.injectAdapter(instance, getTransferFundAdapter());
        return instance;
    }

    /**
     * Only the two MVVM base fields.
     */
    private SecurityQuestionBaseFragment injectSecurityQuestionBaseFragment(SecurityQuestionBaseFragment instance) {
        BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
        BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
        return instance;
    }

    /**
     * MVVM base fields plus the analytics adapter.
     */
    private AddWalletFragment injectAddWalletFragment(AddWalletFragment instance) {
        BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
        BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
        AddWalletFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
        return instance;
    }

    /**
     * MVVM base fields, then the cached SharedPreferences through a field named preference, and
     * the analytics adapter.
     */
    private VoucherRedeemFragment injectVoucherRedeemFragment(VoucherRedeemFragment instance) {
        BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
        BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
        VoucherRedeemFragment_MembersInjector.injectPreference(instance, providesSharedPreferencesProvider.get());
        VoucherRedeemFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
        return instance;
    }

    /**
     * Only the two MVVM base fields.
     */
    private NewStoreFiltersFragment injectNewStoreFiltersFragment(NewStoreFiltersFragment instance) {
        BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
        BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
        return instance;
    }


    /**
     * No base injector; a new send pass view model, the cached event bus and the analytics
     * adapter.
     */
    private SendTicketToUserDialog injectSendTicketToUserDialog(SendTicketToUserDialog instance) {
        SendTicketToUserDialog_MembersInjector.injectSendPassViewModel(instance, getSendPassViewModel());
        SendTicketToUserDialog_MembersInjector.injectEventBus(instance, rxEventBusProvider.get());
        SendTicketToUserDialog_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
        return instance;
    }

    /**
     * MVVM base fields, the analytics adapter and an AssetParser of its own from the unwrapped
     * provider.
     */
    private AddPaymentCardFragment injectAddPaymentCardFragment(AddPaymentCardFragment instance) {
        BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
        BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
        AddPaymentCardFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
        AddPaymentCardFragment_MembersInjector.injectAssetParser(instance, assetParserProvider.get());
        return instance;
    }

    /**
     * Only the three BaseViewModel fields; the redeem use case went in through the constructor.
     */
    private VoucherRedeemViewModel injectVoucherRedeemViewModel(VoucherRedeemViewModel instance) {
        BaseViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
        BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
        BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
        return instance;
    }

    /**
     * The three base fields, then a fresh state update use case that the view model does not
     * receive through its constructor.
     */
    private BlockUnblockCardViewModel injectBlockUnblockCardViewModel(BlockUnblockCardViewModel instance) {
        BaseViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
        BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
        BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
        BlockUnblockCardViewModel_MembersInjector.injectUpdateStateUseCase(instance, getUpdateFareMediumStateUseCase());
        return instance;
    }

    private RemovePhysicalFareMediumViewModel injectRemovePhysicalFareMediumViewModel(RemovePhysicalFareMediumViewModel instance) {
        BaseViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
        BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
        BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
        BlockUnblockCardViewModel_MembersInjector.injectUpdateStateUseCase(instance, getUpdateFareMediumStateUseCase());
        return instance;
    }

    /**
     * MVVM base fields plus the analytics adapter.
     */
    private TicketHistoryFragment injectTicketHistoryFragment(TicketHistoryFragment instance) {
        BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
        BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
        TicketHistoryFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
        return instance;
    }

    /**
     * MVVM base fields plus the analytics adapter.
     */
    private TicketDetailsFragment injectTicketDetailsFragment(TicketDetailsFragment instance) {
        BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
        BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
        TicketDetailsFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
        return instance;
    }

    /**
     * MVVM base fields plus the analytics adapter.
     */
    private TransferVirtualCardFragment injectTransferVirtualCardFragment(TransferVirtualCardFragment instance) {
        BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
        BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
        TransferVirtualCardFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
        return instance;
    }

    /**
     * The three base fields, then new get-settings and update-permissions use cases over the
     * shared settings repository.
     */
    private NotificationSettingsViewModel injectNotificationSettingsViewModel(
            NotificationSettingsViewModel instance) {
        BaseViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
        BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
        BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
        NotificationSettingsViewModel_MembersInjector.injectGetNotificationSettingsUseCaseUseCase(
                instance, getGetNotificationSettingsUseCase());
        NotificationSettingsViewModel_MembersInjector.injectUpdateNotificationPermissionsUseCase(
                instance, getUpdateNotificationPermissionsUseCase());
        return instance;
    }

    /**
     * The view model comes from getNativeAppSupportViewModel, so it is already base-injected when
     * set here.
     */
    private NativeAppSupportFragment injectNativeAppSupportFragment(NativeAppSupportFragment instance) {
        BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
        BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
        NativeAppSupportFragment_MembersInjector.injectNativeAppSupportViewModel(instance, getNativeAppSupportViewModel());
        return instance;
    }

    /**
     * Only the two MVVM base fields.
     */
    private BlockUnblockCardFragment injectBlockUnblockCardFragment(BlockUnblockCardFragment instance) {
        BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
        BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
        return instance;
    }

    /**
     * The three base fields, then a ConfHelper and a new support use case.
     */
    private NativeAppSupportViewModel injectNativeAppSupportViewModel(
            NativeAppSupportViewModel instance) {
        BaseViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
        BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
        BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
        NativeAppSupportViewModel_MembersInjector.injectConfHelper(instance, getConfHelper());
        NativeAppSupportViewModel_MembersInjector.injectNativeAppSupportUseCase(instance, getNativeAppSupportUseCase());
        return instance;
    }

    /**
     * Only the base fields; the use case came through the factory creator.
     */
    private InitFareCappingViewModel injectInitFareCappingViewModel(InitFareCappingViewModel instance) {
        BaseViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
        BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
        BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
        return instance;
    }

    /**
     * Only the base fields; the two cached photo use cases came through the factory creator.
     */
    private AccountPhotoViewModel injectAccountPhotoViewModel(AccountPhotoViewModel instance) {
        BaseViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
        BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
        BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
        return instance;
    }

    /**
     * Only the base fields; the four schedule use cases came through the factory creator.
     */
    private SchedulesViewModel injectSchedulesViewModel(SchedulesViewModel instance) {
        BaseViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
        BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
        BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
        return instance;
    }

    /**
     * The three fields every view model injector here sets first.
     */
    private BaseViewModel injectBaseViewModel(BaseViewModel instance) {
        BaseViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
        BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
        BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
        return instance;
    }

    /**
     * Only the base fields; the two use cases came through the factory creator.
     */
    private CreateVirtualCardViewModel injectCreateVirtualCardViewModel(CreateVirtualCardViewModel instance) {
        BaseViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
        BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
        BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
        return instance;
    }

    /**
     * Only the base fields.
     */
    private LinkExistingCardViewModel injectLinkExistingCardViewModel(LinkExistingCardViewModel instance) {
        BaseViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
        BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
        BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
        return instance;
    }

    /**
     * Only the base fields.
     */
    private CardHistoryViewModel injectCardHistoryViewModel(CardHistoryViewModel instance) {
        BaseViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
        BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
        BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
        return instance;
    }

    /**
     * Only the two MVVM base fields.
     */
    private SelectRetailerFragment injectSelectRetailerFragment(SelectRetailerFragment instance) {
        BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
        BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
        return instance;
    }

    /**
     * The base fields, then two new retailer use cases and a ConfHelper.
     */
    private SelectRetailerViewModel injectSelectRetailerViewModel(SelectRetailerViewModel instance) {
        BaseViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
        BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
        BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
        SelectRetailerViewModel_MembersInjector.injectGetRetailersWithLocationUseCase(instance, getGetRetailersWithLocationUseCase());
        SelectRetailerViewModel_MembersInjector.injectGetRetailersWithAddressUseCase(instance, getGetRetailersWithAddressUseCase());
        SelectRetailerViewModel_MembersInjector.injectConfigHelper(instance, getConfHelper());
        return instance;
    }

    /**
     * Only the two MVVM base fields.
     */
    private ManagePinFragment injectManagePinFragment(ManagePinFragment instance) {
        BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
        BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
        return instance;
    }

    /**
     * Only the base fields; the PIN use case came through the factory creator.
     */
    private ManagePinViewModel injectManagePinViewModel(ManagePinViewModel instance) {
        BaseViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
        BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
        BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
        return instance;
    }

    /**
     * Only the two MVVM base fields.
     */
    private ManageCardActionFragment injectManageCardActionFragment(ManageCardActionFragment instance) {
        BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
        BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
        return instance;
    }

    /**
     * Only the two MVVM base fields.
     */
    private RetailerDetailsFragment injectRetailerDetailsFragment(RetailerDetailsFragment instance) {
        BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
        BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
        return instance;
    }

    /**
     * The base fields, then a new barcode detail use case.
     */
    private ReceiptViewModel injectReceiptViewModel(ReceiptViewModel instance) {
        BaseViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
        BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
        BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
        ReceiptViewModel_MembersInjector.injectIncommBarcodeDetailUseCase(instance, getIncommBarcodeDetailUseCase());
        return instance;
    }

    /**
     * Only the two MVVM base fields.
     */
    private FareCappingFragment injectFareCappingFragment(FareCappingFragment instance) {
        BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
        BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
        return instance;
    }

    /**
     * The base fields, then a new fare capping use case over the fare capping repository.
     */
    private FareCappingViewModel injectFareCappingViewModel(FareCappingViewModel instance) {
        BaseViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
        BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
        BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
        FareCappingViewModel_MembersInjector.injectFareCappingUseCase(instance, getGetFareCappingUseCase());
        return instance;
    }

    /**
     * Only the base fields; the reset use case and ConfHelper came through the creator.
     */
    private ForgotPasswordViewModel injectForgotPasswordViewModel(ForgotPasswordViewModel instance) {
        BaseViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
        BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
        BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
        return instance;
    }


  @Override
  public void inject(AddPaymentMethodsViewModel viewModel) {
  }

  @Override
  public void inject(NotificationViewModel viewModel) {
  }

  @Override
  public void inject(NavigationMenuAdapter navigationMenuAdapter) {
  }

  @Override
  public void inject(StoreFiltersAdapter storeFiltersAdapter) {

  }

  @Override
  public void inject(NotificationSettingsGroupAdapter notificationSettingsGroupAdapter) {

  }

  @Override
  public void inject(OrderHistoryViewModel viewModel) {
  }

  @Override
  public void inject(CardsPaidWithAdapter adapter) {

  }

  @Override
  public void inject(ReceiptPassAdapter adapter) {

  }

  @Override
  public void inject(UserSecurityQuestionChecker userSecurityQuestionChecker) {
  }

  @Override
  public void inject(AcceptPaymentPresenter acceptPaymentPresenter) {
  }

  @Override
  public void inject(SubscriptionsViewModel subscriptionsViewModel) {
  }

  @Override
  public void inject(TicketStorageAdapter ticketStorageAdapter) {
  }

  @Override
  public void inject(EmptyStateLayout emptyStateLayout) {
  }

  @Override
  public void inject(EmptyStateView emptyStateView) {
  }

  /**
   * Only the base fields; the five dependencies came through the factory creator.
   */
  private SignInViewModel injectSignInViewModel(SignInViewModel instance) {
    BaseViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
    BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
    BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
    return instance;
  }

  /**
   * MVVM base fields plus the analytics adapter; the view model is not set here.
   */
  private SignInFragment injectSignInFragment(SignInFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    SignInFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    return instance;
  }

  /**
   * Only the base fields; the five dependencies came through the factory creator.
   */
  private SignUpViewModel injectSignUpViewModel(SignUpViewModel instance) {
    BaseViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
    BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
    BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
    return instance;
  }

  /**
   * Only the two MVVM base fields.
   */
  private TransferBalanceFragment injectTransferBalanceFragment(
      TransferBalanceFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    return instance;
  }

  /**
   * The base fields, then a ConfHelper, a new security question checker and the cached network.
   */
  private SettingsViewModel injectSettingsViewModel(SettingsViewModel instance) {
    BaseViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
    BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
    BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
    SettingsViewModel_MembersInjector.injectConfigHelper(instance, getConfHelper());
    SettingsViewModel_MembersInjector.injectUserSecurityQuestionChecker(instance, getUserSecurityQuestionChecker());
    SettingsViewModel_MembersInjector.injectBmNetwork(instance, providesBmNetworkProvider.get());
    return instance;
  }

  /**
   * The base fields, then a new fare medium contents use case.
   */
  private AvailablePassesViewModel injectAvailablePassesViewModel(
      AvailablePassesViewModel instance) {
    BaseViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
    BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
    BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
    AvailablePassesViewModel_MembersInjector.injectFareMediumContentUseCase(instance, getGetFareMediumContents());
    return instance;
  }

  /**
   * Only the base fields; the constructor received the transfer use case, network and analytics
   * adapter.
   */
  private TicketStorageViewModel injectTicketStorageViewModel(TicketStorageViewModel instance) {
    BaseViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
    BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
    BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
    return instance;
  }

  /**
   * Collects module instances before construction; each setter returns the builder so calls can be
   * chained, and build() may be called more than once, making a separate component each time.
   */
  public static final class Builder {
    /**
     * Required; build() throws if it is still null.
     */
    private AppModule appModule;

    /**
     * Required; build() throws if unset, and it is read only while initialize builds the HTTP
     * stack.
     */
    private NetworkModule networkModule;

    /**
     * Optional; build() creates a default if none was set.
     */
    private ApiModule apiModule;

    /**
     * Optional; build() creates a default, and the component keeps it for the coroutine scopes.
     */
    private UiModule uiModule;

    /**
     * Optional; build() creates a default, used for every repository module method.
     */
    private RepositoryModule repositoryModule;

    private LocalEntityStoreModule localEntityStoreModule;

    private RemoteEntityStoreModule remoteEntityStoreModule;

    /**
     * Required; build() throws if it is still null.
     */
    private ConfigModule configModule;

    /**
     * Private, so builders come only from DaggerAppComponent.builder().
     */
    private Builder() {
    }

    /**
     * The three required modules are checked before any default is created, so a missing one
     * throws before this builder's optional fields are changed.
     */
    public AppComponent build() {
      // For example, calling build() without appModule throws an IllegalStateException whose
      // message names the module class followed by must be set.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (configModule == null) {
        throw new IllegalStateException(ConfigModule.class.getCanonicalName() + " must be set");
      }
      if (networkModule == null) {
        throw new IllegalStateException(NetworkModule.class.getCanonicalName() + " must be set");
      }
      // Defaults are written into this builder, so a second build() on it reuses the same default
      // module objects.
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (remoteEntityStoreModule == null) {
        this.remoteEntityStoreModule = new RemoteEntityStoreModule();
      }
      if (localEntityStoreModule == null) {
        this.localEntityStoreModule = new LocalEntityStoreModule();
      }
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      if (uiModule == null) {
        this.uiModule = new UiModule();
      }
      // The constructor runs both initialize methods, so all provider fields are assigned before
      // the component is returned.
      return new DaggerAppComponent(this);
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on null, so a null module fails at
     * the setter rather than later in build(); a second call replaces the earlier module.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Same null check; the last module set before build() is the one used.
     */
    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    /**
     * Setting this skips the default ApiModule that build() would create.
     */
    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    /**
     * Setting this skips the default UiModule; every view model's coroutine scopes then come from
     * the module passed here.
     */
    public Builder uiModule(UiModule uiModule) {
      this.uiModule = Preconditions.checkNotNull(uiModule);
      return this;
    }

    /**
     * Setting this replaces the default RepositoryModule that exposes each repository impl as its
     * interface.
     */
    public Builder repositoryModule(RepositoryModule repositoryModule) {
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    /**
     * Setting this replaces the default module that wraps each local store impl.
     */
    public Builder localEntityStoreModule(LocalEntityStoreModule localEntityStoreModule) {
      this.localEntityStoreModule = Preconditions.checkNotNull(localEntityStoreModule);
      return this;
    }

    /**
     * Setting this replaces the default module that wraps each remote store impl.
     */
    public Builder remoteEntityStoreModule(RemoteEntityStoreModule remoteEntityStoreModule) {
      this.remoteEntityStoreModule = Preconditions.checkNotNull(remoteEntityStoreModule);
      return this;
    }

    /**
     * Required by build(); getConfHelper calls this module on every request.
     */
    public Builder configModule(ConfigModule configModule) {
      this.configModule = Preconditions.checkNotNull(configModule);
      return this;
    }
  }
}
