/*
 * Every method here takes a concrete store class, which the component must know how to build, and
 * returns it typed as the matching interface, so dependents see only the interface. All 21 methods
 * are @Singleton, so each interface gets one instance per component, created on the first request
 * and reused afterwards. The methods share no state and need no call order; none does anything
 * beyond returning its argument.
 */
package co.tallato.di.modules;

import co.tallato.data.authentication.local.AuthenticationLocalEntityStore;
import co.tallato.data.authentication.local.AuthenticationLocalEntityStoreImpl;
import co.tallato.data.fare_capping.local.FareCappingLocalEntityStore;
import co.tallato.data.fare_capping.local.FareCappingLocalEntityStoreImpl;
import co.tallato.data.fare_medium.local.FareMediumLocalEntityStore;
import co.tallato.data.fare_medium.local.FareMediumLocalEntityStoreImpl;
import co.tallato.data.manage.local.ManageLocalEntityStore;
import co.tallato.data.manage.local.ManageLocalEntityStoreImpl;
import co.tallato.data.native_app_support.local.NativeAppSupportLocalEntityStore;
import co.tallato.data.native_app_support.local.NativeAppSupportLocalEntityStoreImpl;
import co.tallato.data.newStoreFilters.local.NewFiltersLocalEntityStore;
import co.tallato.data.newStoreFilters.local.NewFiltersLocalEntityStoreImpl;
import co.tallato.data.notification.local.NotificationLocalEntityStore;
import co.tallato.data.notification.local.NotificationLocalEntityStoreImpl;
import co.tallato.data.notification_settings.local.NotificationSettingsLocalEntityStore;
import co.tallato.data.notification_settings.local.NotificationSettingsLocalEntityStoreImpl;
import co.tallato.data.passes.local.PassesLocalEntityStore;
import co.tallato.data.passes.local.PassesLocalEntityStoreImpl;
import co.tallato.data.payments.local.PaymentsLocalEntityStore;
import co.tallato.data.payments.local.PaymentsLocalEntityStoreImpl;
import co.tallato.data.product.local.ProductsLocalEntityStore;
import co.tallato.data.product.local.ProductsLocalStoreImpl;
import co.tallato.data.purchase_history.local.OrderHistoryLocalEntityStore;
import co.tallato.data.purchase_history.local.OrderHistoryLocalEntityStoreImpl;
import co.tallato.data.resend_receipt.local.ResendReceiptLocalEntityStore;
import co.tallato.data.resend_receipt.local.ResendReceiptLocalEntityStoreImpl;
import co.tallato.data.schedules.local.GTFSLocalEntityStore;
import co.tallato.data.schedules.local.GTFSLocalEntityStoreImpl;
import co.tallato.data.securityquestions.local.SecurityQuestionLocalEntityStore;
import co.tallato.data.securityquestions.local.SecurityQuestionLocalEntityStoreImpl;
import co.tallato.data.send_ticket.local.SendPassLocalEntityStore;
import co.tallato.data.send_ticket.local.SendPassLocalEntityStoreImpl;
import co.tallato.data.subscriptions.local.SubscriptionsLocalEntityStore;
import co.tallato.data.subscriptions.local.SubscriptionsLocalEntityStoreImpl;
import co.tallato.data.ticket_history.local.TicketHistoryLocalEntityStore;
import co.tallato.data.ticket_history.local.TicketHistoryLocalEntityStoreImpl;
import co.tallato.data.ticket_storage.local.TransferPassLocalEntityStore;
import co.tallato.data.ticket_storage.local.TransferPassLocalEntityStoreImpl;
import co.tallato.data.userphoto.local.UserPhotoLocalEntityStore;
import co.tallato.data.userphoto.local.UserPhotoLocalEntityStoreImpl;
import co.tallato.data.voucher_redeem.local.VoucherRedeemLocalEntityStore;
import co.tallato.data.voucher_redeem.local.VoucherRedeemLocalEntityStoreImpl;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Binds each feature's local store interface to its implementation. The method names are the ones
 * the generated component calls, misspellings included.
 */
