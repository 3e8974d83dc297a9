/*
 * Supplies TransferPassRemoteEntityStoreImpl objects through Dagger's Factory interface. It holds
 * one Provider for each constructor argument, and each get() asks all three for a value and passes
 * them into a new store. The static create() only wraps the providers, so nothing is resolved
 * until get() runs.
 */
package co.tallato.data.ticket_storage.remote;

import android.app.Application;

import co.tallato.data.net.CoroutineOvertureApi;
import co.tallato.data.net.OvertureRestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TransferPassRemoteEntityStoreImpl_Factory implements Factory<TransferPassRemoteEntityStoreImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<OvertureRestApi> overtureRestApiProvider;

  private final Provider<CoroutineOvertureApi> coroutineOvertureApiProvider;

  public TransferPassRemoteEntityStoreImpl_Factory(Provider<Application> applicationProvider,
      Provider<OvertureRestApi> overtureRestApiProvider,
      Provider<CoroutineOvertureApi> coroutineOvertureApiProvider) {
    this.applicationProvider = applicationProvider;
    this.overtureRestApiProvider = overtureRestApiProvider;
    this.coroutineOvertureApiProvider = coroutineOvertureApiProvider;
  }

  @Override
  public TransferPassRemoteEntityStoreImpl get() {
    // Builds a fresh store on every call, with the arguments in constructor order: the
    // application, then the REST API, then the coroutine API.
    return new TransferPassRemoteEntityStoreImpl(applicationProvider.get(), overtureRestApiProvider.get(), coroutineOvertureApiProvider.get());
  }

  public static TransferPassRemoteEntityStoreImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<OvertureRestApi> overtureRestApiProvider,
      Provider<CoroutineOvertureApi> coroutineOvertureApiProvider) {
    return new TransferPassRemoteEntityStoreImpl_Factory(applicationProvider, overtureRestApiProvider, coroutineOvertureApiProvider);
  }
}
