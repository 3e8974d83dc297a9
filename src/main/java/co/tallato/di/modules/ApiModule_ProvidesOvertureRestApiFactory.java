/*
 * Delivers an OvertureRestApi by handing the Retrofit from retrofitProvider to
 * ApiModule.providesOvertureRestApi whenever get is called, and it refuses a null result. The
 * module and provider are fixed at construction; create and the static proxy are shorthand for the
 * same work.
 */
package co.tallato.di.modules;

import co.tallato.data.net.OvertureRestApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies OvertureRestApi through ApiModule.providesOvertureRestApi, handing it the Retrofit from
 * its provider.
 */
public final class ApiModule_ProvidesOvertureRestApiFactory implements Factory<OvertureRestApi> {
  private final ApiModule module;

  /**
   * Kept as a provider so that the Retrofit's own binding decides whether it is shared.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvidesOvertureRestApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public OvertureRestApi get() {
    // A null result throws NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.providesOvertureRestApi(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiModule_ProvidesOvertureRestApiFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvidesOvertureRestApiFactory(module, retrofitProvider);
  }

  public static OvertureRestApi proxyProvidesOvertureRestApi(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.providesOvertureRestApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
