/*
 * Dagger factory for ResendReceiptRemoteRemoteEntityStoreImpl, holding providers for the
 * Application, the REST Overture API and the coroutine Overture API. get() resolves all three on
 * each call and passes them, in that order, to the store's constructor.
 * newResendReceiptRemoteRemoteEntityStoreImpl does the same with values the caller supplies.
 * create() only wraps the providers and resolves none of them.
 */
package co.tallato.data.resend_receipt.remote;

import android.app.Application;

import co.tallato.data.net.CoroutineOvertureApi;
import co.tallato.data.net.OvertureRestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds ResendReceiptRemoteRemoteEntityStoreImpl from its providers on every get(); nothing is
 * kept between calls.
 */
public final class ResendReceiptRemoteRemoteEntityStoreImpl_Factory implements Factory<ResendReceiptRemoteRemoteEntityStoreImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<OvertureRestApi> overtureRestApiProvider;

  private final Provider<CoroutineOvertureApi> coroutineOvertureApiProvider;

  public ResendReceiptRemoteRemoteEntityStoreImpl_Factory(Provider<Application> applicationProvider, Provider<OvertureRestApi> overtureRestApiProvider, Provider<CoroutineOvertureApi> coroutineOvertureApiProvider) {
    this.applicationProvider = applicationProvider;
    this.overtureRestApiProvider = overtureRestApiProvider;
    this.coroutineOvertureApiProvider = coroutineOvertureApiProvider;
  }

  @Override
  public ResendReceiptRemoteRemoteEntityStoreImpl get() {
    // Builds a new store per call, querying the three providers in constructor order. A failure in
    // any provider propagates out of get(), and no store is built.
    return new ResendReceiptRemoteRemoteEntityStoreImpl(applicationProvider.get(), overtureRestApiProvider.get(), coroutineOvertureApiProvider.get());
  }

  public static ResendReceiptRemoteRemoteEntityStoreImpl_Factory create(Provider<Application> applicationProvider, Provider<OvertureRestApi> overtureRestApiProvider, Provider<CoroutineOvertureApi> coroutineOvertureApiProvider) {
    return new ResendReceiptRemoteRemoteEntityStoreImpl_Factory(applicationProvider, overtureRestApiProvider, coroutineOvertureApiProvider);
  }

  /**
   * The argument order must match the store constructor: Application, REST API, coroutine API.
   */
  public static ResendReceiptRemoteRemoteEntityStoreImpl newResendReceiptRemoteRemoteEntityStoreImpl(Application application, OvertureRestApi overtureRestApi, CoroutineOvertureApi coroutineOvertureApi) {
    return new ResendReceiptRemoteRemoteEntityStoreImpl(application, overtureRestApi, coroutineOvertureApi);
  }
}
