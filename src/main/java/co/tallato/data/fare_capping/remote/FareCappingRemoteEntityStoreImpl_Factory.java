/*
 * Creates FareCappingRemoteEntityStoreImpl for Dagger from providers of the application, the
 * OvertureRestApi client and the coroutine Overture client. The constructor and create() only
 * store the providers. Each get() resolves all three, in that order, and builds a new store.
 * newFareCappingRemoteEntityStoreImpl does the same from values the caller already holds.
 */
package co.tallato.data.fare_capping.remote;

import android.app.Application;

import co.tallato.data.net.CoroutineOvertureApi;
import co.tallato.data.net.OvertureRestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds FareCappingRemoteEntityStoreImpl from its providers on every get(); nothing is kept
 * between calls.
 */
public final class FareCappingRemoteEntityStoreImpl_Factory implements Factory<FareCappingRemoteEntityStoreImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<OvertureRestApi> overtureRestApiProvider;

  private final Provider<CoroutineOvertureApi> coroutineOvertureApiProvider;

  public FareCappingRemoteEntityStoreImpl_Factory(Provider<Application> applicationProvider, Provider<OvertureRestApi> overtureRestApiProvider, Provider<CoroutineOvertureApi> coroutineOvertureApiProvider) {
    this.applicationProvider = applicationProvider;
    this.overtureRestApiProvider = overtureRestApiProvider;
    this.coroutineOvertureApiProvider = coroutineOvertureApiProvider;
  }

  @Override
  public FareCappingRemoteEntityStoreImpl get() {
    // All three providers are resolved even though the store's own method uses only the coroutine
    // client, because the base class constructor takes all three.
    return new FareCappingRemoteEntityStoreImpl(applicationProvider.get(), overtureRestApiProvider.get(), coroutineOvertureApiProvider.get());
  }

  public static FareCappingRemoteEntityStoreImpl_Factory create(Provider<Application> applicationProvider, Provider<OvertureRestApi> overtureRestApiProvider, Provider<CoroutineOvertureApi> coroutineOvertureApiProvider) {
    return new FareCappingRemoteEntityStoreImpl_Factory(applicationProvider, overtureRestApiProvider, coroutineOvertureApiProvider);
  }

  public static FareCappingRemoteEntityStoreImpl newFareCappingRemoteEntityStoreImpl(Application application, OvertureRestApi overtureRestApi, CoroutineOvertureApi coroutineOvertureApi) {
    return new FareCappingRemoteEntityStoreImpl(application, overtureRestApi, coroutineOvertureApi);
  }
}
