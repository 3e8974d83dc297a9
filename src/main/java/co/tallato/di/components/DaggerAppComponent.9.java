package co.tallato.di.components;

import android.app.Application;
import android.content.SharedPreferences;

import co.tallato.AssetParser;
import co.tallato.add_payment_card.AddPaymentCardFragment;
import co.tallato.add_payment_card.AddPaymentCardFragment_MembersInjector;
import co.tallato.add_wallet.AddWalletFragment;
import co.tallato.add_wallet.AddWalletFragment_MembersInjector;
import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.authentication.delete_account.DeleteAccountFragment;
import co.tallato.authentication.delete_account.DeleteAccountFragment_MembersInjector;
import co.tallato.authentication.forgot_password.ForgotPasswordViewModel;
import co.tallato.authentication.manage_pin.ManagePinFragment;
import co.tallato.authentication.manage_pin.ManagePinViewModel;
import co.tallato.base.BaseMvvmFragment_MembersInjector;
import co.tallato.base.BaseViewModel;
import co.tallato.base.BaseViewModel_MembersInjector;
import co.tallato.buy_tickets.filters.NewStoreFiltersFragment;
import co.tallato.card_history.CardHistoryViewModel;
import co.tallato.di.modules.UiModule;
import co.tallato.di.modules.UiModule_CoroutineIoScopeFactory;
import co.tallato.di.modules.UiModule_CoroutineUiScopeFactory;
import co.tallato.fare_capping.FareCappingFragment;
import co.tallato.fare_capping.FareCappingViewModel;
import co.tallato.fare_capping.FareCappingViewModel_MembersInjector;
import co.tallato.helpers.RxEventBus;
import co.tallato.helpers.RxUtils;
import co.tallato.incomm.SelectRetailerFragment;
import co.tallato.incomm.SelectRetailerViewModel;
import co.tallato.incomm.SelectRetailerViewModel_MembersInjector;
import co.tallato.incomm.retailer_details.RetailerDetailsFragment;
import co.tallato.init_fare_capping.InitFareCappingViewModel;
import co.tallato.manage.ManageCardActionFragment;
import co.tallato.manage.block_unblock_card.BlockUnblockCardFragment;
import co.tallato.manage.block_unblock_card.BlockUnblockCardViewModel;
import co.tallato.manage.block_unblock_card.BlockUnblockCardViewModel_MembersInjector;
import co.tallato.manage.createOrLinkVirtualCard.createVirtualCard.CreateVirtualCardViewModel;
import co.tallato.manage.createOrLinkVirtualCard.linkExistingCard.LinkExistingCardViewModel;
import co.tallato.manage.remove_physical_card.RemovePhysicalFareMediumViewModel;
import co.tallato.nativeappsupport.NativeAppSupportFragment;
import co.tallato.nativeappsupport.NativeAppSupportFragment_MembersInjector;
import co.tallato.nativeappsupport.NativeAppSupportViewModel;
import co.tallato.nativeappsupport.NativeAppSupportViewModel_MembersInjector;
import co.tallato.notification_settings.NotificationSettingsViewModel;
import co.tallato.notification_settings.NotificationSettingsViewModel_MembersInjector;
import co.tallato.receipt.ReceiptViewModel;
import co.tallato.receipt.ReceiptViewModel_MembersInjector;
import co.tallato.schedules.SchedulesViewModel;
import co.tallato.securityquestion.base.SecurityQuestionBaseFragment;
import co.tallato.transfer_virtual_card.TransferVirtualCardFragment;
import co.tallato.transfer_virtual_card.TransferVirtualCardFragment_MembersInjector;
import co.tallato.use_tickets.TicketDetailsFragment;
import co.tallato.use_tickets.TicketDetailsFragment_MembersInjector;
import co.tallato.use_tickets.TicketHistoryFragment;
import co.tallato.use_tickets.TicketHistoryFragment_MembersInjector;
import co.tallato.use_tickets.send_ticket_dialog.SendTicketToUserDialog;
import co.tallato.use_tickets.send_ticket_dialog.SendTicketToUserDialog_MembersInjector;
import co.tallato.userphoto.AccountPhotoViewModel;
import co.tallato.voucher_redeem.VoucherRedeemFragment;
import co.tallato.voucher_redeem.VoucherRedeemFragment_MembersInjector;
import co.tallato.voucher_redeem.VoucherRedeemViewModel;

import javax.inject.Provider;

/**
 * Component that sets the injectable members of fragments, dialogs and view models that are passed
 * in. Each inject method fills the fields of an existing instance, mutates it in place and returns
 * that same instance, so a caller can use the result directly.
 */
public final class DaggerAppComponent implements AppComponent {
    /**
     * These Provider fields are read without null checks by the inject methods below, so all of
     * them must be assigned before any injection runs.
     */
    private Provider<Application> providesApplicationProvider;

