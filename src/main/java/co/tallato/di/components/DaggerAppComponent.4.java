package co.tallato.di.components;

import android.app.Application;
import android.content.Context;
import co.tallato.data.fare_capping.FareCappingRepositoryImpl;
import co.tallato.data.fare_capping.FareCappingRepositoryImpl_Factory;
import co.tallato.data.fare_capping.local.FareCappingLocalEntityStore;
import co.tallato.data.fare_capping.local.FareCappingLocalEntityStoreImpl_Factory;
import co.tallato.data.fare_capping.remote.FareCappingRemoteEntityStore;
import co.tallato.data.fare_capping.remote.FareCappingRemoteEntityStoreImpl_Factory;
import co.tallato.data.native_app_support.NativeAppSupportRepositoryImpl_Factory;
import co.tallato.data.native_app_support.local.NativeAppSupportLocalEntityStore;
import co.tallato.data.native_app_support.local.NativeAppSupportLocalEntityStoreImpl_Factory;
import co.tallato.data.native_app_support.remote.NativeAppSupportRemoteEntityStore;
import co.tallato.data.native_app_support.remote.NativeAppSupportRemoteEntityStoreImpl_Factory;
import co.tallato.data.net.CoroutineOvertureApi;
import co.tallato.data.net.OvertureRestApi;
import co.tallato.data.net.manager.NetworkManager;
import co.tallato.data.newStoreFilters.NewFiltersRepositoryImpl_Factory;
import co.tallato.data.newStoreFilters.local.NewFiltersLocalEntityStore;
import co.tallato.data.newStoreFilters.local.NewFiltersLocalEntityStoreImpl_Factory;
import co.tallato.data.newStoreFilters.remote.NewFiltersRemoteEntityStore;
import co.tallato.data.newStoreFilters.remote.NewFiltersRemoteEntityStoreImpl_Factory;
import co.tallato.data.notification_settings.NotificationSettingsRepositoryImpl_Factory;
import co.tallato.data.notification_settings.local.NotificationSettingsLocalEntityStore;
import co.tallato.data.notification_settings.local.NotificationSettingsLocalEntityStoreImpl_Factory;
import co.tallato.data.notification_settings.remote.NotificationSettingsRemoteEntityStore;
import co.tallato.data.notification_settings.remote.NotificationSettingsRemoteEntityStoreImpl_Factory;
import co.tallato.data.purchase_history.OrderHistoryRepositoryImpl_Factory;
import co.tallato.data.purchase_history.local.OrderHistoryLocalEntityStore;
import co.tallato.data.purchase_history.local.OrderHistoryLocalEntityStoreImpl_Factory;
import co.tallato.data.purchase_history.remote.OrderHistoryRemoteEntityStore;
import co.tallato.data.purchase_history.remote.OrderHistoryRemoteEntityStoreImpl_Factory;
import co.tallato.data.schedules.GTFSRepositoryImpl_Factory;
import co.tallato.data.schedules.local.GTFSLocalEntityStore;
import co.tallato.data.schedules.local.GTFSLocalEntityStoreImpl_Factory;
import co.tallato.data.schedules.remote.GTFSRemoteEntityStore;
import co.tallato.data.schedules.remote.GTFSRemoteEntityStoreImpl_Factory;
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
import co.tallato.data.voucher_redeem.VoucherRedeemRepositoryImpl_Factory;
import co.tallato.data.voucher_redeem.local.VoucherRedeemLocalEntityStoreImpl_Factory;
import co.tallato.data.voucher_redeem.remote.VoucherRedeemRemoteEntityStoreImpl_Factory;
import co.tallato.di.modules.AppModule;
import co.tallato.di.modules.AppModule_ProvideErrorHandlerFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvideFareCappingLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvidersNewFiltersLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvidesGTFSLocalEntityStoreImplFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvidesNativeAppSupportLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvidesNotificationSettingsLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvidesOrderHistoryLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvidesSendPassLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvidesSubscriptionsLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvidesTicketHistoryLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvidesTransferPassLocalEntityStoreFactory;
import co.tallato.di.modules.LocalEntityStoreModule_ProvidesVoucherRedeemLocalEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesFareCappingRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesGTFSRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesHistoryPassesRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesNativeAppSupportLocalEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesNewFiltersRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesNotificationSettingsRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesOrderHistoryRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesSendPassRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesSubscriptionsRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesTransferPassRemoteEntityStoreFactory;
import co.tallato.di.modules.RemoteEntityStoreModule_ProvidesVoucherRedeemRemoteEntityStoreFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesFareCappingRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesGTFSRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesNativeAppSupportRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesNotificationSettingsRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesOrderHistoryRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesSendPassRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesStoreFiltersRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesTicketHistoryRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesTransferPassRepositoryFactory;
import co.tallato.di.modules.RepositoryModule_ProvidesVoucherRedeemRepositoryFactory;
import co.tallato.domain.interactor.userphoto.GetUserPhoto;
import co.tallato.domain.interactor.userphoto.GetUserPhoto_Factory;
import co.tallato.domain.interactor.userphoto.SetUserPhoto_Factory;
import co.tallato.domain.model.common.ErrorHandler;
import co.tallato.domain.repository.FareCappingRepository;
import co.tallato.domain.repository.GTFSRepository;
import co.tallato.domain.repository.NativeAppSupportRepository;
import co.tallato.domain.repository.NotificationSettingsRepository;
import co.tallato.domain.repository.OrderHistoryRepository;
import co.tallato.domain.repository.SendPassRepository;
import co.tallato.domain.repository.StoreFiltersRepository;
import co.tallato.domain.repository.SubscriptionsRepository;
import co.tallato.domain.repository.TicketHistoryRepository;
import co.tallato.domain.repository.TransferPassRepository;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * The dependency graph for the app. Wires the remote, local and repository
 * providers for send pass, order history, subscriptions, voucher redeem,
 * ticket history, notification settings, native app support, user photo,
 * GTFS, fare capping, new filters and transfer pass.
 */
