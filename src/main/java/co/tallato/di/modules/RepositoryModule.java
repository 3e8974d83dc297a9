/*
 * Maps each repository interface to an implementation class for Dagger. Every @Provides method
 * takes the implementation as its parameter, so that object is obtained from the graph first, and
 * then returns the same reference typed as the interface. All methods carry @Singleton, so within
 * a component of that scope each interface resolves to one shared instance. Factories in this
 * package call these methods by name, as RepositoryModule_ManageRepositoryFactory calls
 * manageRepository, so a rename must be matched there.
 */
package co.tallato.di.modules;

import co.tallato.data.authentication.AuthenticationRepositoryImpl;
import co.tallato.data.fare_capping.FareCappingRepositoryImpl;
import co.tallato.data.fare_medium.FareMediumRepositoryImpl;
import co.tallato.data.manage.ManageRepositoryImpl;
import co.tallato.data.native_app_support.NativeAppSupportRepositoryImpl;
import co.tallato.data.newStoreFilters.NewFiltersRepositoryImpl;
import co.tallato.data.notification.NotificationRepositoryImpl;
import co.tallato.data.notification_settings.NotificationSettingsRepositoryImpl;
import co.tallato.data.passes.PassesRepositoryImpl;
import co.tallato.data.payments.PaymentsRepositoryImpl;
import co.tallato.data.product.ProductRepositoryImpl;
import co.tallato.data.purchase_history.OrderHistoryRepositoryImpl;
import co.tallato.data.resend_receipt.ResendReceiptRepositoryImpl;
import co.tallato.data.schedules.GTFSRepositoryImpl;
import co.tallato.data.securityquestions.SecurityQuestionRepositoryImpl;
import co.tallato.data.send_ticket.SendPassRepositoryImpl;
import co.tallato.data.subscriptions.SubscriptionsRepositoryImpl;
import co.tallato.data.ticket_history.TicketHistoryRepositoryImpl;
import co.tallato.data.ticket_storage.TransferPassRepositoryImpl;
import co.tallato.data.userphoto.UserPhotoRepositoryImpl;
import co.tallato.data.voucher_redeem.VoucherRedeemRepositoryImpl;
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
import co.tallato.sdk.data.identifiers.IdentifiersRepository;
import co.tallato.sdk.data.identifiers.IdentifiersRepositoryImpl;
import co.tallato.sdk.data.userAccount.UserAccountRepository;
import co.tallato.sdk.data.userAccount.UserAccountRepositoryImpl;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Binds each domain repository interface to its implementation in the data layer. The method names
 * are the ones the generated component calls, misspellings included.
 */
@Module
public class RepositoryModule {

  /**
   * To swap an implementation, change only the parameter type. The return type must stay the
   * interface, because that is the type injection sites ask for.
   */
  @Provides
  @Singleton
  public FareCappingRepository providesFareCappingRepository(FareCappingRepositoryImpl fareCappingRepository) {
    return fareCappingRepository;
  }

  /**
   * IdentifiersRepository and its impl come from the sdk package rather than the domain package,
   * so this module depends on both layers.
   */
  @Provides
  @Singleton
  public IdentifiersRepository providesIdentifiersRepository(IdentifiersRepositoryImpl identifiersRepository) {
    return identifiersRepository;
  }

  @Provides
  @Singleton
  public NativeAppSupportRepository providesNativeAppSupportRepository(NativeAppSupportRepositoryImpl nativeAppSupportRepository) {
    return nativeAppSupportRepository;
  }

  @Provides
  @Singleton
  public ResendReceiptRepository providesResendReceiptRepository(ResendReceiptRepositoryImpl resendReceiptRepository) {
    return resendReceiptRepository;
  }

  @Provides
  @Singleton
  public SendPassRepository providesSendPassRepository(SendPassRepositoryImpl sendPassRepository) {
    return sendPassRepository;
  }

  @Provides
  @Singleton
  public TicketHistoryRepository providesTicketHistoryRepository(TicketHistoryRepositoryImpl ticketHistoryRepository) {
    return ticketHistoryRepository;
  }

  @Provides
  @Singleton
  public TransferPassRepository providesTransferPassRepository(TransferPassRepositoryImpl transferPassRepository) {
    return transferPassRepository;
  }

