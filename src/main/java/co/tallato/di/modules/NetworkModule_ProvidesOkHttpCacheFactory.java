/*
 * Produces the OkHttp disk cache through NetworkModule.providesOkHttpCache. get() fetches the
 * Application from its provider and null-checks the Cache the module returns. The proxy method
 * takes the Application as an argument.
 */
package co.tallato.di.modules;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

/**
 * Supplies Cache through NetworkModule.providesOkHttpCache, handing it the Application from its
 * provider.
 */
public final class NetworkModule_ProvidesOkHttpCacheFactory implements Factory<Cache> {
  private final NetworkModule module;

  /**
   * The module uses only this Application's cacheDir, where it places the "http" subdirectory.
   */
  private final Provider<Application> applicationProvider;

  public NetworkModule_ProvidesOkHttpCacheFactory(NetworkModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Cache get() {
    // This gives a Cache in cacheDir/http capped at 10 * 1024 * 1024 = 10,485,760 bytes. Each call
    // creates a new Cache object over that same directory.
    return Preconditions.checkNotNull(module.providesOkHttpCache(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetworkModule_ProvidesOkHttpCacheFactory create(NetworkModule module, Provider<Application> applicationProvider) {
    return new NetworkModule_ProvidesOkHttpCacheFactory(module, applicationProvider);
  }

  /**
   * This uses the caller's Application and applies the same null rejection.
   */
  public static Cache proxyProvidesOkHttpCache(NetworkModule instance, Application application) {
    return Preconditions.checkNotNull(instance.providesOkHttpCache(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
