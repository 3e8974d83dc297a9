/*
 * Exposes a FareCappingRemoteEntityStoreImpl as FareCappingRemoteEntityStore through
 * RemoteEntityStoreModule.providesFareCappingRemoteEntityStore. get() fetches the implementation
 * from entityStoreProvider, passes it to the module and returns the result only when it is
 * non-null. The static proxy does the same with an implementation the caller supplies.
 */
package co.tallato.di.modules;

import co.tallato.data.fare_capping.remote.FareCappingRemoteEntityStore;
import co.tallato.data.fare_capping.remote.FareCappingRemoteEntityStoreImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RemoteEntityStoreModule_ProvidesFareCappingRemoteEntityStoreFactory
    implements Factory<FareCappingRemoteEntityStore> {
  private final RemoteEntityStoreModule module;

  private final Provider<FareCappingRemoteEntityStoreImpl> entityStoreProvider;

  public RemoteEntityStoreModule_ProvidesFareCappingRemoteEntityStoreFactory(
      RemoteEntityStoreModule module,
      Provider<FareCappingRemoteEntityStoreImpl> entityStoreProvider) {
    this.module = module;
    this.entityStoreProvider = entityStoreProvider;
  }

  /**
   * Each call repeats the provider lookup and the module call, since no result is stored. A null
   * store throws a NullPointerException with the message below.
   */
  @Override
  public FareCappingRemoteEntityStore get() {
    return Preconditions.checkNotNull(
        module.providesFareCappingRemoteEntityStore(entityStoreProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Stores its arguments only; nothing is resolved until get().
   */
  public static RemoteEntityStoreModule_ProvidesFareCappingRemoteEntityStoreFactory create(
      RemoteEntityStoreModule module,
      Provider<FareCappingRemoteEntityStoreImpl> entityStoreProvider) {
    return new RemoteEntityStoreModule_ProvidesFareCappingRemoteEntityStoreFactory(
        module, entityStoreProvider);
  }

  /**
   * Proxies {@link RemoteEntityStoreModule#providesFareCappingRemoteEntityStore(FareCappingRemoteEntityStoreImpl)}.
   */
  public static FareCappingRemoteEntityStore proxyProvidesFareCappingRemoteEntityStore(
      RemoteEntityStoreModule instance, FareCappingRemoteEntityStoreImpl entityStore) {
    // Needs no factory instance; the caller supplies both the module and the implementation.
    return Preconditions.checkNotNull(
        instance.providesFareCappingRemoteEntityStore(entityStore),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