    private Provider<RxUtils> providesRxUtilsProvider;

    private Provider<AnalyticsPlatformAdapter> providesAnalyticsHandlerProvider;

    private Provider<SharedPreferences> providesSharedPreferencesProvider;

    private Provider<AssetParser> assetParserProvider;

    private Provider<RxEventBus> rxEventBusProvider;

    /**
     * Unlike the Provider fields, the module itself is kept here. The coroutine scopes are
     * produced from it on every view model injection, so it must be assigned before the first one.
     */
    private UiModule uiModule;

    /**
     * In every fragment injector, base-class members (ConfHelper, RxUtils) are set first, then the
     * subclass's own members. New fragment injectors should keep that order so base fields are
     * already filled when subclass fields are set.
     */
    private DeleteAccountFragment injectDeleteAccountFragment(DeleteAccountFragment instance) {
        BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
        BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
        // The view model comes from getDeleteAccountViewModel() each time this fragment is
        // injected, and is not read from a stored field.
        DeleteAccountFragment_MembersInjector.injectViewModel(instance, getDeleteAccountViewModel());
        DeleteAccountFragment_MembersInjector.injectAdapter(instance, getTransferFundAdapter());
        return instance;
    }

    /**
     * Only base-class members are set here. This fragment declares nothing of its own to inject.
     */
    private SecurityQuestionBaseFragment injectSecurityQuestionBaseFragment(SecurityQuestionBaseFragment instance) {
        BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
        BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
        return instance;
    }

    private AddWalletFragment injectAddWalletFragment(AddWalletFragment instance) {
        BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
        BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
        AddWalletFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
        return instance;
    }

    /**
     * Besides the base members, this fragment receives the shared SharedPreferences and the
     * analytics adapter from their providers.
     */
    private VoucherRedeemFragment injectVoucherRedeemFragment(VoucherRedeemFragment instance) {
        BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
        BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
        VoucherRedeemFragment_MembersInjector.injectPreference(instance, providesSharedPreferencesProvider.get());
        VoucherRedeemFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
        return instance;
    }

    /**
     * Only base-class members are set here.
     */
    private NewStoreFiltersFragment injectNewStoreFiltersFragment(NewStoreFiltersFragment instance) {
        BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
        BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
        return instance;
    }


    /**
     * This dialog gets no ConfHelper or RxUtils, unlike the fragments here. Only its own view
     * model, event bus and analytics adapter are set.
     */
    private SendTicketToUserDialog injectSendTicketToUserDialog(SendTicketToUserDialog instance) {
        SendTicketToUserDialog_MembersInjector.injectSendPassViewModel(instance, getSendPassViewModel());
        SendTicketToUserDialog_MembersInjector.injectEventBus(instance, rxEventBusProvider.get());
        SendTicketToUserDialog_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
        return instance;
    }

    /**
     * The asset parser is injected after analytics. The two are independent, so their order does
     * not matter.
     */
    private AddPaymentCardFragment injectAddPaymentCardFragment(AddPaymentCardFragment instance) {
        BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
        BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
        AddPaymentCardFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
        AddPaymentCardFragment_MembersInjector.injectAssetParser(instance, assetParserProvider.get());
        return instance;
    }

    /**
     * Every view model injector sets the Application first, then the IO scope, then the UI scope.
     * Any view-model-specific members come after those three.
     */
    private VoucherRedeemViewModel injectVoucherRedeemViewModel(VoucherRedeemViewModel instance) {
        BaseViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
        // Both scopes are taken from uiModule on each call rather than through a stored Provider,
        // so each injection asks the module again.
        BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
        BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
        return instance;
    }

    private BlockUnblockCardViewModel injectBlockUnblockCardViewModel(BlockUnblockCardViewModel instance) {
        BaseViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
        BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
        BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
        // The fare-medium state use case is the only member beyond the base fields.
        BlockUnblockCardViewModel_MembersInjector.injectUpdateStateUseCase(instance, getUpdateFareMediumStateUseCase());
        return instance;
    }

    /**
     * This view model receives its use case through the same setter used for the block/unblock
     * card view model, after the usual base members.
     */
    private RemovePhysicalFareMediumViewModel injectRemovePhysicalFareMediumViewModel(RemovePhysicalFareMediumViewModel instance) {
        BaseViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
        BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
        BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
        BlockUnblockCardViewModel_MembersInjector.injectUpdateStateUseCase(instance, getUpdateFareMediumStateUseCase());
        return instance;
    }

    /**
     * Ticket history and ticket details are injected identically: base members plus the analytics
     * adapter.
     */
    private TicketHistoryFragment injectTicketHistoryFragment(TicketHistoryFragment instance) {
        BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
        BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
        TicketHistoryFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
        return instance;
    }

