/*
 * Yields an AccountRestApi on every get by pulling a Retrofit from the provider and passing it to
 * ApiModule's provides method; nothing here caches the result. create builds the same factory
 * statically, and the proxy method calls the module with a Retrofit already in hand.
 */
package co.tallato.di.modules;

import co.tallato.data.net.AccountRestApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies AccountRestApi through ApiModule.providesAccountRestApi, handing it the Retrofit from
 * its provider.
 */
public final class ApiModule_ProvidesAccountRestApiFactory implements Factory<AccountRestApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvidesAccountRestApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AccountRestApi get() {
    // A null from the module throws NullPointerException with this message instead of reaching the
    // dependent.
    return Preconditions.checkNotNull(module.providesAccountRestApi(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiModule_ProvidesAccountRestApiFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvidesAccountRestApiFactory(module, retrofitProvider);
  }

  public static AccountRestApi proxyProvidesAccountRestApi(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.providesAccountRestApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