@Module
public class LocalEntityStoreModule {

  /**
   * Scoping is per key: this keeps one instance behind the interface, while a request for
   * FareCappingLocalEntityStoreImpl itself follows that class's own binding.
   */
  @Provides
  @Singleton
  public FareCappingLocalEntityStore provideFareCappingLocalEntityStore(FareCappingLocalEntityStoreImpl localEntityStore) {
    return localEntityStore;
  }

  /**
   * The parameter is the concrete class; the component builds it, and this method only returns it
   * typed as the interface.
   */
  @Provides
  @Singleton
  public NativeAppSupportLocalEntityStore providesNativeAppSupportLocalEntityStore(NativeAppSupportLocalEntityStoreImpl nativeAppSupportLocalEntityStore) {
    return nativeAppSupportLocalEntityStore;
  }

  /**
   * A second provider of ResendReceiptLocalEntityStore in any module of this component would be
   * rejected as a duplicate binding.
   */
  @Provides
  @Singleton
  public ResendReceiptLocalEntityStore providesResendReceiptLocalEntityStore(ResendReceiptLocalEntityStoreImpl resendReceiptLocalEntityStore) {
    return resendReceiptLocalEntityStore;
  }

  /**
   * Every class asking for SendPassLocalEntityStore receives the same SendPassLocalEntityStoreImpl
   * object within one component.
   */
  @Provides
  @Singleton
  public SendPassLocalEntityStore providesSendPassLocalEntityStore(SendPassLocalEntityStoreImpl sendPassLocalEntityStore) {
    return sendPassLocalEntityStore;
  }

  /**
   * Pointing this interface at another implementation only needs a different parameter type here,
   * since dependents see the interface alone.
   */
  @Provides
  @Singleton
  public TicketHistoryLocalEntityStore providesTicketHistoryLocalEntityStore(TicketHistoryLocalEntityStoreImpl ticketHistoryLocalEntityStore) {
    return ticketHistoryLocalEntityStore;
  }

  /**
   * Returns its argument unchanged; the singleton scope keeps the store for the component's whole
   * lifetime.
   */
  @Provides
  @Singleton
  public TransferPassLocalEntityStore providesTransferPassLocalEntityStore(TransferPassLocalEntityStoreImpl transferPassLocalEntityStore) {
    return transferPassLocalEntityStore;
  }

  /**
   * Every class injected with NewFiltersLocalEntityStore shares this one object, so whatever it
   * holds is seen by all of them.
   */
  @Provides
  @Singleton
  public NewFiltersLocalEntityStore providersNewFiltersLocalEntityStore(NewFiltersLocalEntityStoreImpl newFiltersLocalEntityStore) {
    return newFiltersLocalEntityStore;
  }

  /**
   * The return type makes this the binding for the GTFSLocalEntityStore interface; the Impl in the
   * method name has no effect on what is bound.
   */
  @Provides
  @Singleton
  public GTFSLocalEntityStore providesGTFSLocalEntityStoreImpl(GTFSLocalEntityStoreImpl gtfsLocalEntityStore) {
    return gtfsLocalEntityStore;
  }

  /**
   * This binding is separate from the NotificationLocalEntityStore binding below: the two
   * interfaces are separate keys backed by separate objects.
   */
  @Provides
  @Singleton
  public NotificationSettingsLocalEntityStore providesNotificationSettingsLocalEntityStore(NotificationSettingsLocalEntityStoreImpl notificationSettingsLocalEntityStore) {
    return notificationSettingsLocalEntityStore;
  }

  /**
   * Dagger's null check on provides results, like the checkNotNull in the factories above, keeps a
   * null from reaching dependents.
   */
  @Provides
  @Singleton
  public OrderHistoryLocalEntityStore providesOrderHistoryLocalEntityStore(OrderHistoryLocalEntityStoreImpl orderHistoryLocalEntityStore) {
    return orderHistoryLocalEntityStore;
  }

