/*
 * Creates AuthenticationRemoteEntityStoreImpl for Dagger from four providers: the application, the
 * OvertureRestApi client, the coroutine Overture client and the coroutine account client. The
 * constructor and create() only store the providers. get() asks each provider for a value and
 * passes all four to the store's constructor in that fixed order.
 * newAuthenticationRemoteEntityStoreImpl takes the four values themselves, for callers that
 * already hold them.
 */
package co.tallato.data.authentication.remote;

import android.app.Application;

import co.tallato.data.net.CoroutineAccountApi;
import co.tallato.data.net.CoroutineOvertureApi;
import co.tallato.data.net.OvertureRestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds AuthenticationRemoteEntityStoreImpl from its providers on every get(); nothing is kept
 * between calls.
 */
public final class AuthenticationRemoteEntityStoreImpl_Factory implements Factory<AuthenticationRemoteEntityStoreImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<OvertureRestApi> overtureRestApiProvider;

  private final Provider<CoroutineOvertureApi> coroutineOvertureApiProvider;

  private final Provider<CoroutineAccountApi> coroutineAccountApiProvider;

  public AuthenticationRemoteEntityStoreImpl_Factory(Provider<Application> applicationProvider, Provider<OvertureRestApi> overtureRestApiProvider, Provider<CoroutineOvertureApi> coroutineOvertureApiProvider, Provider<CoroutineAccountApi> coroutineAccountApiProvider) {
    this.applicationProvider = applicationProvider;
    this.overtureRestApiProvider = overtureRestApiProvider;
    this.coroutineOvertureApiProvider = coroutineOvertureApiProvider;
    this.coroutineAccountApiProvider = coroutineAccountApiProvider;
  }

  @Override
  public AuthenticationRemoteEntityStoreImpl get() {
    // Each provider is asked once per get(), in argument order. Whether it hands back a shared or
    // a fresh instance depends on that provider's binding, not on this factory.
    return new AuthenticationRemoteEntityStoreImpl(applicationProvider.get(), overtureRestApiProvider.get(), coroutineOvertureApiProvider.get(), coroutineAccountApiProvider.get());
  }

  public static AuthenticationRemoteEntityStoreImpl_Factory create(Provider<Application> applicationProvider, Provider<OvertureRestApi> overtureRestApiProvider, Provider<CoroutineOvertureApi> coroutineOvertureApiProvider, Provider<CoroutineAccountApi> coroutineAccountApiProvider) {
    return new AuthenticationRemoteEntityStoreImpl_Factory(applicationProvider, overtureRestApiProvider, coroutineOvertureApiProvider, coroutineAccountApiProvider);
  }

  /**
   * Skips the providers entirely, so nothing is resolved through Dagger here.
   */
  public static AuthenticationRemoteEntityStoreImpl newAuthenticationRemoteEntityStoreImpl(Application application, OvertureRestApi overtureRestApi, CoroutineOvertureApi coroutineOvertureApi, CoroutineAccountApi coroutineAccountApi) {
    return new AuthenticationRemoteEntityStoreImpl(application, overtureRestApi, coroutineOvertureApi, coroutineAccountApi);
  }
}
