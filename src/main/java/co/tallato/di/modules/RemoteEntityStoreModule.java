/*
 * Lets callers inject remote store interfaces by mapping each one to its concrete class. All 21
 * @Provides methods return their parameter unchanged, so the component supplies the Impl and
 * construction details live outside this module. Each method is @Singleton, so within one
 * component every injection of a given interface receives the same object. Dagger emits a factory
 * per method, named after the module and the method, for example
 * RemoteEntityStoreModule_ManageRemoteEntityStoreFactory. Those factories call these methods by
 * name.
 */
package co.tallato.di.modules;

import co.tallato.data.authentication.remote.AuthenticationRemoteEntityStore;
import co.tallato.data.authentication.remote.AuthenticationRemoteEntityStoreImpl;
import co.tallato.data.fare_capping.remote.FareCappingRemoteEntityStore;
import co.tallato.data.fare_capping.remote.FareCappingRemoteEntityStoreImpl;
import co.tallato.data.fare_medium.remote.FareMediumRemoteEntityStore;
import co.tallato.data.fare_medium.remote.FareMediumRemoteEntityStoreImpl;
import co.tallato.data.manage.remote.ManageRemoteEntityStore;
import co.tallato.data.manage.remote.ManageRemoteEntityStoreImpl;
import co.tallato.data.native_app_support.remote.NativeAppSupportRemoteEntityStore;
import co.tallato.data.native_app_support.remote.NativeAppSupportRemoteEntityStoreImpl;
import co.tallato.data.newStoreFilters.remote.NewFiltersRemoteEntityStore;
import co.tallato.data.newStoreFilters.remote.NewFiltersRemoteEntityStoreImpl;
import co.tallato.data.notification.remote.NotificationRemoteEntityStore;
import co.tallato.data.notification.remote.NotificationRemoteEntityStoreImpl;
import co.tallato.data.notification_settings.remote.NotificationSettingsRemoteEntityStore;
import co.tallato.data.notification_settings.remote.NotificationSettingsRemoteEntityStoreImpl;
import co.tallato.data.passes.remote.PassesRemoteEntityStore;
import co.tallato.data.passes.remote.PassesRemoteEntityStoreImpl;
import co.tallato.data.payments.remote.PaymentsRemoteEntityStore;
import co.tallato.data.payments.remote.PaymentsRemoteEntityStoreImpl;
import co.tallato.data.product.remote.ProductsRemoteEntityStore;
import co.tallato.data.product.remote.ProductsRemoteStoreImpl;
import co.tallato.data.purchase_history.remote.OrderHistoryRemoteEntityStore;
import co.tallato.data.purchase_history.remote.OrderHistoryRemoteEntityStoreImpl;
import co.tallato.data.resend_receipt.remote.ResendReceiptRemoteEntityStore;
import co.tallato.data.resend_receipt.remote.ResendReceiptRemoteRemoteEntityStoreImpl;
import co.tallato.data.schedules.remote.GTFSRemoteEntityStore;
import co.tallato.data.schedules.remote.GTFSRemoteEntityStoreImpl;
import co.tallato.data.securityquestions.remote.SecurityQuestionRemoteEntityStore;
import co.tallato.data.securityquestions.remote.SecurityQuestionRemoteEntityStoreImpl;
import co.tallato.data.send_ticket.remote.SendPassRemoteEntityStore;
import co.tallato.data.send_ticket.remote.SendPassRemoteEntityStoreImpl;
import co.tallato.data.subscriptions.Remote.SubscriptionsRemoteEntityStore;
import co.tallato.data.subscriptions.Remote.SubscriptionsRemoteEntityStoreImpl;
import co.tallato.data.ticket_history.remote.TicketHistoryRemoteEntityStore;
import co.tallato.data.ticket_history.remote.TicketHistoryRemoteEntityStoreImpl;
import co.tallato.data.ticket_storage.remote.TransferPassRemoteEntityStore;
import co.tallato.data.ticket_storage.remote.TransferPassRemoteEntityStoreImpl;
import co.tallato.data.userphoto.remote.UserPhotoRemoteEntityStore;
import co.tallato.data.userphoto.remote.UserPhotoRemoteEntityStoreImpl;
import co.tallato.data.voucher_redeem.remote.VoucherRedeemRemoteEntityStore;
import co.tallato.data.voucher_redeem.remote.VoucherRedeemRemoteEntityStoreImpl;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Binds each feature's remote store interface to its implementation. The method names are the ones
 * the generated component calls, misspellings included.
 */
@Module
public class RemoteEntityStoreModule {

  /**
   * The store is returned as is, not wrapped, so callers of FareCappingRemoteEntityStore hold the
   * very object built for FareCappingRemoteEntityStoreImpl.
   */
  @Provides
  @Singleton
  public FareCappingRemoteEntityStore providesFareCappingRemoteEntityStore(FareCappingRemoteEntityStoreImpl entityStore) {
    return entityStore;
  }

  /**
   * This binds TicketHistoryRemoteEntityStore even though the method name says HistoryPasses.
   * Renaming the method also renames its generated factory.
   */
  @Provides
  @Singleton
  public TicketHistoryRemoteEntityStore providesHistoryPassesRemoteEntityStore(TicketHistoryRemoteEntityStoreImpl historyPassesRemoteEntityStore) {
    return historyPassesRemoteEntityStore;
  }

  /**
   * This returns the remote native-app-support store despite "Local" in the method name. Dagger
   * matches injections on the return type, not on the method name.
   */
  @Provides
  @Singleton
  public NativeAppSupportRemoteEntityStore providesNativeAppSupportLocalEntityStore(NativeAppSupportRemoteEntityStoreImpl nativeAppSupportRemoteEntityStore) {
    return nativeAppSupportRemoteEntityStore;
  }