  /**
   * UserAccountRepository is the second binding drawn from the sdk package; it follows the same
   * pass-through rule as the rest.
   */
  @Provides
  @Singleton
  public UserAccountRepository providesUserAccountRepository(UserAccountRepositoryImpl userAccountRepository) {
    return userAccountRepository;
  }

  /**
   * Unlike its neighbours, this method is named only provides. Callers of the module method refer
   * to that name, not to the return type, so a rename has to be followed wherever provides is
   * called.
   */
  @Provides
  @Singleton
  public SubscriptionsRepository provides(SubscriptionsRepositoryImpl subscriptionsRepository) {
    return subscriptionsRepository;
  }

  @Provides
  @Singleton
  public GTFSRepository providesGTFSRepository(GTFSRepositoryImpl gtfsRepository) {
    return gtfsRepository;
  }

  @Provides
  @Singleton
  public NotificationSettingsRepository providesNotificationSettingsRepository(NotificationSettingsRepositoryImpl notificationSettingsRepository) {
    return notificationSettingsRepository;
  }

  @Provides
  @Singleton
  public OrderHistoryRepository providesOrderHistoryRepository(OrderHistoryRepositoryImpl orderHistoryRepository) {
    return orderHistoryRepository;
  }

  /**
   * The interface is StoreFiltersRepository, but the class bound to it is
   * NewFiltersRepositoryImpl. Every request for StoreFiltersRepository receives that class.
   */
  @Provides
  @Singleton
  public StoreFiltersRepository providesStoreFiltersRepository(NewFiltersRepositoryImpl newFiltersRepository) {
    return newFiltersRepository;
  }

  @Provides
  @Singleton
  public VoucherRedeemRepository providesVoucherRedeemRepository(VoucherRedeemRepositoryImpl voucherRedeemRepository) {
    return voucherRedeemRepository;
  }

  @Provides
  @Singleton
  public AuthenticationRepository providesAuthenticationRepository(AuthenticationRepositoryImpl authenticationRepository) {
    return authenticationRepository;
  }

  /**
   * RepositoryModule_ManageRepositoryFactory calls this from both get and its proxy method.
   * Because the result is exactly the ManageRepositoryImpl passed in, that factory's null check
   * can only fail if the impl itself is null.
   */
  @Provides
  @Singleton
  public ManageRepository manageRepository(ManageRepositoryImpl manageRepository) {
    return manageRepository;
  }

  @Provides
  @Singleton
  public FareMediumRepository providesFareMediumRepository(FareMediumRepositoryImpl fareMediumRepository) {
    return fareMediumRepository;
  }

  /**
   * This name also lacks the provides prefix. A rename must be matched by any code that calls
   * productRepository by name.
   */
  @Provides
  @Singleton
  public ProductRepository productRepository(ProductRepositoryImpl productRepository) {
    return productRepository;
  }

  @Provides
  @Singleton
  public UserPhotoRepository providesUserPhotoRepository(UserPhotoRepositoryImpl userPhotoRepository) {
    return userPhotoRepository;
  }

  /**
   * RepositoryModule_PaymentsRepositoryFactory calls this by name. The returned object is the
   * PaymentsRepositoryImpl argument itself, not a copy or wrapper.
   */
  @Provides
  @Singleton
  public PaymentsRepository paymentsRepository(PaymentsRepositoryImpl paymentsRepository) {
    return paymentsRepository;
  }

  /**
   * The method name says SecurityQuestions while the returned type is SecurityQuestionRepository.
   * Search by method name when tracing callers.
   */
  @Provides
  @Singleton
  public SecurityQuestionRepository providesSecurityQuestions(SecurityQuestionRepositoryImpl securityQuestionRepository) {
    return securityQuestionRepository;
  }

  @Provides
  @Singleton
  public NotificationRepository providesNotificationRepository(NotificationRepositoryImpl notificationRepository) {
    return notificationRepository;
  }

  /**
   * Like every binding above, this does no work beyond the upcast. Any setup of
   * PassesRepositoryImpl happens where that class is constructed, not here.
   */
  @Provides
  @Singleton
  public PassesRepository providesPassesRepository(PassesRepositoryImpl passesRepository) {
    return passesRepository;
  }
}
