package co.tallato.di.components;

import android.app.Application;
import co.tallato.CustomerMobileApp;
import co.tallato.MainActivity;
import co.tallato.addPaymentMethods.AddPaymentMethodsFragment;
import co.tallato.addPaymentMethods.AddPaymentMethodsViewModel;
import co.tallato.add_payment_card.AddPaymentCardActivity;
import co.tallato.add_payment_card.AddPaymentCardFragment;
import co.tallato.add_payment_card.AddPaymentCardViewModel;
import co.tallato.add_wallet.AddWalletFragment;
import co.tallato.add_wallet.AddWalletViewModel;
import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.appnotification.NotificationDetailFragmentNew;
import co.tallato.appnotification.NotificationFragment;
import co.tallato.appnotification.NotificationViewModel;
import co.tallato.appnotification.NotificationsAdapter;
import co.tallato.authentication.account_management.AccountManagementFragment;
import co.tallato.authentication.change_password.ChangePasswordFragment;
import co.tallato.authentication.delete_account.DeleteAccountFragment;
import co.tallato.authentication.forgot_password.ForgotPasswordFragment;
import co.tallato.authentication.sign_up.SignUpFragment;
import co.tallato.authentication.voucher_code.VoucherCodeFragment;
import co.tallato.autoload.AutoloadFragment;
import co.tallato.base.MasterActivity;
import co.tallato.base.ToolbarActivity;
import co.tallato.buy_tickets.BuyProductsAdapter;
import co.tallato.buy_tickets.BuyTicketsActivity;
import co.tallato.buy_tickets.BuyTicketsActivityFragment;
import co.tallato.buy_tickets.BuyTicketsAdapter;
import co.tallato.buy_tickets.BuyTicketsPresenter;
import co.tallato.buy_tickets.filters.NewStoreFiltersFragment;
import co.tallato.buy_tickets.filters.StoreFiltersFragment;
import co.tallato.card_history.CardHistoryFragment;
import co.tallato.formly.adapter.FormlyAdapter;
import co.tallato.formly.adapterdelegates.ButtonAdapterDelegate;
import co.tallato.formly.adapterdelegates.DatePickerFragment;
import co.tallato.helpers.EmailIntentBuilder;
import co.tallato.helpers.RatingAndFeedBackHelper;
import co.tallato.init_fare_capping.InitFareCappingFragment;
import co.tallato.manage.CardDetailsAdapter;
import co.tallato.manage.ManageCardsFragment;
import co.tallato.manage.available_passes.AvailablePassesFragment;
import co.tallato.manage.block_unblock_card.BlockUnblockCardFragment;
import co.tallato.manage.block_unblock_card.BlockUnblockCardViewModel;
import co.tallato.manage.block_unblock_card.BlockUnblockCardViewModel_Factory;
import co.tallato.manage.createOrLinkVirtualCard.createVirtualCard.CreateVirtualCardFragment;
import co.tallato.manage.createOrLinkVirtualCard.linkExistingCard.LinkExistingCardFragment;
import co.tallato.manage.remove_physical_card.RemovePhysicalFareMediumViewModel;
import co.tallato.manage.remove_physical_card.RemovePhysicalFareMediumViewModel_Factory;
import co.tallato.menu.MenuAdapter;
import co.tallato.menu.MenuFragment;
import co.tallato.menu.MenuViewModel;
import co.tallato.nativeappsupport.NativeAppSupportFragment;
import co.tallato.notification_settings.NotificationSettingsFragment;
import co.tallato.notification_settings.NotificationSettingsItemAdapter;
import co.tallato.notification_settings.NotificationSettingsViewModel;
import co.tallato.notification_settings.NotificationSettingsViewModel_Factory;
import co.tallato.payment_methods.PaymentMethodOrderComparator;
import co.tallato.payment_methods.PaymentMethodsActivity;
import co.tallato.payment_methods.PaymentMethodsFragment;
import co.tallato.payment_methods.PaymentMethodsPresenter;
import co.tallato.payment_methods.PaymentsFragment;
import co.tallato.product_details.ProductDetailsActivity;
import co.tallato.product_details.ProductDetailsActivityFragment;
import co.tallato.purchase_history.OrderHistoryFragment;
import co.tallato.purchase_history.OrderHistoryViewModel;
import co.tallato.receipt.ReceiptFragment;
import co.tallato.schedules.OriginDestinationSpinnerAdapter;
import co.tallato.schedules.SchedulesActivityFragment;
import co.tallato.sdk.network_impl.BMNetwork;
import co.tallato.securityquestion.base.SecurityQuestionBaseFragment;
import co.tallato.securityquestion.settings.SecurityQuestionSettingViewModel;
import co.tallato.securityquestion.signup.SecurityQuestionSignUpFragment;
import co.tallato.securityquestion.signup.SecurityQuestionSignUpViewModel;
import co.tallato.settings.SettingsFragment;
import co.tallato.settings.menu.SettingsMenuAdapter;
import co.tallato.shopping_cart.AcceptPaymentActivity;
import co.tallato.shopping_cart.AcceptPaymentFragment;
import co.tallato.shopping_cart_new.NewShoppingCartActivityFragment;
import co.tallato.splash.SplashScreenActivity;
import co.tallato.static_resource.ImageRendererFragment;
import co.tallato.subscriptions.ListSubscriptionsFragment;
import co.tallato.subscriptions.SubscriptionsViewModel;
import co.tallato.ticket_storage.TicketStorageFragment;
import co.tallato.transfer_virtual_card.TransferVirtualCardFragment;
import co.tallato.transfer_virtual_card.TransferVirtualCardViewModel;
import co.tallato.use_tickets.FareMediumFragment;
import co.tallato.use_tickets.MultiSelectFragment;
import co.tallato.use_tickets.MultiSelectPassAdapter;
import co.tallato.use_tickets.TicketDetailsFragment;
import co.tallato.use_tickets.TicketHistoryFragment;
import co.tallato.use_tickets.TicketHistoryViewModel;
import co.tallato.use_tickets.UseTickets;
import co.tallato.use_tickets.UseTicketsActiveFragment;
import co.tallato.use_tickets.UseTicketsActivity;
import co.tallato.use_tickets.UseTicketsAvailableFragment;
import co.tallato.use_tickets.adapter.UseTicketsActiveTicketsAdapter;
import co.tallato.use_tickets.adapter.UseTicketsAdapterFareMedium;
import co.tallato.use_tickets.adapter.UseTicketsAdapterNew;
import co.tallato.use_tickets.passview.BaseItemRowHolder;
import co.tallato.use_tickets.passview.ImageViewRowHolder;
import co.tallato.use_tickets.passview.PassViewFactory;
import co.tallato.use_tickets.passview.RowViewHolder;
import co.tallato.use_tickets.passview.SingleItemRowHolder;
import co.tallato.use_tickets.send_ticket_dialog.SendTicketToUserDialog;
import co.tallato.use_tickets.viewholder.FareMediumViewHolder;
import co.tallato.use_tickets.viewholder.SingleItemViewHolder;
import co.tallato.userphoto.AccountPhotoFragment;
import co.tallato.userphoto.AccountPhotoStandardsFragment;
import co.tallato.userphoto.AccountPhotoUploadFragment;
import co.tallato.voucher_redeem.VoucherRedeemFragment;
import co.tallato.voucher_redeem.VoucherRedeemViewModel;
import co.tallato.voucher_redeem.VoucherRedeemViewModel_Factory;
import co.tallato.webview.WebViewActivity;
import co.tallato.webview.WebViewFragment;
import co.tallato.widgets.stackview.ViewHolder;
import co.tallato.widgets.swiperefreshlayout.BmSwipeRefreshLayout;

