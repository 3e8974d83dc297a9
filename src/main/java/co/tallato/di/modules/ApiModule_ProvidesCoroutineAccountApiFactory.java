/*
 * Builds a CoroutineAccountApi each time get runs: it asks the provider for a Retrofit, gives it
 * to ApiModule.providesCoroutineAccountApi and checks the result for null. Any reuse of one
 * instance comes from the component's @Singleton handling, not from this class.
 */
package co.tallato.di.modules;

import co.tallato.data.net.CoroutineAccountApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies CoroutineAccountApi through ApiModule.providesCoroutineAccountApi, handing it the
 * Retrofit from its provider.
 */
public final class ApiModule_ProvidesCoroutineAccountApiFactory implements Factory<CoroutineAccountApi> {
  private final ApiModule module;

  /**
   * Only the provider is stored, so the Retrofit is resolved at each get rather than at
   * construction.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvidesCoroutineAccountApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CoroutineAccountApi get() {
    return Preconditions.checkNotNull(module.providesCoroutineAccountApi(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiModule_ProvidesCoroutineAccountApiFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvidesCoroutineAccountApiFactory(module, retrofitProvider);
  }

  /**
   * Skips the provider for callers that already have the Retrofit.
   */
  public static CoroutineAccountApi proxyProvidesCoroutineAccountApi(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.providesCoroutineAccountApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
