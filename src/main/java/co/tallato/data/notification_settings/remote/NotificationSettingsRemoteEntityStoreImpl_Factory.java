/*
 * Creates NotificationSettingsRemoteEntityStoreImpl instances for Dagger. It holds providers for
 * the Application, OvertureRestApi and CoroutineOvertureApi. On each get() it asks every provider
 * for a value and builds the store from the three results in that order.
 */
package co.tallato.data.notification_settings.remote;

import android.app.Application;

import co.tallato.data.net.CoroutineOvertureApi;
import co.tallato.data.net.OvertureRestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationSettingsRemoteEntityStoreImpl_Factory implements Factory<NotificationSettingsRemoteEntityStoreImpl> {
  private final Provider<Application> applicationProvider;

  /**
   * The REST and coroutine API providers have distinct types, so a call that swaps them does not
   * compile.
   */
  private final Provider<OvertureRestApi> overtureRestApiProvider;

  private final Provider<CoroutineOvertureApi> coroutineOvertureApiProvider;

  public NotificationSettingsRemoteEntityStoreImpl_Factory(Provider<Application> applicationProvider,
      Provider<OvertureRestApi> overtureRestApiProvider,
      Provider<CoroutineOvertureApi> coroutineOvertureApiProvider) {
    this.applicationProvider = applicationProvider;
    this.overtureRestApiProvider = overtureRestApiProvider;
    this.coroutineOvertureApiProvider = coroutineOvertureApiProvider;
  }

  /**
   * If any provider throws, the exception leaves this method and no store is created.
   */
  @Override
  public NotificationSettingsRemoteEntityStoreImpl get() {
    return new NotificationSettingsRemoteEntityStoreImpl(applicationProvider.get(), overtureRestApiProvider.get(), coroutineOvertureApiProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the same three providers.
   */
  public static NotificationSettingsRemoteEntityStoreImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<OvertureRestApi> overtureRestApiProvider,
      Provider<CoroutineOvertureApi> coroutineOvertureApiProvider) {
    return new NotificationSettingsRemoteEntityStoreImpl_Factory(applicationProvider, overtureRestApiProvider, coroutineOvertureApiProvider);
  }
}