import javax.inject.Provider;

/**
 * Component behind AppComponent: each inject overload hands its argument to a matching private
 * injectX method that fills that object's injected members, and each getXViewModel builds a view
 * model from use cases and providers. Java binds these overloads by the argument's compile-time
 * type, not its runtime class. A call written as inject(this) inside a base class such as
 * MasterActivity or SecurityQuestionBaseFragment reaches the base overload, so members declared
 * only in a subclass stay unset unless the subclass makes its own call.
 */
public final class DaggerAppComponent implements AppComponent {
	/**
	 * Declared without an initializer, so this stays null until assigned. getNotificationViewModel
	 * dereferences it on every call, so it must be set before any view model is requested.
	 */
	private Provider<Application> providesApplicationProvider;

	/**
	 * Read only by getAddPaymentCardViewModel here; the same null-until-assigned rule applies.
	 */
	private Provider<BMNetwork> providesBmNetworkProvider;

	/**
	 * Read by getNotificationViewModel, which calls get() once per view model it builds.
	 */
	private Provider<AnalyticsPlatformAdapter> providesAnalyticsHandlerProvider;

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
		// MasterActivity and ToolbarActivity have separate overloads. The one that runs depends on
		// the declared type of the reference passed in.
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

	@Override
	public void inject(UseTickets.Presenter presenter) {
		// The nested UseTickets.Presenter maps to the plainly named injectPresenter. Any other
		// type whose helper would also be called injectPresenter has to use a different helper
		// name.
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
	 * Application-level entry point. It is not tied to any screen, so it can be called before any
	 * activity exists.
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

	@Override
	public void inject(ButtonAdapterDelegate.ButtonViewHolder holder) {
		// The nested ButtonAdapterDelegate.ButtonViewHolder has its own overload, separate from
		// FormlyAdapter. Injecting the adapter does not reach the holders it creates, so each
		// holder needs its own call.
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

	/**
	 * Base-class overload: when called with a subclass instance typed as this base, it sets only
	 * the members declared on SecurityQuestionBaseFragment and its supertypes.
	 */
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

	@Override
	public AddPaymentMethodsViewModel getAddPaymentMethodsViewModel() {
		// Every call constructs a new view model with `new`; nothing is cached here. Two calls
		// return two distinct objects, and keeping one instance per screen is the caller's job.
		// getAddPaymentCardViewModel also calls getAddPaymentMethodV2UseCase, so a change to that
		// use case reaches both screens.
		return new AddPaymentMethodsViewModel(getConfHelper(), getGetPayPalTokenUseCase(), getAddPayPalAccountUseCase(), getAddPaymentMethodV2UseCase());
	}

	@Override
	public OrderHistoryViewModel getOrderHistoryViewModel() {
		// New instance on every call; the only dependency is the order history use case.
		return new OrderHistoryViewModel(getOrderHistoryUseCase());
	}

	@Override
	public SubscriptionsViewModel getSubscriptionsViewModel() {
		// New instance on every call, holding separate use cases for listing and for cancelling
		// subscriptions.
		return new SubscriptionsViewModel(getSubscriptionsUseCase(), getCancelSubscriptionsUseCase());
	}

	@Override
	public AddWalletViewModel getAddWalletViewModel() {
		// New instance on every call, built only from the wallet creation use case.
		return new AddWalletViewModel(getCreateWalletUseCase());
	}

	@Override
	public VoucherRedeemViewModel getVoucherRedeemViewModel() {
		// Two steps in a fixed order: the factory runs the constructor with the use case, then
		// injectVoucherRedeemViewModel sets the field members on the finished object. Those
		// members are therefore still unset while the constructor runs and must not be used there.
		// The inject call returns the same instance, so the getter can return its result directly.
		return injectVoucherRedeemViewModel(VoucherRedeemViewModel_Factory.newVoucherRedeemViewModel(getVoucherRedeemUseCase()));
	}

	@Override
	public TransferVirtualCardViewModel getTransferVirtualCardViewModel() {
		// New instance on every call, pairing the use case that lists virtual cards with the
		// transfer use case.
		return new TransferVirtualCardViewModel(getGetAllVirtualCardsUseCase(), getTransferVirtualCardUseCase());
	}

	@Override
	public NotificationViewModel getNotificationViewModel() {
		// Arguments are evaluated left to right, so both provider get() calls happen at
		// construction time rather than when the view model later uses them.
		return new NotificationViewModel(getConfHelper(), providesApplicationProvider.get(), getGetNotificationsUseCase(), getMarkNotificationAsReadUseCase(), providesAnalyticsHandlerProvider.get());
	}

	@Override
	public BlockUnblockCardViewModel getBlockUnblockCardViewModel() {
		// The factory takes no arguments, so everything this view model needs arrives through
		// member injection after construction. inject(BlockUnblockCardViewModel) runs the same
		// injectBlockUnblockCardViewModel, so an instance built elsewhere ends up with the same
		// members as one from this getter.
		return injectBlockUnblockCardViewModel(BlockUnblockCardViewModel_Factory.newBlockUnblockCardViewModel());
	}

	@Override
	public RemovePhysicalFareMediumViewModel getRemovePhysicalFareMediumViewModel() {
		// Constructor gets the remove use case; remaining members are set afterwards by
		// injectRemovePhysicalFareMediumViewModel, following the same order as the voucher getter.
		return injectRemovePhysicalFareMediumViewModel(RemovePhysicalFareMediumViewModel_Factory.newRemovePhysicalFareMediumViewModel(getRemoveFareMediumUseCase()));
	}

	@Override
	public void inject(BlockUnblockCardViewModel model) {
		// Entry for a BlockUnblockCardViewModel created outside getBlockUnblockCardViewModel.
		// Calling it on an instance that came from the getter sets its members a second time.
		injectBlockUnblockCardViewModel(model);
	}

	@Override
	public void inject(TicketHistoryFragment fragment) {
		injectTicketHistoryFragment(fragment);
	}

	@Override
	public TicketHistoryViewModel getTicketHistoryViewModel() {
		// New instance on every call; it takes the history use case and the receipt resend use
		// case.
		return new TicketHistoryViewModel(getTicketHistoryUseCase(), getResendReceiptUseCase());
	}

	@Override
	public void inject(TicketDetailsFragment fragment) {
		injectTicketDetailsFragment(fragment);
	}

	@Override
	public AddPaymentCardViewModel getAddPaymentCardViewModel() {
		// providesBmNetworkProvider.get() is called at construction time, so the network object is
		// resolved once per view model.
		return new AddPaymentCardViewModel(getConfHelper(), getAddPaymentMethodV2UseCase(), providesBmNetworkProvider.get());
	}

	@Override
	public void inject(TransferVirtualCardFragment fragment) {
		injectTransferVirtualCardFragment(fragment);
	}

	@Override
	public NotificationSettingsViewModel getNotificationSettingsViewModel() {
		// Built with a no-argument factory and then member-injected, so all of its dependencies
		// are field members set after the constructor has returned.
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
}
