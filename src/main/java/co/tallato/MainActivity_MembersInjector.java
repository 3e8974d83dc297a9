/*
 * Fills MainActivity's injected fields from six providers. injectMembers first runs the superclass
 * injectors, BaseActivity's for the analytics adapter and then MasterActivity's for ConfHelper. It
 * then sets MainActivity's own four fields. Because MainActivity declares its own confHelper and
 * analyticsPlatformAdapter, each of those types has two providers: one for the superclass injector
 * and one for this class's field.
 */
package co.tallato;

import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.base.BaseActivity_MembersInjector;
import co.tallato.base.MasterActivity_MembersInjector;
import co.tallato.helpers.ConfHelper;
import co.tallato.sdk.data.identifiers.IdentifiersRepository;
import co.tallato.sdk.data.userAccount.UserAccountRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider;

  private final Provider<ConfHelper> confHelperProvider;

  /**
   * Feeds MainActivity's own confHelper; confHelperProvider feeds the MasterActivity injector.
   */
  private final Provider<ConfHelper> confHelperProvider2;

  /**
   * Feeds MainActivity's own analyticsPlatformAdapter; analyticsPlatformAdapterProvider feeds the
   * BaseActivity injector.
   */
  private final Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider2;

  private final Provider<IdentifiersRepository> repositoryProvider;

  private final Provider<UserAccountRepository> userAccountRepositoryProvider;

  public MainActivity_MembersInjector(
      Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider,
      Provider<ConfHelper> confHelperProvider, Provider<ConfHelper> confHelperProvider2,
      Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider2,
      Provider<IdentifiersRepository> repositoryProvider,
      Provider<UserAccountRepository> userAccountRepositoryProvider) {
    this.analyticsPlatformAdapterProvider = analyticsPlatformAdapterProvider;
    this.confHelperProvider = confHelperProvider;
    this.confHelperProvider2 = confHelperProvider2;
    this.analyticsPlatformAdapterProvider2 = analyticsPlatformAdapterProvider2;
    this.repositoryProvider = repositoryProvider;
    this.userAccountRepositoryProvider = userAccountRepositoryProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider,
      Provider<ConfHelper> confHelperProvider, Provider<ConfHelper> confHelperProvider2,
      Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider2,
      Provider<IdentifiersRepository> repositoryProvider,
      Provider<UserAccountRepository> userAccountRepositoryProvider) {
    return new MainActivity_MembersInjector(analyticsPlatformAdapterProvider, confHelperProvider, confHelperProvider2, analyticsPlatformAdapterProvider2, repositoryProvider, userAccountRepositoryProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Superclass members are set first, in class order from BaseActivity down, before this class's
    // own fields.
    BaseActivity_MembersInjector.injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapterProvider.get());
    MasterActivity_MembersInjector.injectConfHelper(instance, confHelperProvider.get());
    // A separate get() from the one just passed to MasterActivity's injector. Whether both return
    // the same ConfHelper depends on the binding's scope.
    injectConfHelper(instance, confHelperProvider2.get());
    injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapterProvider2.get());
    injectRepository(instance, repositoryProvider.get());
    injectUserAccountRepository(instance, userAccountRepositoryProvider.get());
  }

  public static void injectConfHelper(MainActivity instance, ConfHelper confHelper) {
    instance.confHelper = confHelper;
  }

  public static void injectAnalyticsPlatformAdapter(MainActivity instance,
      AnalyticsPlatformAdapter analyticsPlatformAdapter) {
    instance.analyticsPlatformAdapter = analyticsPlatformAdapter;
  }

  public static void injectRepository(MainActivity instance, IdentifiersRepository repository) {
    instance.repository = repository;
  }

  public static void injectUserAccountRepository(MainActivity instance,
      UserAccountRepository userAccountRepository) {
    instance.userAccountRepository = userAccountRepository;
  }
}
