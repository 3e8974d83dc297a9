/*
 * Creates VoucherRedeemRemoteEntityStoreImpl objects for dependency injection. It keeps providers
 * for the Application, the OvertureRestApi and the CoroutineOvertureApi. get() takes one value
 * from each and passes them to a new store, while create() builds the factory without touching any
 * provider.
 */
package co.tallato.data.voucher_redeem.remote;

import android.app.Application;

import co.tallato.data.net.CoroutineOvertureApi;
import co.tallato.data.net.OvertureRestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VoucherRedeemRemoteEntityStoreImpl_Factory implements Factory<VoucherRedeemRemoteEntityStoreImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<OvertureRestApi> overtureRestApiProvider;

  private final Provider<CoroutineOvertureApi> coroutineOvertureApiProvider;

  public VoucherRedeemRemoteEntityStoreImpl_Factory(Provider<Application> applicationProvider,
      Provider<OvertureRestApi> overtureRestApiProvider,
      Provider<CoroutineOvertureApi> coroutineOvertureApiProvider) {
    this.applicationProvider = applicationProvider;
    this.overtureRestApiProvider = overtureRestApiProvider;
    this.coroutineOvertureApiProvider = coroutineOvertureApiProvider;
  }

  @Override
  public VoucherRedeemRemoteEntityStoreImpl get() {
    // Builds a fresh store per call with the application, REST API and coroutine API in that
    // order, matching the constructor's parameters.
    return new VoucherRedeemRemoteEntityStoreImpl(applicationProvider.get(), overtureRestApiProvider.get(), coroutineOvertureApiProvider.get());
  }

  public static VoucherRedeemRemoteEntityStoreImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<OvertureRestApi> overtureRestApiProvider,
      Provider<CoroutineOvertureApi> coroutineOvertureApiProvider) {
    // Same result as calling the public constructor directly.
    return new VoucherRedeemRemoteEntityStoreImpl_Factory(applicationProvider, overtureRestApiProvider, coroutineOvertureApiProvider);
  }
}
