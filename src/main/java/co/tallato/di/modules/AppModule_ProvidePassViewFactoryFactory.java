/*
 * Each get calls AppModule.providePassViewFactory, which is unscoped and builds a new
 * PassViewFactory around the application, so every call returns a fresh object. create and the
 * static proxy reach the same method, and a null result throws.
 */
package co.tallato.di.modules;

import co.tallato.use_tickets.passview.PassViewFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies PassViewFactory through AppModule.providePassViewFactory.
 */
public final class AppModule_ProvidePassViewFactoryFactory implements Factory<PassViewFactory> {
  private final AppModule module;

  public AppModule_ProvidePassViewFactoryFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public PassViewFactory get() {
    return Preconditions.checkNotNull(module.providePassViewFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvidePassViewFactoryFactory create(AppModule module) {
    return new AppModule_ProvidePassViewFactoryFactory(module);
  }

  /**
   * Use this when only the module is at hand, without building a factory.
   */
  public static PassViewFactory proxyProvidePassViewFactory(AppModule instance) {
    return Preconditions.checkNotNull(instance.providePassViewFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