public final class DaggerAppComponent implements AppComponent {
  private AppModule appModule;

  private Provider<Application> providesApplicationProvider;

  private Provider<OvertureRestApi> providesOvertureRestApiProvider;

  private Provider<CoroutineOvertureApi> providesCoroutineOvertureApiProvider;

  private Provider<Context> providesContextProvider;

  private Provider<NetworkManager> provideNetworkMangerProvider;

  private Provider<SendPassRemoteEntityStore> providesSendPassRemoteEntityStoreProvider;

  private Provider<SendPassLocalEntityStore> providesSendPassLocalEntityStoreProvider;

  private Provider<SendPassRepository> providesSendPassRepositoryProvider;

  private OrderHistoryRemoteEntityStoreImpl_Factory orderHistoryRemoteEntityStoreImplProvider;

  private Provider<OrderHistoryRemoteEntityStore> providesOrderHistoryRemoteEntityStoreProvider;

  private Provider<OrderHistoryLocalEntityStore> providesOrderHistoryLocalEntityStoreProvider;

  private OrderHistoryRepositoryImpl_Factory orderHistoryRepositoryImplProvider;

  private Provider<OrderHistoryRepository> providesOrderHistoryRepositoryProvider;

  private Provider<SubscriptionsRemoteEntityStore> providesSubscriptionsRemoteEntityStoreProvider;

  private Provider<SubscriptionsLocalEntityStore> providesSubscriptionsLocalEntityStoreProvider;

  private Provider<SubscriptionsRepository> providesProvider;

  private Provider<ErrorHandler> provideErrorHandlerProvider;

  private Provider<TicketHistoryRemoteEntityStore> providesHistoryPassesRemoteEntityStoreProvider;

  private Provider<TicketHistoryLocalEntityStore> providesTicketHistoryLocalEntityStoreProvider;

  private Provider<TicketHistoryRepository> providesTicketHistoryRepositoryProvider;