  /**
   * The scope ties this instance to the component; a second component would build a second store.
   */
  @Provides
  @Singleton
  public SubscriptionsLocalEntityStore providesSubscriptionsLocalEntityStore(SubscriptionsLocalEntityStoreImpl subscriptionsLocalEntityStore) {
    return subscriptionsLocalEntityStore;
  }

  @Provides
  @Singleton
  public VoucherRedeemLocalEntityStore providesVoucherRedeemLocalEntityStore(VoucherRedeemLocalEntityStoreImpl voucherRedeemLocalEntityStore) {
    return voucherRedeemLocalEntityStore;
  }

  /**
   * Every dependent sees the same authentication store object, so anything it keeps in memory is
   * shared across them.
   */
  @Provides
  @Singleton
  public AuthenticationLocalEntityStore providesAuthenticationLocalEntityStore(AuthenticationLocalEntityStoreImpl authenticationLocalEntityStore) {
    return authenticationLocalEntityStore;
  }

  /**
   * Unlike most methods here, this name lacks the provides prefix; Dagger goes by the annotation,
   * not by the name.
   */
  @Provides
  @Singleton
  public ManageLocalEntityStore manageLocalEntityStore(ManageLocalEntityStoreImpl manageLocalEntityStore) {
    return manageLocalEntityStore;
  }

  /**
   * Returns the injected instance as is; no wrapping or setup happens between the Impl and its
   * dependents.
   */
  @Provides
  @Singleton
  public FareMediumLocalEntityStore providesFareMediumLocalEntityStore(FareMediumLocalEntityStoreImpl fareMediumLocalEntityStore) {
    return fareMediumLocalEntityStore;
  }

  /**
   * The implementation class is ProductsLocalStoreImpl, not named like the other EntityStoreImpl
   * classes, so search for that name when changing it.
   */
  @Provides
  @Singleton
  public ProductsLocalEntityStore productsLocalEntityStore(ProductsLocalStoreImpl productsLocalStore) {
    return productsLocalStore;
  }

  @Provides
  @Singleton
  public UserPhotoLocalEntityStore providesUserPhotoLocalEntityStore(UserPhotoLocalEntityStoreImpl userPhotoLocalEntityStore) {
    return userPhotoLocalEntityStore;
  }

  /**
   * Like manageLocalEntityStore, this is named without the provides prefix; the annotation alone
   * makes it a binding.
   */
  @Provides
  @Singleton
  public PaymentsLocalEntityStore paymentsLocalEntityStore(PaymentsLocalEntityStoreImpl paymentsLocalEntityStore) {
    return paymentsLocalEntityStore;
  }

  /**
   * Although the method is named for a security store, it returns
   * SecurityQuestionLocalEntityStore, which is the type requests must use.
   */
  @Provides
  @Singleton
  public SecurityQuestionLocalEntityStore providesSecurityLocalEntityStore(SecurityQuestionLocalEntityStoreImpl securityQuestionLocalEntityStore) {
    return securityQuestionLocalEntityStore;
  }

  /**
   * This binding is separate from the notification-settings binding above; injecting one interface
   * never yields the other's Impl.
   */
  @Provides
  @Singleton
  public NotificationLocalEntityStore providesNotificationLocalEntityStore(NotificationLocalEntityStoreImpl notificationLocalEntityStore) {
    return notificationLocalEntityStore;
  }

  /**
   * This binds PassesLocalEntityStore, in the plural, though the method name says Pass; requests
   * must use the plural interface type.
   */
  @Provides
  @Singleton
  public PassesLocalEntityStore providesPassLocalEntityStore(PassesLocalEntityStoreImpl passesLocalEntityStore) {
    return passesLocalEntityStore;
  }
}
