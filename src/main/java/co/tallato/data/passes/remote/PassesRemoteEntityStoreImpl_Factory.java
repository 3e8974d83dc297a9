/*
 * Supplies PassesRemoteEntityStoreImpl instances to Dagger from an Application provider and
 * providers for OvertureRestApi and CoroutineOvertureApi. Every get() call resolves the three
 * providers in order and constructs a new store from them.
 */
package co.tallato.data.passes.remote;

import android.app.Application;

import co.tallato.data.net.CoroutineOvertureApi;
import co.tallato.data.net.OvertureRestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PassesRemoteEntityStoreImpl_Factory implements Factory<PassesRemoteEntityStoreImpl> {
  private final Provider<Application> applicationProvider;

  /**
   * Providers are stored without null checks; a null provider fails with a NullPointerException
   * only when get() calls it.
   */
  private final Provider<OvertureRestApi> overtureRestApiProvider;

  private final Provider<CoroutineOvertureApi> coroutineOvertureApiProvider;

  public PassesRemoteEntityStoreImpl_Factory(Provider<Application> applicationProvider,
      Provider<OvertureRestApi> overtureRestApiProvider,
      Provider<CoroutineOvertureApi> coroutineOvertureApiProvider) {
    this.applicationProvider = applicationProvider;
    this.overtureRestApiProvider = overtureRestApiProvider;
    this.coroutineOvertureApiProvider = coroutineOvertureApiProvider;
  }

  @Override
  public PassesRemoteEntityStoreImpl get() {
    return new PassesRemoteEntityStoreImpl(applicationProvider.get(), overtureRestApiProvider.get(), coroutineOvertureApiProvider.get());
  }

  /**
   * Static counterpart of the constructor, with identical arguments and no extra behavior.
   */
  public static PassesRemoteEntityStoreImpl_Factory create(Provider<Application> applicationProvider,
      Provider<OvertureRestApi> overtureRestApiProvider,
      Provider<CoroutineOvertureApi> coroutineOvertureApiProvider) {
    return new PassesRemoteEntityStoreImpl_Factory(applicationProvider, overtureRestApiProvider, coroutineOvertureApiProvider);
  }
}
