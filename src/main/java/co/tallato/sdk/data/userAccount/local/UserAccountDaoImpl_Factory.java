/*
 * Dagger factory that builds a UserAccountDaoImpl from a DB helper, a context and the identifiers
 * repository. The user-account data layer therefore needs an identifiers repository provider
 * before this factory can be created. Each get() creates a new DAO and pulls all three
 * dependencies at that time.
 */
package co.tallato.sdk.data.userAccount.local;

import android.content.Context;

import co.tallato.sdk.data.identifiers.IdentifiersRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserAccountDaoImpl_Factory implements Factory<UserAccountDaoImpl> {
  private final Provider<UserAccountDbHelper> dbHelperProvider;

  private final Provider<Context> contextProvider;

  /**
   * Typed to the IdentifiersRepository interface, not the impl, so the DAO receives whatever
   * object the repository module binds to that interface.
   */
  private final Provider<IdentifiersRepository> identifiersRepositoryProvider;

  public UserAccountDaoImpl_Factory(Provider<UserAccountDbHelper> dbHelperProvider,
      Provider<Context> contextProvider,
      Provider<IdentifiersRepository> identifiersRepositoryProvider) {
    this.dbHelperProvider = dbHelperProvider;
    this.contextProvider = contextProvider;
    this.identifiersRepositoryProvider = identifiersRepositoryProvider;
  }

  @Override
  public UserAccountDaoImpl get() {
    // Providers are read in constructor order: helper, context, then repository. Reading the
    // repository can trigger creation of the whole identifiers chain on first use.
    return new UserAccountDaoImpl(dbHelperProvider.get(), contextProvider.get(), identifiersRepositoryProvider.get());
  }

  public static UserAccountDaoImpl_Factory create(Provider<UserAccountDbHelper> dbHelperProvider,
      Provider<Context> contextProvider,
      Provider<IdentifiersRepository> identifiersRepositoryProvider) {
    return new UserAccountDaoImpl_Factory(dbHelperProvider, contextProvider, identifiersRepositoryProvider);
  }
}
