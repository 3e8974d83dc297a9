/*
 * Supplies NotificationRemoteEntityStoreImpl instances to Dagger from three providers: the
 * Application and two network API types, OvertureRestApi and CoroutineOvertureApi. Each get()
 * reads all three providers in declaration order and passes the results straight to the store
 * constructor, so the store receives both API forms together.
 */
package co.tallato.data.notification.remote;

import android.app.Application;

import co.tallato.data.net.CoroutineOvertureApi;
import co.tallato.data.net.OvertureRestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationRemoteEntityStoreImpl_Factory implements Factory<NotificationRemoteEntityStoreImpl> {
  private final Provider<Application> applicationProvider;

  /**
   * Both API providers are held side by side; this factory passes each of them on and does not
   * choose between them.
   */
  private final Provider<OvertureRestApi> overtureRestApiProvider;

  private final Provider<CoroutineOvertureApi> coroutineOvertureApiProvider;

  public NotificationRemoteEntityStoreImpl_Factory(Provider<Application> applicationProvider,
      Provider<OvertureRestApi> overtureRestApiProvider,
      Provider<CoroutineOvertureApi> coroutineOvertureApiProvider) {
    this.applicationProvider = applicationProvider;
    this.overtureRestApiProvider = overtureRestApiProvider;
    this.coroutineOvertureApiProvider = coroutineOvertureApiProvider;
  }

  /**
   * An exception from any of the three providers propagates out of this call, and no store is
   * built.
   */
  @Override
  public NotificationRemoteEntityStoreImpl get() {
    return new NotificationRemoteEntityStoreImpl(applicationProvider.get(), overtureRestApiProvider.get(), coroutineOvertureApiProvider.get());
  }

  /**
   * Forwards directly to the constructor and adds no behavior.
   */
  public static NotificationRemoteEntityStoreImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<OvertureRestApi> overtureRestApiProvider,
      Provider<CoroutineOvertureApi> coroutineOvertureApiProvider) {
    return new NotificationRemoteEntityStoreImpl_Factory(applicationProvider, overtureRestApiProvider, coroutineOvertureApiProvider);
  }
}
