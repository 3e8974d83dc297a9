/*
 * Supplies SecurityQuestionRemoteEntityStoreImpl instances to Dagger from three held providers.
 * The constructor and create only store them, so no dependency is resolved until get runs.
 */
package co.tallato.data.securityquestions.remote;

import android.app.Application;

import co.tallato.data.net.CoroutineOvertureApi;
import co.tallato.data.net.OvertureRestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SecurityQuestionRemoteEntityStoreImpl_Factory implements Factory<SecurityQuestionRemoteEntityStoreImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<OvertureRestApi> overtureRestApiProvider;

  private final Provider<CoroutineOvertureApi> coroutineOvertureApiProvider;

  public SecurityQuestionRemoteEntityStoreImpl_Factory(Provider<Application> applicationProvider,
      Provider<OvertureRestApi> overtureRestApiProvider,
      Provider<CoroutineOvertureApi> coroutineOvertureApiProvider) {
    this.applicationProvider = applicationProvider;
    this.overtureRestApiProvider = overtureRestApiProvider;
    this.coroutineOvertureApiProvider = coroutineOvertureApiProvider;
  }

  /**
   * Each call builds a new store, pulling the application, REST API and coroutine API from their
   * providers in that order. Whether those objects are shared between stores depends only on what
   * the providers return.
   */
  @Override
  public SecurityQuestionRemoteEntityStoreImpl get() {
    return new SecurityQuestionRemoteEntityStoreImpl(applicationProvider.get(), overtureRestApiProvider.get(), coroutineOvertureApiProvider.get());
  }

  /**
   * Same as the constructor; the argument order matches the order in which get passes values to
   * the store.
   */
  public static SecurityQuestionRemoteEntityStoreImpl_Factory create(
      Provider<Application> applicationProvider, Provider<OvertureRestApi> overtureRestApiProvider,
      Provider<CoroutineOvertureApi> coroutineOvertureApiProvider) {
    return new SecurityQuestionRemoteEntityStoreImpl_Factory(applicationProvider, overtureRestApiProvider,
        coroutineOvertureApiProvider);
  }
}
