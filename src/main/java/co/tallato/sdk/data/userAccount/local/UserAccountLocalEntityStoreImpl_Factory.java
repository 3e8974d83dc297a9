/*
 * Dagger factory that builds a UserAccountLocalEntityStoreImpl from a user-account DAO and an
 * application context, both taken from their providers at get() time.
 */
package co.tallato.sdk.data.userAccount.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserAccountLocalEntityStoreImpl_Factory implements Factory<UserAccountLocalEntityStoreImpl> {
  private final Provider<UserAccountDaoImpl> daoProvider;

  private final Provider<Context> appContextProvider;

  public UserAccountLocalEntityStoreImpl_Factory(Provider<UserAccountDaoImpl> daoProvider,
      Provider<Context> appContextProvider) {
    this.daoProvider = daoProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public UserAccountLocalEntityStoreImpl get() {
    // Each call makes a new store. The component caches the result with DoubleCheck, and the DAO
    // passed in is itself the DoubleCheck-cached one.
    return new UserAccountLocalEntityStoreImpl(daoProvider.get(), appContextProvider.get());
  }

  public static UserAccountLocalEntityStoreImpl_Factory create(
      Provider<UserAccountDaoImpl> daoProvider, Provider<Context> appContextProvider) {
    return new UserAccountLocalEntityStoreImpl_Factory(daoProvider, appContextProvider);
  }
}
