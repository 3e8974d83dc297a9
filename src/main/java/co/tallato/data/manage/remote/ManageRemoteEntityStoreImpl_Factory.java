/*
 * Provides ManageRemoteEntityStoreImpl instances from an Application, an OvertureRestApi and a
 * CoroutineOvertureApi. Each dependency sits behind its own provider and is only fetched when a
 * store is requested, so the factory can exist before any of them is built.
 */
package co.tallato.data.manage.remote;

import android.app.Application;

import co.tallato.data.net.CoroutineOvertureApi;
import co.tallato.data.net.OvertureRestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ManageRemoteEntityStoreImpl_Factory implements Factory<ManageRemoteEntityStoreImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<OvertureRestApi> overtureRestApiProvider;

  private final Provider<CoroutineOvertureApi> coroutineOvertureApiProvider;

  /**
   * Only keeps the three providers; none is queried until get runs.
   */
  public ManageRemoteEntityStoreImpl_Factory(Provider<Application> applicationProvider,
      Provider<OvertureRestApi> overtureRestApiProvider,
      Provider<CoroutineOvertureApi> coroutineOvertureApiProvider) {
    this.applicationProvider = applicationProvider;
    this.overtureRestApiProvider = overtureRestApiProvider;
    this.coroutineOvertureApiProvider = coroutineOvertureApiProvider;
  }

  @Override
  public ManageRemoteEntityStoreImpl get() {
    // Queries all three providers on every call and builds a new store from the results in
    // constructor-argument order; whether the API objects are reused depends on their providers'
    // scope.
    return new ManageRemoteEntityStoreImpl(applicationProvider.get(), overtureRestApiProvider.get(), coroutineOvertureApiProvider.get());
  }

  /**
   * Static counterpart of the constructor; it holds no state, so each call returns a separate
   * factory.
   */
  public static ManageRemoteEntityStoreImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<OvertureRestApi> overtureRestApiProvider,
      Provider<CoroutineOvertureApi> coroutineOvertureApiProvider) {
    return new ManageRemoteEntityStoreImpl_Factory(applicationProvider, overtureRestApiProvider, coroutineOvertureApiProvider);
  }
}
