/*
 * Exposes a FareCappingLocalEntityStoreImpl as the FareCappingLocalEntityStore type by passing the
 * provider's instance through LocalEntityStoreModule.provideFareCappingLocalEntityStore. The
 * result of that method is checked for null before it is returned. The check applies both on the
 * get() path and on the static path, which takes a ready implementation.
 */
package co.tallato.di.modules;

import co.tallato.data.fare_capping.local.FareCappingLocalEntityStore;
import co.tallato.data.fare_capping.local.FareCappingLocalEntityStoreImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocalEntityStoreModule_ProvideFareCappingLocalEntityStoreFactory
    implements Factory<FareCappingLocalEntityStore> {
  private final LocalEntityStoreModule module;

  /**
   * Queried once per get() call; this class does not hold on to what it returns.
   */
  private final Provider<FareCappingLocalEntityStoreImpl> localEntityStoreProvider;

  public LocalEntityStoreModule_ProvideFareCappingLocalEntityStoreFactory(
      LocalEntityStoreModule module,
      Provider<FareCappingLocalEntityStoreImpl> localEntityStoreProvider) {
    this.module = module;
    this.localEntityStoreProvider = localEntityStoreProvider;
  }

  /**
   * Each call first fetches the implementation, then passes it to the module method, then checks
   * the returned store. A null store throws a NullPointerException with the message below rather
   * than reaching callers.
   */
  @Override
  public FareCappingLocalEntityStore get() {
    return Preconditions.checkNotNull(
        module.provideFareCappingLocalEntityStore(localEntityStoreProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LocalEntityStoreModule_ProvideFareCappingLocalEntityStoreFactory
      create(
          LocalEntityStoreModule module,
          Provider<FareCappingLocalEntityStoreImpl> localEntityStoreProvider) {
    return new LocalEntityStoreModule_ProvideFareCappingLocalEntityStoreFactory(
        module, localEntityStoreProvider);
  }

  /**
   * Proxies {@link LocalEntityStoreModule#provideFareCappingLocalEntityStore(FareCappingLocalEntityStoreImpl)}.
   */
  public static FareCappingLocalEntityStore proxyProvideFareCappingLocalEntityStore(
      LocalEntityStoreModule instance, FareCappingLocalEntityStoreImpl localEntityStore) {
    return Preconditions.checkNotNull(
        instance.provideFareCappingLocalEntityStore(localEntityStore),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
