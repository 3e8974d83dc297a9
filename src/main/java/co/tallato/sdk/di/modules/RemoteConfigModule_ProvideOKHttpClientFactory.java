/*
 * Wraps the module's HTTP client method as a Dagger factory. Both get and the static proxy call
 * provideOKHttpClient and reject a null result through Preconditions.checkNotNull.
 */
package co.tallato.sdk.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

/**
 * Supplies the remote configuration's HTTP client from the module, with no other dependencies.
 */
public final class RemoteConfigModule_ProvideOKHttpClientFactory implements Factory<OkHttpClient> {
  private final RemoteConfigModule module;

  public RemoteConfigModule_ProvideOKHttpClientFactory(RemoteConfigModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    // get keeps no instance itself, so each call reaches the module and makes a new client.
    return Preconditions.checkNotNull(module.provideOKHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RemoteConfigModule_ProvideOKHttpClientFactory create(RemoteConfigModule module) {
    return new RemoteConfigModule_ProvideOKHttpClientFactory(module);
  }

  public static OkHttpClient proxyProvideOKHttpClient(RemoteConfigModule instance) {
    return Preconditions.checkNotNull(instance.provideOKHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
