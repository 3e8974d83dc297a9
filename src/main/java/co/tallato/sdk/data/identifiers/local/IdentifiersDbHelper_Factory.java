/*
 * Dagger factory that builds a new IdentifiersDbHelper from a context on every get().
 * DaggerSdkComponent wraps it in DoubleCheck, so only one helper is made per component.
 */
package co.tallato.sdk.data.identifiers.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IdentifiersDbHelper_Factory implements Factory<IdentifiersDbHelper> {
  private final Provider<Context> contextProvider;

  public IdentifiersDbHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public IdentifiersDbHelper get() {
    // The context is fetched when get() runs, not when the factory is created.
    return new IdentifiersDbHelper(contextProvider.get());
  }

  public static IdentifiersDbHelper_Factory create(Provider<Context> contextProvider) {
    return new IdentifiersDbHelper_Factory(contextProvider);
  }
}