  private NotificationSettingsRemoteEntityStoreImpl_Factory notificationSettingsRemoteEntityStoreImplProvider;

  private Provider<NotificationSettingsRemoteEntityStore> providesNotificationSettingsRemoteEntityStoreProvider;

  private Provider<NotificationSettingsLocalEntityStore> providesNotificationSettingsLocalEntityStoreProvider;

  private NotificationSettingsRepositoryImpl_Factory notificationSettingsRepositoryImplProvider;

  private Provider<NotificationSettingsRepository> providesNotificationSettingsRepositoryProvider;

  private NativeAppSupportRemoteEntityStoreImpl_Factory nativeAppSupportRemoteEntityStoreImplProvider;

  private Provider<NativeAppSupportRemoteEntityStore> providesNativeAppSupportLocalEntityStoreProvider;

  private Provider<NativeAppSupportLocalEntityStore> providesNativeAppSupportLocalEntityStoreProvider2;

  private NativeAppSupportRepositoryImpl_Factory nativeAppSupportRepositoryImplProvider;

  private Provider<NativeAppSupportRepository> providesNativeAppSupportRepositoryProvider;

  private Provider<GetUserPhoto> getUserPhotoProvider;

  private GTFSRemoteEntityStoreImpl_Factory gTFSRemoteEntityStoreImplProvider;

  private Provider<GTFSRemoteEntityStore> providesGTFSRemoteEntityStoreProvider;

  private GTFSLocalEntityStoreImpl_Factory gTFSLocalEntityStoreImplProvider;

  private Provider<GTFSLocalEntityStore> providesGTFSLocalEntityStoreImplProvider;

  private GTFSRepositoryImpl_Factory gTFSRepositoryImplProvider;

  private Provider<GTFSRepository> providesGTFSRepositoryProvider;

  private FareCappingRemoteEntityStoreImpl_Factory fareCappingRemoteEntityStoreImplProvider;

  private Provider<FareCappingRemoteEntityStore> providesFareCappingRemoteEntityStoreProvider;

  private Provider<FareCappingLocalEntityStore> provideFareCappingLocalEntityStoreProvider;

  /**
   * Declared as a plain Provider rather than the impl factory type because the stored value is the
   * DoubleCheck wrapper, not the factory.
   */
  private Provider<FareCappingRepositoryImpl> fareCappingRepositoryImplProvider;

  private Provider<FareCappingRepository> providesFareCappingRepositoryProvider;

  private NewFiltersRemoteEntityStoreImpl_Factory newFiltersRemoteEntityStoreImplProvider;

  private Provider<NewFiltersRemoteEntityStore> providesNewFiltersRemoteEntityStoreProvider;

  private Provider<NewFiltersLocalEntityStore> providersNewFiltersLocalEntityStoreProvider;

  private NewFiltersRepositoryImpl_Factory newFiltersRepositoryImplProvider;

  private Provider<StoreFiltersRepository> providesStoreFiltersRepositoryProvider;

  private Provider<TransferPassRemoteEntityStore> providesTransferPassRemoteEntityStoreProvider;

  private Provider<TransferPassLocalEntityStore> providesTransferPassLocalEntityStoreProvider;

  private Provider<TransferPassRepository> providesTransferPassRepositoryProvider;

