/*
 * Supplies FareMediumLocalEntityStoreImpl instances from an Application provider and a
 * FareMediumDbHelper provider, resolving both only when a store is requested.
 */
package co.tallato.data.fare_medium.local;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FareMediumLocalEntityStoreImpl_Factory implements Factory<FareMediumLocalEntityStoreImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<FareMediumDbHelper> dbHelperProvider;

  public FareMediumLocalEntityStoreImpl_Factory(Provider<Application> applicationProvider,
      Provider<FareMediumDbHelper> dbHelperProvider) {
    this.applicationProvider = applicationProvider;
    this.dbHelperProvider = dbHelperProvider;
  }

  @Override
  public FareMediumLocalEntityStoreImpl get() {
    // Resolves both providers on each call; stores share one helper only when the helper's binding
    // keeps its singleton scope.
    return new FareMediumLocalEntityStoreImpl(applicationProvider.get(), dbHelperProvider.get());
  }

  public static FareMediumLocalEntityStoreImpl_Factory create(
      Provider<Application> applicationProvider, Provider<FareMediumDbHelper> dbHelperProvider) {
    return new FareMediumLocalEntityStoreImpl_Factory(applicationProvider, dbHelperProvider);
  }

  /**
   * Builds a store from values that are already resolved. dbHelper is typed Object and cast, so
   * anything other than a FareMediumDbHelper throws ClassCastException here.
   */
  public static FareMediumLocalEntityStoreImpl newFareMediumLocalEntityStoreImpl(
      Application application, Object dbHelper) {
    return new FareMediumLocalEntityStoreImpl(application, (FareMediumDbHelper) dbHelper);
  }
}
