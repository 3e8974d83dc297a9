/*
 * Builds NativeAppSupportRemoteEntityStoreImpl instances for Dagger from an Application, the
 * Rx-based OvertureRestApi and a coroutine-based API. create and the constructor only store the
 * three providers. Each get call resolves them in constructor-argument order and constructs a
 * fresh store.
 */
package co.tallato.data.native_app_support.remote;

import android.app.Application;

import co.tallato.data.net.CoroutineOvertureApi;
import co.tallato.data.net.OvertureRestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NativeAppSupportRemoteEntityStoreImpl_Factory implements Factory<NativeAppSupportRemoteEntityStoreImpl> {
  /**
   * Resolved lazily, so the Application does not have to exist when the factory itself is built.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<OvertureRestApi> overtureRestApiProvider;

  private final Provider<CoroutineOvertureApi> coroutineOvertureApiProvider;

  public NativeAppSupportRemoteEntityStoreImpl_Factory(Provider<Application> applicationProvider,
      Provider<OvertureRestApi> overtureRestApiProvider,
      Provider<CoroutineOvertureApi> coroutineOvertureApiProvider) {
    this.applicationProvider = applicationProvider;
    this.overtureRestApiProvider = overtureRestApiProvider;
    this.coroutineOvertureApiProvider = coroutineOvertureApiProvider;
  }

  @Override
  public NativeAppSupportRemoteEntityStoreImpl get() {
    // Each call yields a new store object. Two stores may still share API instances if those
    // providers return the same object.
    return new NativeAppSupportRemoteEntityStoreImpl(applicationProvider.get(), overtureRestApiProvider.get(), coroutineOvertureApiProvider.get());
  }

  public static NativeAppSupportRemoteEntityStoreImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<OvertureRestApi> overtureRestApiProvider,
      Provider<CoroutineOvertureApi> coroutineOvertureApiProvider) {
    return new NativeAppSupportRemoteEntityStoreImpl_Factory(applicationProvider, overtureRestApiProvider, coroutineOvertureApiProvider);
  }
}
