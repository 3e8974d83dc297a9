/*
 * Builds NewFiltersRemoteEntityStoreImpl instances for Dagger from an Application, the Rx-based
 * OvertureRestApi and a coroutine-based API. Nothing is resolved in create or the constructor.
 * Each get call queries the three providers in argument order and returns a newly constructed
 * store.
 */
package co.tallato.data.newStoreFilters.remote;

import android.app.Application;

import co.tallato.data.net.CoroutineOvertureApi;
import co.tallato.data.net.OvertureRestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewFiltersRemoteEntityStoreImpl_Factory implements Factory<NewFiltersRemoteEntityStoreImpl> {
  /**
   * Deferred as a Provider, so the Application is only requested once a store is actually built.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<OvertureRestApi> overtureRestApiProvider;

  private final Provider<CoroutineOvertureApi> coroutineOvertureApiProvider;

  public NewFiltersRemoteEntityStoreImpl_Factory(Provider<Application> applicationProvider,
      Provider<OvertureRestApi> overtureRestApiProvider,
      Provider<CoroutineOvertureApi> coroutineOvertureApiProvider) {
    this.applicationProvider = applicationProvider;
    this.overtureRestApiProvider = overtureRestApiProvider;
    this.coroutineOvertureApiProvider = coroutineOvertureApiProvider;
  }

  @Override
  public NewFiltersRemoteEntityStoreImpl get() {
    // No caching here: repeated calls give distinct stores, even if the underlying API providers
    // hand back shared instances.
    return new NewFiltersRemoteEntityStoreImpl(applicationProvider.get(), overtureRestApiProvider.get(), coroutineOvertureApiProvider.get());
  }

  public static NewFiltersRemoteEntityStoreImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<OvertureRestApi> overtureRestApiProvider,
      Provider<CoroutineOvertureApi> coroutineOvertureApiProvider) {
    return new NewFiltersRemoteEntityStoreImpl_Factory(applicationProvider, overtureRestApiProvider, coroutineOvertureApiProvider);
  }
}
