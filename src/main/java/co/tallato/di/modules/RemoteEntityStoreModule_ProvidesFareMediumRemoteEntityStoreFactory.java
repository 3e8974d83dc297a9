/*
 * Adapts RemoteEntityStoreModule.providesFareMediumRemoteEntityStore to Dagger's Factory
 * interface. On each get it pulls a FareMediumRemoteEntityStoreImpl from the stored provider,
 * hands it to the module method, and returns the result only after a null check. The static create
 * and proxy methods reach the same call by other routes: create as a factory method, and proxy
 * with an impl the caller already holds.
 */
package co.tallato.di.modules;

import co.tallato.data.fare_medium.remote.FareMediumRemoteEntityStore;
import co.tallato.data.fare_medium.remote.FareMediumRemoteEntityStoreImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies FareMediumRemoteEntityStore through
 * RemoteEntityStoreModule.providesFareMediumRemoteEntityStore, handing it the
 * FareMediumRemoteEntityStoreImpl from its provider.
 */
public final class RemoteEntityStoreModule_ProvidesFareMediumRemoteEntityStoreFactory implements Factory<FareMediumRemoteEntityStore> {
  private final RemoteEntityStoreModule module;

  private final Provider<FareMediumRemoteEntityStoreImpl> fareMediumRemoteEntityStoreProvider;

  public RemoteEntityStoreModule_ProvidesFareMediumRemoteEntityStoreFactory(RemoteEntityStoreModule module, Provider<FareMediumRemoteEntityStoreImpl> fareMediumRemoteEntityStoreProvider) {
    this.module = module;
    this.fareMediumRemoteEntityStoreProvider = fareMediumRemoteEntityStoreProvider;
  }

  /**
   * Nothing is cached here. Each call asks the provider again and re-runs the module method, so
   * any reuse must come from the provider or from whatever wraps this factory. A null result
   * throws NullPointerException.
   */
  @Override
  public FareMediumRemoteEntityStore get() {
    return Preconditions.checkNotNull(module.providesFareMediumRemoteEntityStore(fareMediumRemoteEntityStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RemoteEntityStoreModule_ProvidesFareMediumRemoteEntityStoreFactory create(RemoteEntityStoreModule module, Provider<FareMediumRemoteEntityStoreImpl> fareMediumRemoteEntityStoreProvider) {
    return new RemoteEntityStoreModule_ProvidesFareMediumRemoteEntityStoreFactory(module, fareMediumRemoteEntityStoreProvider);
  }

  /**
   * Same null-checked module call, but no provider is involved.
   */
  public static FareMediumRemoteEntityStore proxyProvidesFareMediumRemoteEntityStore(RemoteEntityStoreModule instance, FareMediumRemoteEntityStoreImpl fareMediumRemoteEntityStore) {
    return Preconditions.checkNotNull(instance.providesFareMediumRemoteEntityStore(fareMediumRemoteEntityStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
