/*
 * Dagger factory that builds a new UserAccountRepositoryImpl on each get() from whatever
 * UserAccountLocalEntityStoreImpl its provider returns at that moment.
 */
package co.tallato.sdk.data.userAccount;

import co.tallato.sdk.data.userAccount.local.UserAccountLocalEntityStoreImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserAccountRepositoryImpl_Factory implements Factory<UserAccountRepositoryImpl> {
  private final Provider<UserAccountLocalEntityStoreImpl> localEntityStoreProvider;

  public UserAccountRepositoryImpl_Factory(
      Provider<UserAccountLocalEntityStoreImpl> localEntityStoreProvider) {
    this.localEntityStoreProvider = localEntityStoreProvider;
  }

  @Override
  public UserAccountRepositoryImpl get() {
    // There is no caching here. The component wraps this factory in DoubleCheck, so only its first
    // call builds a repository.
    return new UserAccountRepositoryImpl(localEntityStoreProvider.get());
  }

  public static UserAccountRepositoryImpl_Factory create(
      Provider<UserAccountLocalEntityStoreImpl> localEntityStoreProvider) {
    return new UserAccountRepositoryImpl_Factory(localEntityStoreProvider);
  }
}
