/*
 * Supplies AnalyticsPlatformAdapter by calling AppModule.providesAnalyticsHandler on every get.
 * That method builds a new adapter around the application each time. The @Singleton on it means
 * the component, not this class, keeps a single instance. A null result throws.
 */
package co.tallato.di.modules;

import co.tallato.analytics.AnalyticsPlatformAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies AnalyticsPlatformAdapter through AppModule.providesAnalyticsHandler.
 */
public final class AppModule_ProvidesAnalyticsHandlerFactory implements Factory<AnalyticsPlatformAdapter> {
  private final AppModule module;

  public AppModule_ProvidesAnalyticsHandlerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AnalyticsPlatformAdapter get() {
    return Preconditions.checkNotNull(module.providesAnalyticsHandler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvidesAnalyticsHandlerFactory create(AppModule module) {
    return new AppModule_ProvidesAnalyticsHandlerFactory(module);
  }

  /**
   * Static route to the same call for a module already in hand.
   */
  public static AnalyticsPlatformAdapter proxyProvidesAnalyticsHandler(AppModule instance) {
    return Preconditions.checkNotNull(instance.providesAnalyticsHandler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