  /**
   * Builds every feature binding from the builder's modules. Each field is read when it is passed
   * to create, so a line may use only fields assigned above it. Moving a line above one it depends
   * on passes a null provider into the factory. providesApplicationProvider,
   * providesOvertureRestApiProvider, providesCoroutineOvertureApiProvider, providesContextProvider
   * and provideNetworkMangerProvider are only read here, so they must already be set when this
   * method runs.
   */
  private void initialize2(final Builder builder) {
    // Each feature follows the same order: remote impl factory, remote store bound through
    // RemoteEntityStoreModule, local store bound through LocalEntityStoreModule, repository impl
    // factory taking the network manager plus both stores, then the repository bound through
    // RepositoryModule. The repository impl needs both stores, so they must be assigned before it.
    this.sendPassRemoteEntityStoreImplProvider = SendPassRemoteEntityStoreImpl_Factory.create(providesApplicationProvider, providesOvertureRestApiProvider, providesCoroutineOvertureApiProvider);
    // DoubleCheck runs the wrapped factory on the first get() and returns that same object on
    // every later call, from any thread. The impl factories are left unwrapped, so each get() on
    // them builds a new object. Each remote store, local store and repository binding is therefore
    // built once per component and then shared.
    this.providesSendPassRemoteEntityStoreProvider = DoubleCheck.provider(RemoteEntityStoreModule_ProvidesSendPassRemoteEntityStoreFactory.create(builder.remoteEntityStoreModule, sendPassRemoteEntityStoreImplProvider));
    this.providesSendPassLocalEntityStoreProvider = DoubleCheck.provider(LocalEntityStoreModule_ProvidesSendPassLocalEntityStoreFactory.create(builder.localEntityStoreModule, SendPassLocalEntityStoreImpl_Factory.create()));
    this.sendPassRepositoryImplProvider = SendPassRepositoryImpl_Factory.create(provideNetworkMangerProvider, providesSendPassRemoteEntityStoreProvider, providesSendPassLocalEntityStoreProvider);
    this.providesSendPassRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesSendPassRepositoryFactory.create(builder.repositoryModule, sendPassRepositoryImplProvider));
    this.orderHistoryRemoteEntityStoreImplProvider = OrderHistoryRemoteEntityStoreImpl_Factory.create(providesApplicationProvider, providesOvertureRestApiProvider, providesCoroutineOvertureApiProvider);
    this.providesOrderHistoryRemoteEntityStoreProvider = DoubleCheck.provider(RemoteEntityStoreModule_ProvidesOrderHistoryRemoteEntityStoreFactory.create(builder.remoteEntityStoreModule, orderHistoryRemoteEntityStoreImplProvider));
    this.providesOrderHistoryLocalEntityStoreProvider = DoubleCheck.provider(LocalEntityStoreModule_ProvidesOrderHistoryLocalEntityStoreFactory.create(builder.localEntityStoreModule, OrderHistoryLocalEntityStoreImpl_Factory.create()));
    this.orderHistoryRepositoryImplProvider = OrderHistoryRepositoryImpl_Factory.create(provideNetworkMangerProvider, providesOrderHistoryRemoteEntityStoreProvider, providesOrderHistoryLocalEntityStoreProvider);
    this.providesOrderHistoryRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesOrderHistoryRepositoryFactory.create(builder.repositoryModule, orderHistoryRepositoryImplProvider));
    this.subscriptionsRemoteEntityStoreImplProvider = SubscriptionsRemoteEntityStoreImpl_Factory.create(providesApplicationProvider, providesOvertureRestApiProvider, providesCoroutineOvertureApiProvider);
    this.providesSubscriptionsRemoteEntityStoreProvider = DoubleCheck.provider(RemoteEntityStoreModule_ProvidesSubscriptionsRemoteEntityStoreFactory.create(builder.remoteEntityStoreModule, subscriptionsRemoteEntityStoreImplProvider));
    this.providesSubscriptionsLocalEntityStoreProvider = DoubleCheck.provider(LocalEntityStoreModule_ProvidesSubscriptionsLocalEntityStoreFactory.create(builder.localEntityStoreModule, SubscriptionsLocalEntityStoreImpl_Factory.create()));
    this.subscriptionsRepositoryImplProvider = SubscriptionsRepositoryImpl_Factory.create(provideNetworkMangerProvider, providesSubscriptionsRemoteEntityStoreProvider, providesSubscriptionsLocalEntityStoreProvider);
    // providesProvider holds the subscriptions repository. RepositoryModule_ProvidesFactory
    // carries no feature name, so only the impl provider passed here ties this binding to
    // subscriptions.
    this.providesProvider = DoubleCheck.provider(RepositoryModule_ProvidesFactory.create(builder.repositoryModule, subscriptionsRepositoryImplProvider));
    this.voucherRedeemRemoteEntityStoreImplProvider = VoucherRedeemRemoteEntityStoreImpl_Factory.create(providesApplicationProvider, providesOvertureRestApiProvider, providesCoroutineOvertureApiProvider);
    this.providesVoucherRedeemRemoteEntityStoreProvider = DoubleCheck.provider(RemoteEntityStoreModule_ProvidesVoucherRedeemRemoteEntityStoreFactory.create(builder.remoteEntityStoreModule, voucherRedeemRemoteEntityStoreImplProvider));
    this.providesVoucherRedeemLocalEntityStoreProvider = DoubleCheck.provider(LocalEntityStoreModule_ProvidesVoucherRedeemLocalEntityStoreFactory.create(builder.localEntityStoreModule, VoucherRedeemLocalEntityStoreImpl_Factory.create()));
    this.voucherRedeemRepositoryImplProvider = VoucherRedeemRepositoryImpl_Factory.create(provideNetworkMangerProvider, providesVoucherRedeemRemoteEntityStoreProvider, providesVoucherRedeemLocalEntityStoreProvider);
    this.providesVoucherRedeemRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesVoucherRedeemRepositoryFactory.create(builder.repositoryModule, voucherRedeemRepositoryImplProvider));
    // Must stay above the user photo use cases, which read provideErrorHandlerProvider when they
    // are created.
    this.provideErrorHandlerProvider = DoubleCheck.provider(AppModule_ProvideErrorHandlerFactory.create(builder.appModule));
    this.ticketHistoryRemoteEntityStoreImplProvider = TicketHistoryRemoteEntityStoreImpl_Factory.create(providesApplicationProvider, providesOvertureRestApiProvider, providesCoroutineOvertureApiProvider);
    // The ticket history remote store goes through the HistoryPasses method of
    // RemoteEntityStoreModule. Look for that name, not TicketHistory, when changing this binding.
    this.providesHistoryPassesRemoteEntityStoreProvider = DoubleCheck.provider(RemoteEntityStoreModule_ProvidesHistoryPassesRemoteEntityStoreFactory.create(builder.remoteEntityStoreModule, ticketHistoryRemoteEntityStoreImplProvider));
    this.providesTicketHistoryLocalEntityStoreProvider = DoubleCheck.provider(LocalEntityStoreModule_ProvidesTicketHistoryLocalEntityStoreFactory.create(builder.localEntityStoreModule, TicketHistoryLocalEntityStoreImpl_Factory.create()));
    this.ticketHistoryRepositoryImplProvider = TicketHistoryRepositoryImpl_Factory.create(provideNetworkMangerProvider, providesHistoryPassesRemoteEntityStoreProvider, providesTicketHistoryLocalEntityStoreProvider);
    this.providesTicketHistoryRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesTicketHistoryRepositoryFactory.create(builder.repositoryModule, ticketHistoryRepositoryImplProvider));
    this.notificationSettingsRemoteEntityStoreImplProvider = NotificationSettingsRemoteEntityStoreImpl_Factory.create(providesApplicationProvider, providesOvertureRestApiProvider, providesCoroutineOvertureApiProvider);
    this.providesNotificationSettingsRemoteEntityStoreProvider = DoubleCheck.provider(RemoteEntityStoreModule_ProvidesNotificationSettingsRemoteEntityStoreFactory.create(builder.remoteEntityStoreModule, notificationSettingsRemoteEntityStoreImplProvider));
    this.providesNotificationSettingsLocalEntityStoreProvider = DoubleCheck.provider(LocalEntityStoreModule_ProvidesNotificationSettingsLocalEntityStoreFactory.create(builder.localEntityStoreModule, NotificationSettingsLocalEntityStoreImpl_Factory.create()));
    this.notificationSettingsRepositoryImplProvider = NotificationSettingsRepositoryImpl_Factory.create(provideNetworkMangerProvider, providesNotificationSettingsRemoteEntityStoreProvider, providesNotificationSettingsLocalEntityStoreProvider);
    this.providesNotificationSettingsRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesNotificationSettingsRepositoryFactory.create(builder.repositoryModule, notificationSettingsRepositoryImplProvider));
    this.nativeAppSupportRemoteEntityStoreImplProvider = NativeAppSupportRemoteEntityStoreImpl_Factory.create(providesApplicationProvider, providesOvertureRestApiProvider, providesCoroutineOvertureApiProvider);
    // This field holds the native app support remote store, built from the remote impl factory
    // through RemoteEntityStoreModule. The repository factory below takes it as its remote
    // argument and providesNativeAppSupportLocalEntityStoreProvider2 as its local argument. The
    // argument order cannot be read from the two field names, only from their types.
    this.providesNativeAppSupportLocalEntityStoreProvider = DoubleCheck.provider(RemoteEntityStoreModule_ProvidesNativeAppSupportLocalEntityStoreFactory.create(builder.remoteEntityStoreModule, nativeAppSupportRemoteEntityStoreImplProvider));
    this.providesNativeAppSupportLocalEntityStoreProvider2 = DoubleCheck.provider(LocalEntityStoreModule_ProvidesNativeAppSupportLocalEntityStoreFactory.create(builder.localEntityStoreModule, NativeAppSupportLocalEntityStoreImpl_Factory.create()));
    this.nativeAppSupportRepositoryImplProvider = NativeAppSupportRepositoryImpl_Factory.create(provideNetworkMangerProvider, providesNativeAppSupportLocalEntityStoreProvider, providesNativeAppSupportLocalEntityStoreProvider2);
    this.providesNativeAppSupportRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesNativeAppSupportRepositoryFactory.create(builder.repositoryModule, nativeAppSupportRepositoryImplProvider));
    // Both user photo use cases are wrapped in DoubleCheck, so every consumer gets the same
    // GetUserPhoto and the same SetUserPhoto. They share one repository provider and one error
    // handler.
    this.getUserPhotoProvider = DoubleCheck.provider(GetUserPhoto_Factory.create(providesUserPhotoRepositoryProvider, provideErrorHandlerProvider));
    this.setUserPhotoProvider = DoubleCheck.provider(SetUserPhoto_Factory.create(providesUserPhotoRepositoryProvider, provideErrorHandlerProvider));
    // The GTFS remote store takes only the application and the REST API; every other remote store
    // here also takes the coroutine API.
    this.gTFSRemoteEntityStoreImplProvider = GTFSRemoteEntityStoreImpl_Factory.create(providesApplicationProvider, providesOvertureRestApiProvider);
    this.providesGTFSRemoteEntityStoreProvider = DoubleCheck.provider(RemoteEntityStoreModule_ProvidesGTFSRemoteEntityStoreFactory.create(builder.remoteEntityStoreModule, gTFSRemoteEntityStoreImplProvider));
    // The GTFS local store is the only local store that takes a dependency, the Context provider.
    // That is why its impl factory is kept in a field, while the other local stores use a
    // no-argument create inline.
    this.gTFSLocalEntityStoreImplProvider = GTFSLocalEntityStoreImpl_Factory.create(providesContextProvider);
    this.providesGTFSLocalEntityStoreImplProvider = DoubleCheck.provider(LocalEntityStoreModule_ProvidesGTFSLocalEntityStoreImplFactory.create(builder.localEntityStoreModule, gTFSLocalEntityStoreImplProvider));
    this.gTFSRepositoryImplProvider = GTFSRepositoryImpl_Factory.create(provideNetworkMangerProvider, providesGTFSRemoteEntityStoreProvider, providesGTFSLocalEntityStoreImplProvider);
    this.providesGTFSRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesGTFSRepositoryFactory.create(builder.repositoryModule, gTFSRepositoryImplProvider));
    this.fareCappingRemoteEntityStoreImplProvider = FareCappingRemoteEntityStoreImpl_Factory.create(providesApplicationProvider, providesOvertureRestApiProvider, providesCoroutineOvertureApiProvider);
    this.providesFareCappingRemoteEntityStoreProvider = DoubleCheck.provider(RemoteEntityStoreModule_ProvidesFareCappingRemoteEntityStoreFactory.create(builder.remoteEntityStoreModule, fareCappingRemoteEntityStoreImplProvider));
    this.provideFareCappingLocalEntityStoreProvider = DoubleCheck.provider(LocalEntityStoreModule_ProvideFareCappingLocalEntityStoreFactory.create(builder.localEntityStoreModule, FareCappingLocalEntityStoreImpl_Factory.create()));
    // Unlike the other repository impls, the fare capping impl is itself wrapped in DoubleCheck.
    // Repeated get() calls on fareCappingRepositoryImplProvider return one instance, and the
    // FareCappingRepository binding below is built from that same instance.
    this.fareCappingRepositoryImplProvider = DoubleCheck.provider(FareCappingRepositoryImpl_Factory.create(provideNetworkMangerProvider, providesFareCappingRemoteEntityStoreProvider, provideFareCappingLocalEntityStoreProvider));
    this.providesFareCappingRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesFareCappingRepositoryFactory.create(builder.repositoryModule, fareCappingRepositoryImplProvider));
    this.newFiltersRemoteEntityStoreImplProvider = NewFiltersRemoteEntityStoreImpl_Factory.create(providesApplicationProvider, providesOvertureRestApiProvider, providesCoroutineOvertureApiProvider);
    this.providesNewFiltersRemoteEntityStoreProvider = DoubleCheck.provider(RemoteEntityStoreModule_ProvidesNewFiltersRemoteEntityStoreFactory.create(builder.remoteEntityStoreModule, newFiltersRemoteEntityStoreImplProvider));
    this.providersNewFiltersLocalEntityStoreProvider = DoubleCheck.provider(LocalEntityStoreModule_ProvidersNewFiltersLocalEntityStoreFactory.create(builder.localEntityStoreModule, NewFiltersLocalEntityStoreImpl_Factory.create()));
    this.newFiltersRepositoryImplProvider = NewFiltersRepositoryImpl_Factory.create(provideNetworkMangerProvider, providesNewFiltersRemoteEntityStoreProvider, providersNewFiltersLocalEntityStoreProvider);
    // The new filters impl is bound as StoreFiltersRepository, so the domain type and the data
    // package names differ for this feature.
    this.providesStoreFiltersRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesStoreFiltersRepositoryFactory.create(builder.repositoryModule, newFiltersRepositoryImplProvider));
    this.transferPassRemoteEntityStoreImplProvider = TransferPassRemoteEntityStoreImpl_Factory.create(providesApplicationProvider, providesOvertureRestApiProvider, providesCoroutineOvertureApiProvider);
    this.providesTransferPassRemoteEntityStoreProvider = DoubleCheck.provider(RemoteEntityStoreModule_ProvidesTransferPassRemoteEntityStoreFactory.create(builder.remoteEntityStoreModule, transferPassRemoteEntityStoreImplProvider));
    this.providesTransferPassLocalEntityStoreProvider = DoubleCheck.provider(LocalEntityStoreModule_ProvidesTransferPassLocalEntityStoreFactory.create(builder.localEntityStoreModule, TransferPassLocalEntityStoreImpl_Factory.create()));
    this.transferPassRepositoryImplProvider = TransferPassRepositoryImpl_Factory.create(provideNetworkMangerProvider, providesTransferPassRemoteEntityStoreProvider, providesTransferPassLocalEntityStoreProvider);
    this.providesTransferPassRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesTransferPassRepositoryFactory.create(builder.repositoryModule, transferPassRepositoryImplProvider));
  }
}
