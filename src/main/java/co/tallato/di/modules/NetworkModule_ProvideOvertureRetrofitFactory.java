/*
 * Supplies the Overture Retrofit by handing NetworkModule.provideOvertureRetrofit an OkHttpClient
 * and Gson drawn from their providers, and rejects a null result with a NullPointerException
 * carrying the message shown.
 */
package co.tallato.di.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Supplies Retrofit through NetworkModule.provideOvertureRetrofit, handing it the OkHttpClient and
 * Gson from their providers.
 */
public final class NetworkModule_ProvideOvertureRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  public NetworkModule_ProvideOvertureRetrofitFactory(NetworkModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    // Nothing is cached here: each get draws from both providers and builds through the module
    // again, so reuse of one instance rests with whoever holds this factory.
    return Preconditions.checkNotNull(module.provideOvertureRetrofit(okHttpClientProvider.get(), gsonProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetworkModule_ProvideOvertureRetrofitFactory create(NetworkModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
    return new NetworkModule_ProvideOvertureRetrofitFactory(module, okHttpClientProvider, gsonProvider);
  }

  /**
   * Same null check as get, but takes ready-made values instead of providers, for callers that
   * already hold them.
   */
  public static Retrofit proxyProvideOvertureRetrofit(NetworkModule instance, OkHttpClient okHttpClient, Gson gson) {
    return Preconditions.checkNotNull(instance.provideOvertureRetrofit(okHttpClient, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
