/*
 * Dagger component that wires the SDK's object graph: it builds all providers once in initialize,
 * then fills injected fields of TallatoSDK, the NativeV3 presenter, PassUseDatabase,
 * UsePassesActivity and RemoteConfigUpdater. Each data layer stacks a DB helper, DAO, local entity
 * store, repository impl and module-bound repository interface. Every provider except the
 * user-account DB helper is wrapped in DoubleCheck, so one instance is shared per component. The
 * user-account DAO takes the identifiers repository, so the identifiers chain is set up first.
 * Instances come only from Builder, which requires a RemoteConfigModule and defaults the
 * RepositoryModule.
 */
package co.tallato.sdk.di;

import android.content.Context;

import co.tallato.sdk.TallatoSDK;
import co.tallato.sdk.TallatoSDK_MembersInjector;
import co.tallato.sdk.NativeV3;
import co.tallato.sdk.NativeV3_Presenter_MembersInjector;
import co.tallato.sdk.PassUseDatabase;
import co.tallato.sdk.PassUseDatabase_MembersInjector;
import co.tallato.sdk.UsePassesActivity;
import co.tallato.sdk.UsePassesActivity_MembersInjector;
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
import co.tallato.sdk.di.modules.LocalEntityStoreModule;
import co.tallato.sdk.di.modules.RemoteConfigModule;
import co.tallato.sdk.di.modules.RemoteConfigModule_ProvideOKHttpClientFactory;
import co.tallato.sdk.di.modules.RemoteConfigModule_ProvideRemoteConfigDbFactory;
import co.tallato.sdk.di.modules.RemoteConfigModule_ProvideRemoteConfigServiceFactory;
import co.tallato.sdk.di.modules.RemoteConfigModule_ProvidesContextFactory;
import co.tallato.sdk.di.modules.RepositoryModule;
import co.tallato.sdk.di.modules.RepositoryModule_ProvidesIdentifiersRepositoryFactory;
import co.tallato.sdk.di.modules.RepositoryModule_ProvidesUserAccountRepositoryFactory;
import co.tallato.sdk.remote_config.RemoteConfigService;
import co.tallato.sdk.remote_config.RemoteConfigUpdater;
import co.tallato.sdk.remote_config.RemoteConfigUpdater_MembersInjector;
import co.tallato.sdk.remote_config.db.RemoteConfigDatabase;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DaggerSdkComponent implements SdkComponent {
  /**
   * The single HTTP client used by the remote-config service. It is assigned in initialize before
   * the service provider that depends on it.
   */
  private Provider<OkHttpClient> provideOKHttpClientProvider;

  private Provider<RemoteConfigService> provideRemoteConfigServiceProvider;

  private Provider<RemoteConfigDatabase> provideRemoteConfigDbProvider;

  private Provider<IdentifiersDbHelper> identifiersDbHelperProvider;

  private Provider<IdentifiersDaoImpl> identifiersDaoImplProvider;

  /**
   * The one context provider shared by every DB helper, DAO and entity store. It is assigned
   * inline inside the identifiers helper statement, so every later line in initialize reads an
   * already-set field.
   */
  private Provider<Context> providesContextProvider;

  private Provider<IdentifiersLocalEntityStoreImpl> identifiersLocalEntityStoreImplProvider;

  private Provider<IdentifiersRepositoryImpl> identifiersRepositoryImplProvider;

  private Provider<IdentifiersRepository> providesIdentifiersRepositoryProvider;

  /**
   * Held as the bare factory rather than a DoubleCheck wrapper, so each get() builds a new
   * UserAccountDbHelper. Its only reader here is the cached DAO provider.
   */
  private UserAccountDbHelper_Factory userAccountDbHelperProvider;

  private Provider<UserAccountDaoImpl> userAccountDaoImplProvider;

  private Provider<UserAccountLocalEntityStoreImpl> userAccountLocalEntityStoreImplProvider;

  private Provider<UserAccountRepositoryImpl> userAccountRepositoryImplProvider;

  private Provider<UserAccountRepository> providesUserAccountRepositoryProvider;

  /**
   * Only Builder.build calls this, after it has checked the RemoteConfigModule and defaulted the
   * RepositoryModule, both of which initialize reads.
   */
  private DaggerSdkComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each provider is created from fields assigned on earlier lines, so moving a
   * line above its dependencies would capture a null provider. DoubleCheck makes creation lazy, so
   * nothing is built until the first inject call asks for it.
   */
  private void initialize(final Builder builder) {
    this.provideOKHttpClientProvider = DoubleCheck.provider(RemoteConfigModule_ProvideOKHttpClientFactory.create(builder.remoteConfigModule));
    // The service is given the cached client provider from the line above, so it reuses that one
    // client.
    this.provideRemoteConfigServiceProvider = DoubleCheck.provider(RemoteConfigModule_ProvideRemoteConfigServiceFactory.create(builder.remoteConfigModule, provideOKHttpClientProvider));
    this.provideRemoteConfigDbProvider = DoubleCheck.provider(RemoteConfigModule_ProvideRemoteConfigDbFactory.create(builder.remoteConfigModule));
    // The assignment inside the argument both stores the module's context provider in its field
    // and hands it to the helper factory. The following lines read that field.
    this.identifiersDbHelperProvider = DoubleCheck.provider(IdentifiersDbHelper_Factory.create(providesContextProvider = DoubleCheck.provider(RemoteConfigModule_ProvidesContextFactory.create(builder.remoteConfigModule))));
    this.identifiersDaoImplProvider = DoubleCheck.provider(IdentifiersDaoImpl_Factory.create(identifiersDbHelperProvider, providesContextProvider));
    this.identifiersLocalEntityStoreImplProvider = DoubleCheck.provider(IdentifiersLocalEntityStoreImpl_Factory.create(identifiersDaoImplProvider, providesContextProvider));
    this.identifiersRepositoryImplProvider = DoubleCheck.provider(IdentifiersRepositoryImpl_Factory.create(identifiersLocalEntityStoreImplProvider));
    // The interface provider caches the result of the RepositoryModule method, which receives the
    // cached impl provider.
    this.providesIdentifiersRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesIdentifiersRepositoryFactory.create(builder.repositoryModule, identifiersRepositoryImplProvider));
    this.userAccountDbHelperProvider = UserAccountDbHelper_Factory.create(providesContextProvider);
    // This needs the identifiers repository provider, which is why the identifiers chain is
    // initialized before the user-account chain.
    this.userAccountDaoImplProvider = DoubleCheck.provider(UserAccountDaoImpl_Factory.create(userAccountDbHelperProvider, providesContextProvider, providesIdentifiersRepositoryProvider));
    this.userAccountLocalEntityStoreImplProvider = DoubleCheck.provider(UserAccountLocalEntityStoreImpl_Factory.create(userAccountDaoImplProvider, providesContextProvider));
    this.userAccountRepositoryImplProvider = DoubleCheck.provider(UserAccountRepositoryImpl_Factory.create(userAccountLocalEntityStoreImplProvider));
    this.providesUserAccountRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesUserAccountRepositoryFactory.create(builder.repositoryModule, userAccountRepositoryImplProvider));
  }

  @Override
  public void inject(RemoteConfigUpdater remoteConfigUpdater) {
    injectRemoteConfigUpdater(remoteConfigUpdater);
  }

  @Override
  public void inject(TallatoSDK tallatoSDK) {
    injectTallatoSDK(tallatoSDK);
  }

  @Override
  public void inject(NativeV3.Presenter presenter) {
    injectPresenter(presenter);
  }

  @Override
  public void inject(PassUseDatabase passUseDatabase) {
    injectPassUseDatabase(passUseDatabase);
  }

  @Override
  public void inject(UsePassesActivity usePassesActivity) {
    injectUsePassesActivity(usePassesActivity);
  }

  /**
   * Calling get() here builds the service and database on the first injection. Later injections
   * receive the same cached instances.
   */
  private RemoteConfigUpdater injectRemoteConfigUpdater(RemoteConfigUpdater instance) {
    RemoteConfigUpdater_MembersInjector.injectRemoteConfigService(instance, provideRemoteConfigServiceProvider.get());
    RemoteConfigUpdater_MembersInjector.injectRemoteConfigDatabase(instance, provideRemoteConfigDbProvider.get());
    return instance;
  }

  /**
   * Both repositories are the component-wide cached instances, so TallatoSDK, the presenter and
   * the other injection targets all share the same objects.
   */
  private TallatoSDK injectTallatoSDK(TallatoSDK instance) {
    TallatoSDK_MembersInjector.injectRepository(instance, providesIdentifiersRepositoryProvider.get());
    TallatoSDK_MembersInjector.injectUserAccountRepository(instance, providesUserAccountRepositoryProvider.get());
    return instance;
  }

  private NativeV3.Presenter injectPresenter(NativeV3.Presenter instance) {
    NativeV3_Presenter_MembersInjector.injectRepository(instance, providesIdentifiersRepositoryProvider.get());
    NativeV3_Presenter_MembersInjector.injectUserAccountRepository(instance, providesUserAccountRepositoryProvider.get());
    return instance;
  }

  /**
   * Only the identifiers repository is set on PassUseDatabase. UsePassesActivity below receives
   * only the user-account repository.
   */
  private PassUseDatabase injectPassUseDatabase(PassUseDatabase instance) {
    PassUseDatabase_MembersInjector.injectRepository(instance, providesIdentifiersRepositoryProvider.get());
    return instance;
  }

  private UsePassesActivity injectUsePassesActivity(UsePassesActivity instance) {
    UsePassesActivity_MembersInjector.injectUserAccountRepository(instance, providesUserAccountRepositoryProvider.get());
    return instance;
  }

  /**
   * Collects modules before build. Setters may be called in any order, and a later call replaces a
   * module set earlier.
   */
  public static final class Builder {
    private RemoteConfigModule remoteConfigModule;

    private RepositoryModule repositoryModule;

    private Builder() {
    }

    /**
     * Throws IllegalStateException when no RemoteConfigModule was given, because the HTTP client,
     * service, database and context providers all come from it. A missing RepositoryModule is
     * replaced by a new default instance instead.
     */
    public SdkComponent build() {
      if (remoteConfigModule == null) {
        throw new IllegalStateException(RemoteConfigModule.class.getCanonicalName() + " must be set");
      }
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      return new DaggerSdkComponent(this);
    }

    public Builder remoteConfigModule(RemoteConfigModule remoteConfigModule) {
      // A null module is rejected immediately by checkNotNull rather than surfacing later in
      // build.
      this.remoteConfigModule = Preconditions.checkNotNull(remoteConfigModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder localEntityStoreModule(LocalEntityStoreModule localEntityStoreModule) {
      // Null is still rejected even though the module itself is discarded.
      Preconditions.checkNotNull(localEntityStoreModule);
      return this;
    }

    public Builder repositoryModule(RepositoryModule repositoryModule) {
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }
  }
}
