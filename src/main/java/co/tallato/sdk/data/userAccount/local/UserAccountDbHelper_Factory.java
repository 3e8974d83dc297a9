/*
 * Dagger factory that builds a new UserAccountDbHelper from a context on every get(). The
 * component uses it without DoubleCheck, so a helper is made each time a UserAccountDaoImpl is
 * constructed.
 */
package co.tallato.sdk.data.userAccount.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserAccountDbHelper_Factory implements Factory<UserAccountDbHelper> {
  private final Provider<Context> contextProvider;

  public UserAccountDbHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UserAccountDbHelper get() {
    return new UserAccountDbHelper(contextProvider.get());
  }

  public static UserAccountDbHelper_Factory create(Provider<Context> contextProvider) {
    return new UserAccountDbHelper_Factory(contextProvider);
  }
}
