package co.tallato.sdk.di;

import android.content.Context;

import co.tallato.sdk.PassUseDatabase;
import co.tallato.sdk.PassUseDatabase_MembersInjector;
import co.tallato.sdk.TallatoSDK;
import co.tallato.sdk.TallatoSDK_MembersInjector;
import co.tallato.sdk.data.identifiers.IdentifiersRepository;
import co.tallato.sdk.data.identifiers.IdentifiersRepositoryImpl;
import co.tallato.sdk.data.identifiers.IdentifiersRepositoryImpl_Factory;
import co.tallato.sdk.data.identifiers.local.IdentifiersDaoImpl;
import co.tallato.sdk.data.identifiers.local.IdentifiersDaoImpl_Factory;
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

import javax.inject.Provider;

/**
 * The SDK graph with the bindings of DaggerSdkComponent, wired the same way, for as long as
 * DaggerSdkComponent is out of the build: it also injects NativeV3.Presenter and UsePassesActivity,
 * which do not compile yet. When they do, TallatoSDK builds DaggerSdkComponent instead and this
 * class goes.
 */
public final class InterimSdkComponent implements SdkComponent {
  private final Provider<RemoteConfigService> provideRemoteConfigServiceProvider;

  private final Provider<RemoteConfigDatabase> provideRemoteConfigDbProvider;

  private final Provider<IdentifiersRepository> providesIdentifiersRepositoryProvider;

  private final Provider<UserAccountRepository> providesUserAccountRepositoryProvider;

  public InterimSdkComponent(RemoteConfigModule remoteConfigModule, RepositoryModule repositoryModule) {
    this.provideRemoteConfigServiceProvider = DoubleCheck.provider(RemoteConfigModule_ProvideRemoteConfigServiceFactory.create(remoteConfigModule, DoubleCheck.provider(RemoteConfigModule_ProvideOKHttpClientFactory.create(remoteConfigModule))));
    this.provideRemoteConfigDbProvider = DoubleCheck.provider(RemoteConfigModule_ProvideRemoteConfigDbFactory.create(remoteConfigModule));
    Provider<Context> providesContextProvider = DoubleCheck.provider(RemoteConfigModule_ProvidesContextFactory.create(remoteConfigModule));
    Provider<IdentifiersDaoImpl> identifiersDaoImplProvider = DoubleCheck.provider(IdentifiersDaoImpl_Factory.create(DoubleCheck.provider(IdentifiersDbHelper_Factory.create(providesContextProvider)), providesContextProvider));
    Provider<IdentifiersLocalEntityStoreImpl> identifiersLocalEntityStoreImplProvider = DoubleCheck.provider(IdentifiersLocalEntityStoreImpl_Factory.create(identifiersDaoImplProvider, providesContextProvider));
    Provider<IdentifiersRepositoryImpl> identifiersRepositoryImplProvider = DoubleCheck.provider(IdentifiersRepositoryImpl_Factory.create(identifiersLocalEntityStoreImplProvider));
    this.providesIdentifiersRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesIdentifiersRepositoryFactory.create(repositoryModule, identifiersRepositoryImplProvider));
    // Like DaggerSdkComponent, the user account database helper is not cached.
    Provider<UserAccountDaoImpl> userAccountDaoImplProvider = DoubleCheck.provider(UserAccountDaoImpl_Factory.create(UserAccountDbHelper_Factory.create(providesContextProvider), providesContextProvider, providesIdentifiersRepositoryProvider));
    Provider<UserAccountLocalEntityStoreImpl> userAccountLocalEntityStoreImplProvider = DoubleCheck.provider(UserAccountLocalEntityStoreImpl_Factory.create(userAccountDaoImplProvider, providesContextProvider));
    Provider<UserAccountRepositoryImpl> userAccountRepositoryImplProvider = DoubleCheck.provider(UserAccountRepositoryImpl_Factory.create(userAccountLocalEntityStoreImplProvider));
    this.providesUserAccountRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesUserAccountRepositoryFactory.create(repositoryModule, userAccountRepositoryImplProvider));
  }

  @Override
  public void inject(RemoteConfigUpdater remoteConfigUpdater) {
    RemoteConfigUpdater_MembersInjector.injectRemoteConfigService(remoteConfigUpdater, provideRemoteConfigServiceProvider.get());
    RemoteConfigUpdater_MembersInjector.injectRemoteConfigDatabase(remoteConfigUpdater, provideRemoteConfigDbProvider.get());
  }

  @Override
  public void inject(TallatoSDK tallatoSDK) {
    TallatoSDK_MembersInjector.injectRepository(tallatoSDK, providesIdentifiersRepositoryProvider.get());
    TallatoSDK_MembersInjector.injectUserAccountRepository(tallatoSDK, providesUserAccountRepositoryProvider.get());
  }

  @Override
  public void inject(PassUseDatabase passUseDatabase) {
    PassUseDatabase_MembersInjector.injectRepository(passUseDatabase, providesIdentifiersRepositoryProvider.get());
  }
}
