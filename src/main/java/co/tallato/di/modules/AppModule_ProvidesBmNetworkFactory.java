/*
 * Each get runs AppModule.providesBmNetwork, which constructs a new BMNetwork, and checks the
 * result for null. The factory keeps no instance, so sharing one network object depends on the
 * component caching it under the method's @Singleton.
 */
package co.tallato.di.modules;

import co.tallato.sdk.network_impl.BMNetwork;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies BMNetwork through AppModule.providesBmNetwork.
 */
public final class AppModule_ProvidesBmNetworkFactory implements Factory<BMNetwork> {
  private final AppModule module;

  public AppModule_ProvidesBmNetworkFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public BMNetwork get() {
    return Preconditions.checkNotNull(module.providesBmNetwork(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvidesBmNetworkFactory create(AppModule module) {
    return new AppModule_ProvidesBmNetworkFactory(module);
  }

  /**
   * Builds one BMNetwork straight from a module instance.
   */
  public static BMNetwork proxyProvidesBmNetwork(AppModule instance) {
    return Preconditions.checkNotNull(instance.providesBmNetwork(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