  /**
   * The Impl class name repeats "Remote". The parameter type must name that class exactly, since
   * the component resolves it by type.
   */
  @Provides
  @Singleton
  public ResendReceiptRemoteEntityStore providesResendReceiptRemoteEntityStore(ResendReceiptRemoteRemoteEntityStoreImpl resendReceiptRemoteEntityStore) {
    return resendReceiptRemoteEntityStore;
  }

  @Provides
  @Singleton
  public SendPassRemoteEntityStore providesSendPassRemoteEntityStore(SendPassRemoteEntityStoreImpl sendPassRemoteEntityStore) {
    return sendPassRemoteEntityStore;
  }

  @Provides
  @Singleton
  public TransferPassRemoteEntityStore providesTransferPassRemoteEntityStore(TransferPassRemoteEntityStoreImpl transferPassRemoteEntityStore) {
    return transferPassRemoteEntityStore;
  }

  @Provides
  @Singleton
  public GTFSRemoteEntityStore providesGTFSRemoteEntityStore(GTFSRemoteEntityStoreImpl gtfsRemoteEntityStore) {
    return gtfsRemoteEntityStore;
  }

  @Provides
  @Singleton
  public NewFiltersRemoteEntityStore providesNewFiltersRemoteEntityStore(NewFiltersRemoteEntityStoreImpl newFiltersRemoteEntityStore) {
    return newFiltersRemoteEntityStore;
  }

  @Provides
  @Singleton
  public NotificationSettingsRemoteEntityStore providesNotificationSettingsRemoteEntityStore(NotificationSettingsRemoteEntityStoreImpl notificationSettingsRemoteEntityStore) {
    return notificationSettingsRemoteEntityStore;
  }

  @Provides
  @Singleton
  public OrderHistoryRemoteEntityStore providesOrderHistoryRemoteEntityStore(OrderHistoryRemoteEntityStoreImpl orderHistoryRemoteEntityStore) {
    return orderHistoryRemoteEntityStore;
  }

  @Provides
  @Singleton
  public SubscriptionsRemoteEntityStore providesSubscriptionsRemoteEntityStore(SubscriptionsRemoteEntityStoreImpl subscriptionsRemoteEntityStore) {
    return subscriptionsRemoteEntityStore;
  }

  @Provides
  @Singleton
  public VoucherRedeemRemoteEntityStore providesVoucherRedeemRemoteEntityStore(VoucherRedeemRemoteEntityStoreImpl voucherRedeemRemoteEntityStore) {
    return voucherRedeemRemoteEntityStore;
  }

  @Provides
  @Singleton
  public AuthenticationRemoteEntityStore providesAuthenticationRemoteEntityStore(AuthenticationRemoteEntityStoreImpl authenticationRemoteEntityStore) {
    return authenticationRemoteEntityStore;
  }

  /**
   * This is one of three methods without the "provides" prefix. Its factory is
   * RemoteEntityStoreModule_ManageRemoteEntityStoreFactory, so the method name and the factory
   * name change together.
   */
  @Provides
  @Singleton
  public ManageRemoteEntityStore manageRemoteEntityStore(ManageRemoteEntityStoreImpl manageRemoteEntityStore) {
    return manageRemoteEntityStore;
  }

  @Provides
  @Singleton
  public FareMediumRemoteEntityStore providesFareMediumRemoteEntityStore(FareMediumRemoteEntityStoreImpl fareMediumRemoteEntityStore) {
    return fareMediumRemoteEntityStore;
  }

  /**
   * The parameter type is ProductsRemoteStoreImpl, without "Entity", while the returned interface
   * is ProductsRemoteEntityStore.
   */
  @Provides
  @Singleton
  public ProductsRemoteEntityStore productsRemoteEntityStore(ProductsRemoteStoreImpl productsRemoteStore) {
    return productsRemoteStore;
  }

  @Provides
  @Singleton
  public UserPhotoRemoteEntityStore providesUserPhotoRemoteEntityStore(UserPhotoRemoteEntityStoreImpl userPhotoRemoteEntityStore) {
    return userPhotoRemoteEntityStore;
  }

  /**
   * Like manageRemoteEntityStore, this is named after its interface.
   * RemoteEntityStoreModule_PaymentsRemoteEntityStoreFactory invokes it by this exact name.
   */
  @Provides
  @Singleton
  public PaymentsRemoteEntityStore paymentsRemoteEntityStore(PaymentsRemoteEntityStoreImpl paymentsRemoteEntityStore) {
    return paymentsRemoteEntityStore;
  }

  /**
   * This binds SecurityQuestionRemoteEntityStore although the method name says only "Security".
   */
  @Provides
  @Singleton
  public SecurityQuestionRemoteEntityStore providesSecurityRemoteEntityStore(SecurityQuestionRemoteEntityStoreImpl securityQuestionRemoteEntityStore) {
    return securityQuestionRemoteEntityStore;
  }

  @Provides
  @Singleton
  public NotificationRemoteEntityStore providesNotificationRemoteEntityStore(NotificationRemoteEntityStoreImpl notificationRemoteEntityStore) {
    return notificationRemoteEntityStore;
  }

  /**
   * No method here checks its argument. A generated factory, such as the Manage or Payments one,
   * rejects a null return, and for a pass-through method that can only come from a null argument.
   */
  @Provides
  @Singleton
  public PassesRemoteEntityStore providesPassesRemoteEntityStore(PassesRemoteEntityStoreImpl passesRemoteEntityStore) {
    return passesRemoteEntityStore;
  }
}
