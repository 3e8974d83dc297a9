/*
 * Supplies ProductsRemoteStoreImpl to Dagger from providers of the application, the REST API and
 * the coroutine API. create() wraps the providers in a new factory, get() reads each one and
 * builds a store, and the static helper builds a store from values already at hand.
 */
package co.tallato.data.product.remote;

import android.app.Application;

import co.tallato.data.net.CoroutineOvertureApi;
import co.tallato.data.net.OvertureRestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds ProductsRemoteStoreImpl from its providers on every get(); nothing is kept between calls.
 */
public final class ProductsRemoteStoreImpl_Factory implements Factory<ProductsRemoteStoreImpl> {
  /**
   * Holding providers defers reading each dependency until get() runs, so each store receives
   * whatever its providers return at that moment.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<OvertureRestApi> overtureRestApiProvider;

  private final Provider<CoroutineOvertureApi> coroutineOvertureApiProvider;

  public ProductsRemoteStoreImpl_Factory(Provider<Application> applicationProvider, Provider<OvertureRestApi> overtureRestApiProvider, Provider<CoroutineOvertureApi> coroutineOvertureApiProvider) {
    this.applicationProvider = applicationProvider;
    this.overtureRestApiProvider = overtureRestApiProvider;
    this.coroutineOvertureApiProvider = coroutineOvertureApiProvider;
  }

  @Override
  public ProductsRemoteStoreImpl get() {
    // Argument order follows the store's constructor: application, REST API, coroutine API.
    return new ProductsRemoteStoreImpl(applicationProvider.get(), overtureRestApiProvider.get(), coroutineOvertureApiProvider.get());
  }

  public static ProductsRemoteStoreImpl_Factory create(Provider<Application> applicationProvider, Provider<OvertureRestApi> overtureRestApiProvider, Provider<CoroutineOvertureApi> coroutineOvertureApiProvider) {
    return new ProductsRemoteStoreImpl_Factory(applicationProvider, overtureRestApiProvider, coroutineOvertureApiProvider);
  }

  /**
   * Constructs a store directly from values, for callers that hold no providers; no factory is
   * involved.
   */
  public static ProductsRemoteStoreImpl newProductsRemoteStoreImpl(Application application, OvertureRestApi overtureRestApi, CoroutineOvertureApi coroutineOvertureApi) {
    return new ProductsRemoteStoreImpl(application, overtureRestApi, coroutineOvertureApi);
  }
}
