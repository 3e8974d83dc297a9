package co.tallato.di.components;

import android.app.Application;
import co.tallato.addPaymentMethods.AddPaymentMethodsViewModel;
import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.appnotification.NotificationViewModel;
import co.tallato.authentication.sign_up.SignUpViewModel;
import co.tallato.authentication.signin.SignInFragment;
import co.tallato.authentication.signin.SignInFragment_MembersInjector;
import co.tallato.authentication.signin.SignInViewModel;
import co.tallato.base.BaseMvvmFragment_MembersInjector;
import co.tallato.base.BaseViewModel_MembersInjector;
import co.tallato.base.NavigationMenuAdapter;
import co.tallato.buy_tickets.filters.StoreFiltersAdapter;
import co.tallato.di.modules.ApiModule;
import co.tallato.di.modules.AppModule;
import co.tallato.di.modules.ConfigModule;
import co.tallato.di.modules.LocalEntityStoreModule;
import co.tallato.di.modules.NetworkModule;
import co.tallato.di.modules.RemoteEntityStoreModule;
import co.tallato.di.modules.RepositoryModule;
import co.tallato.di.modules.UiModule;
import co.tallato.di.modules.UiModule_CoroutineIoScopeFactory;
import co.tallato.di.modules.UiModule_CoroutineUiScopeFactory;
import co.tallato.helpers.RxUtils;
import co.tallato.manage.available_passes.AvailablePassesViewModel;
import co.tallato.manage.available_passes.AvailablePassesViewModel_MembersInjector;
import co.tallato.notification_settings.NotificationSettingsGroupAdapter;
import co.tallato.purchase_history.OrderHistoryViewModel;
import co.tallato.receipt.CardsPaidWithAdapter;
import co.tallato.receipt.ReceiptPassAdapter;
import co.tallato.sdk.network_impl.BMNetwork;
import co.tallato.securityquestion.UserSecurityQuestionChecker;
import co.tallato.settings.SettingsViewModel;
import co.tallato.settings.SettingsViewModel_MembersInjector;
import co.tallato.shopping_cart.AcceptPaymentPresenter;
import co.tallato.subscriptions.SubscriptionsViewModel;
import co.tallato.ticket_storage.TicketStorageAdapter;
import co.tallato.ticket_storage.TicketStorageViewModel;
import co.tallato.transfer_balance.TransferBalanceFragment;
import co.tallato.widgets.emptystateview.EmptyStateLayout;
import co.tallato.widgets.emptystateview.EmptyStateView;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements AppComponent. The build, provider and module fields are kept here so the private
 * inject helpers can fill objects on demand.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Each get() on these providers is made at injection time, once per field. Whether the same
   * object comes back each time is decided by the provider, not by this class.
   */
  private Provider<Application> providesApplicationProvider;

  /**
   * The module instances are kept because the coroutine scopes are requested from them on every
   * ViewModel injection.
   */
  private UiModule uiModule;

  private AppModule appModule;

  private ConfigModule configModule;

  private Provider<BMNetwork> providesBmNetworkProvider;

  private Provider<AnalyticsPlatformAdapter> providesAnalyticsHandlerProvider;

  private Provider<RxUtils> providesRxUtilsProvider;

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
   * Fills the BaseViewModel fields (application plus IO and UI scopes) and returns the same
   * instance, so a call can be used inline.
   */
  private SignInViewModel injectSignInViewModel(SignInViewModel instance) {
    BaseViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
    // The scopes are asked from uiModule on each call and are not cached in this class.
    BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
    BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
    return instance;
  }

  /**
   * The base fragment fields are set before the sign-in fragment's own analytics adapter.
   */
  private SignInFragment injectSignInFragment(SignInFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    SignInFragment_MembersInjector.injectAnalyticsPlatformAdapter(instance, providesAnalyticsHandlerProvider.get());
    return instance;
  }

  private SignUpViewModel injectSignUpViewModel(SignUpViewModel instance) {
    BaseViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
    BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
    BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
    return instance;
  }

  private TransferBalanceFragment injectTransferBalanceFragment(
      TransferBalanceFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, getConfHelper());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, providesRxUtilsProvider.get());
    return instance;
  }

  /**
   * The BaseViewModel fields are set first, then the SettingsViewModel fields. This keeps the same
   * order as the other ViewModel helpers.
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

  private AvailablePassesViewModel injectAvailablePassesViewModel(
      AvailablePassesViewModel instance) {
    BaseViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
    BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
    BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
    // The fare-medium use case comes from getGetFareMediumContents at injection time, after the
    // base fields are in place.
    AvailablePassesViewModel_MembersInjector.injectFareMediumContentUseCase(instance, getGetFareMediumContents());
    return instance;
  }

  private TicketStorageViewModel injectTicketStorageViewModel(TicketStorageViewModel instance) {
    BaseViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
    BaseViewModel_MembersInjector.injectIoScope(instance, UiModule_CoroutineIoScopeFactory.proxyCoroutineIoScope(uiModule));
    BaseViewModel_MembersInjector.injectUiScope(instance, UiModule_CoroutineUiScopeFactory.proxyCoroutineUiScope(uiModule));
    return instance;
  }

  /**
   * Setters return this so they can be chained. Calling a setter again for the same module
   * replaces the earlier value.
   */
  public static final class Builder {
    private AppModule appModule;

    private NetworkModule networkModule;

    private ApiModule apiModule;

    private UiModule uiModule;

    private RepositoryModule repositoryModule;

    private LocalEntityStoreModule localEntityStoreModule;

    private RemoteEntityStoreModule remoteEntityStoreModule;

    private ConfigModule configModule;

    /**
     * Private, so this builder cannot be created with new outside this class.
     */
    private Builder() {
    }

    /**
     * Three modules must be supplied by the caller and are checked in this order, so only the
     * first missing one is reported. The other five fall back to a fresh default instance.
     */
    public AppComponent build() {
      // Failing here, before any defaults are filled in, means a missing required module leaves
      // the builder unchanged apart from modules the caller already set.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (configModule == null) {
        throw new IllegalStateException(ConfigModule.class.getCanonicalName() + " must be set");
      }
      if (networkModule == null) {
        throw new IllegalStateException(NetworkModule.class.getCanonicalName() + " must be set");
      }
      // These modules are created with their no-argument constructors, so they need no outside
      // input. Calling a setter beforehand replaces the default.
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
      // Every module field is non-null at this point. The three required ones passed the checks
      // above, and the rest were defaulted.
      return new DaggerAppComponent(this);
    }

    /**
     * A null argument fails at once inside Preconditions.checkNotNull rather than later in build.
     * The same holds for every setter below.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public Builder uiModule(UiModule uiModule) {
      this.uiModule = Preconditions.checkNotNull(uiModule);
      return this;
    }

    public Builder repositoryModule(RepositoryModule repositoryModule) {
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    public Builder localEntityStoreModule(LocalEntityStoreModule localEntityStoreModule) {
      this.localEntityStoreModule = Preconditions.checkNotNull(localEntityStoreModule);
      return this;
    }

    public Builder remoteEntityStoreModule(RemoteEntityStoreModule remoteEntityStoreModule) {
      this.remoteEntityStoreModule = Preconditions.checkNotNull(remoteEntityStoreModule);
      return this;
    }

    public Builder configModule(ConfigModule configModule) {
      this.configModule = Preconditions.checkNotNull(configModule);
      return this;
    }
  }
}
