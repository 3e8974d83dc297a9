/*
 * Adapts the module's service method for Dagger. It pulls an OkHttpClient from the injected
 * provider and passes it in, so whoever supplies that provider decides whether the client is
 * shared.
 */
package co.tallato.sdk.di.modules;

import co.tallato.sdk.remote_config.RemoteConfigService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Builds the remote configuration service through the module from the HTTP client provider. The
 * client is fetched from its provider on each get().
 */
public final class RemoteConfigModule_ProvideRemoteConfigServiceFactory implements Factory<RemoteConfigService> {
  private final RemoteConfigModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public RemoteConfigModule_ProvideRemoteConfigServiceFactory(RemoteConfigModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public RemoteConfigService get() {
    // The provider is asked first, and then the module builds a fresh Retrofit instance around
    // that client. A null service throws NullPointerException here.
    return Preconditions.checkNotNull(module.provideRemoteConfigService(okHttpClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RemoteConfigModule_ProvideRemoteConfigServiceFactory create(
      RemoteConfigModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new RemoteConfigModule_ProvideRemoteConfigServiceFactory(module, okHttpClientProvider);
  }

  /**
   * Lets a caller that already has a client skip the provider and call the module directly, with
   * the same null check.
   */
  public static RemoteConfigService proxyProvideRemoteConfigService(RemoteConfigModule instance,
      OkHttpClient okHttpClient) {
    return Preconditions.checkNotNull(instance.provideRemoteConfigService(okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