    private TicketDetailsFragment injectTicketDetailsFragment(TicketDetailsFragment instance) {
        BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
        BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
        TicketDetailsFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
        return instance;
    }

    private TransferVirtualCardFragment injectTransferVirtualCardFragment(TransferVirtualCardFragment instance) {
        BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
        BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
        TransferVirtualCardFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
        return instance;
    }

    /**
     * Two notification use cases are injected after the base members, one for reading settings and
     * one for updating permissions.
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
     * The fragment is given a view model from getNativeAppSupportViewModel(). That view model is
     * set up by its own injector below, not by this method.
     */
    private NativeAppSupportFragment injectNativeAppSupportFragment(NativeAppSupportFragment instance) {
        BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
        BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
        NativeAppSupportFragment_MembersInjector.injectNativeAppSupportViewModel(instance, getNativeAppSupportViewModel());
        return instance;
    }

    /**
     * Only base-class members are set here.
     */
    private BlockUnblockCardFragment injectBlockUnblockCardFragment(BlockUnblockCardFragment instance) {
        BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
        BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
        return instance;
    }

    /**
     * This view model takes a ConfHelper of its own in addition to the base members. It is fetched
     * again through getConfHelper(), as it is for the fragments.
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
     * This and the view model injectors that follow set only the three base members (Application,
     * IO scope, UI scope). These classes declare no extra injected fields.
     */
    private InitFareCappingViewModel injectInitFareCappingViewModel(InitFareCappingViewModel instance) {
        BaseViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
        BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
        BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
        return instance;
    }

    private AccountPhotoViewModel injectAccountPhotoViewModel(AccountPhotoViewModel instance) {
        BaseViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
        BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
        BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
        return instance;
    }

    private SchedulesViewModel injectSchedulesViewModel(SchedulesViewModel instance) {
        BaseViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
        BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
        BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
        return instance;
    }

    /**
     * Covers BaseViewModel itself: only the three base members, in the same order as every
     * subclass injector.
     */
    private BaseViewModel injectBaseViewModel(BaseViewModel instance) {
        BaseViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
        BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
        BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
        return instance;
    }

    private CreateVirtualCardViewModel injectCreateVirtualCardViewModel(CreateVirtualCardViewModel instance) {
        BaseViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
        BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
        BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
        return instance;
    }

    private LinkExistingCardViewModel injectLinkExistingCardViewModel(LinkExistingCardViewModel instance) {
        BaseViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
        BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
        BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
        return instance;
    }

    private CardHistoryViewModel injectCardHistoryViewModel(CardHistoryViewModel instance) {
        BaseViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
        BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
        BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
        return instance;
    }

    /**
     * Only base-class members are set for this fragment. Its view model is injected separately
     * below.
     */
    private SelectRetailerFragment injectSelectRetailerFragment(SelectRetailerFragment instance) {
        BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
        BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
        return instance;
    }

    /**
     * Two retailer lookup use cases are set, one by location and one by address, then the config
     * helper. All three come after the base members.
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
     * Only base-class members are set here.
     */
    private ManagePinFragment injectManagePinFragment(ManagePinFragment instance) {
        BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
        BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
        return instance;
    }

    private ManagePinViewModel injectManagePinViewModel(ManagePinViewModel instance) {
        BaseViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
        BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
        BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
        return instance;
    }

    /**
     * Only base-class members are set here.
     */
    private ManageCardActionFragment injectManageCardActionFragment(ManageCardActionFragment instance) {
        BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
        BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
        return instance;
    }

    /**
     * Only base-class members are set here.
     */
    private RetailerDetailsFragment injectRetailerDetailsFragment(RetailerDetailsFragment instance) {
        BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
        BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
        return instance;
    }

    /**
     * One use case for barcode detail is set after the base members.
     */
    private ReceiptViewModel injectReceiptViewModel(ReceiptViewModel instance) {
        BaseViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
        BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
        BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
        ReceiptViewModel_MembersInjector.injectIncommBarcodeDetailUseCase(instance, getIncommBarcodeDetailUseCase());
        return instance;
    }

    /**
     * Only base-class members are set here. The matching view model is injected on its own.
     */
    private FareCappingFragment injectFareCappingFragment(FareCappingFragment instance) {
        BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
        BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
        return instance;
    }

    private FareCappingViewModel injectFareCappingViewModel(FareCappingViewModel instance) {
        BaseViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
        BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
        BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
        // The fare capping use case is the only member beyond the base fields.
        FareCappingViewModel_MembersInjector.injectFareCappingUseCase(instance, getGetFareCappingUseCase());
        return instance;
    }

    /**
     * Only the three base members are set here.
     */
    private ForgotPasswordViewModel injectForgotPasswordViewModel(ForgotPasswordViewModel instance) {
        BaseViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
        BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
        BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
        return instance;
    }
}
