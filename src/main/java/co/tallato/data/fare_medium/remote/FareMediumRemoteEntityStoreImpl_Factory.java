/*
 * Provides FareMediumRemoteEntityStoreImpl instances built from the Application, an
 * OvertureRestApi and a CoroutineOvertureApi. Each comes from its own provider, which is held
 * unresolved in a field and only queried when an instance is requested.
 */
package co.tallato.data.fare_medium.remote;

import android.app.Application;

import co.tallato.data.net.CoroutineOvertureApi;
import co.tallato.data.net.OvertureRestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FareMediumRemoteEntityStoreImpl_Factory implements Factory<FareMediumRemoteEntityStoreImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<OvertureRestApi> overtureRestApiProvider;

  private final Provider<CoroutineOvertureApi> coroutineOvertureApiProvider;

  /**
   * Only stores the providers. Nothing is fetched here, so building the factory creates none of
   * the three dependencies.
   */
  public FareMediumRemoteEntityStoreImpl_Factory(Provider<Application> applicationProvider,
      Provider<OvertureRestApi> overtureRestApiProvider,
      Provider<CoroutineOvertureApi> coroutineOvertureApiProvider) {
    this.applicationProvider = applicationProvider;
    this.overtureRestApiProvider = overtureRestApiProvider;
    this.coroutineOvertureApiProvider = coroutineOvertureApiProvider;
  }

  @Override
  public FareMediumRemoteEntityStoreImpl get() {
    // Calls each provider on every request, in constructor-argument order, so a new store is built
    // each time while the scope of the APIs decides whether they are shared.
    return new FareMediumRemoteEntityStoreImpl(applicationProvider.get(), overtureRestApiProvider.get(), coroutineOvertureApiProvider.get());
  }

  /**
   * Static counterpart of the constructor that keeps no cache; two calls give two independent
   * factories.
   */
  public static FareMediumRemoteEntityStoreImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<OvertureRestApi> overtureRestApiProvider,
      Provider<CoroutineOvertureApi> coroutineOvertureApiProvider) {
    return new FareMediumRemoteEntityStoreImpl_Factory(applicationProvider, overtureRestApiProvider, coroutineOvertureApiProvider);
  }
}
