/*
 * Hands out the SDK's API client by calling AppModule.providesAPI on each get and rejecting a
 * null. What it returns is decided by RestClientImpl.getRestClient(true), not here. The static
 * proxy does the same for a given module.
 */
package co.tallato.di.modules;

import co.tallato.sdk.network_impl.API;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies API through AppModule.providesAPI.
 */
public final class AppModule_ProvidesAPIFactory implements Factory<API> {
  private final AppModule module;

  public AppModule_ProvidesAPIFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public API get() {
    return Preconditions.checkNotNull(module.providesAPI(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvidesAPIFactory create(AppModule module) {
    return new AppModule_ProvidesAPIFactory(module);
  }

  public static API proxyProvidesAPI(AppModule instance) {
    return Preconditions.checkNotNull(instance.providesAPI(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
