/*
 * Calls AppModule.providesRxUtils on every get, which constructs a new RxUtils; a null return
 * throws. The component's singleton scope on that method, not this factory, is what lets
 * dependents share one instance.
 */
package co.tallato.di.modules;

import co.tallato.helpers.RxUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies RxUtils through AppModule.providesRxUtils.
 */
public final class AppModule_ProvidesRxUtilsFactory implements Factory<RxUtils> {
  private final AppModule module;

  public AppModule_ProvidesRxUtilsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public RxUtils get() {
    return Preconditions.checkNotNull(module.providesRxUtils(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvidesRxUtilsFactory create(AppModule module) {
    return new AppModule_ProvidesRxUtilsFactory(module);
  }

  /**
   * Static shortcut taking the module directly, with the same null check.
   */
  public static RxUtils proxyProvidesRxUtils(AppModule instance) {
    return Preconditions.checkNotNull(instance.providesRxUtils(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
