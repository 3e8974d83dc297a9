/*
 * Supplies SubscriptionsRemoteEntityStoreImpl instances to Dagger. Three providers are captured at
 * construction and resolved only inside get, so building the factory does not touch its
 * dependencies.
 */
package co.tallato.data.subscriptions.Remote;

import android.app.Application;

import co.tallato.data.net.CoroutineOvertureApi;
import co.tallato.data.net.OvertureRestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubscriptionsRemoteEntityStoreImpl_Factory implements Factory<SubscriptionsRemoteEntityStoreImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<OvertureRestApi> overtureRestApiProvider;

  /**
   * Deferred like the other two fields; its value becomes the store's third constructor argument.
   */
  private final Provider<CoroutineOvertureApi> coroutineOvertureApiProvider;

  public SubscriptionsRemoteEntityStoreImpl_Factory(Provider<Application> applicationProvider,
      Provider<OvertureRestApi> overtureRestApiProvider,
      Provider<CoroutineOvertureApi> coroutineOvertureApiProvider) {
    this.applicationProvider = applicationProvider;
    this.overtureRestApiProvider = overtureRestApiProvider;
    this.coroutineOvertureApiProvider = coroutineOvertureApiProvider;
  }

  /**
   * Makes a fresh store on each call rather than caching one. Any sharing between callers comes
   * only from what the providers return.
   */
  @Override
  public SubscriptionsRemoteEntityStoreImpl get() {
    return new SubscriptionsRemoteEntityStoreImpl(applicationProvider.get(), overtureRestApiProvider.get(), coroutineOvertureApiProvider.get());
  }

  public static SubscriptionsRemoteEntityStoreImpl_Factory create(
      Provider<Application> applicationProvider, Provider<OvertureRestApi> overtureRestApiProvider,
      Provider<CoroutineOvertureApi> coroutineOvertureApiProvider) {
    return new SubscriptionsRemoteEntityStoreImpl_Factory(applicationProvider, overtureRestApiProvider,
        coroutineOvertureApiProvider);
  }
}
