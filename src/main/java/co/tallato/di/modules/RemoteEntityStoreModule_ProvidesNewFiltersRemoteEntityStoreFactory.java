/*
 * Bridges RemoteEntityStoreModule.providesNewFiltersRemoteEntityStore to the Factory contract for
 * NewFiltersRemoteEntityStore. get fetches a NewFiltersRemoteEntityStoreImpl from the provider,
 * feeds it to the module method, and returns the value once it is confirmed non-null. The module
 * and provider sit in final fields and are read on every call.
 */
package co.tallato.di.modules;

import co.tallato.data.newStoreFilters.remote.NewFiltersRemoteEntityStore;
import co.tallato.data.newStoreFilters.remote.NewFiltersRemoteEntityStoreImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies NewFiltersRemoteEntityStore through
 * RemoteEntityStoreModule.providesNewFiltersRemoteEntityStore, handing it the
 * NewFiltersRemoteEntityStoreImpl from its provider.
 */
public final class RemoteEntityStoreModule_ProvidesNewFiltersRemoteEntityStoreFactory implements Factory<NewFiltersRemoteEntityStore> {
  private final RemoteEntityStoreModule module;

  private final Provider<NewFiltersRemoteEntityStoreImpl> newFiltersRemoteEntityStoreProvider;

  public RemoteEntityStoreModule_ProvidesNewFiltersRemoteEntityStoreFactory(RemoteEntityStoreModule module, Provider<NewFiltersRemoteEntityStoreImpl> newFiltersRemoteEntityStoreProvider) {
    this.module = module;
    this.newFiltersRemoteEntityStoreProvider = newFiltersRemoteEntityStoreProvider;
  }

  /**
   * Each call repeats both steps. Two calls may therefore yield two different stores unless the
   * provider or module returns a shared one. A null from the module becomes a
   * NullPointerException.
   */
  @Override
  public NewFiltersRemoteEntityStore get() {
    return Preconditions.checkNotNull(module.providesNewFiltersRemoteEntityStore(newFiltersRemoteEntityStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RemoteEntityStoreModule_ProvidesNewFiltersRemoteEntityStoreFactory create(RemoteEntityStoreModule module, Provider<NewFiltersRemoteEntityStoreImpl> newFiltersRemoteEntityStoreProvider) {
    return new RemoteEntityStoreModule_ProvidesNewFiltersRemoteEntityStoreFactory(module, newFiltersRemoteEntityStoreProvider);
  }

  /**
   * The caller supplies the impl directly; the null check on the result still applies.
   */
  public static NewFiltersRemoteEntityStore proxyProvidesNewFiltersRemoteEntityStore(RemoteEntityStoreModule instance, NewFiltersRemoteEntityStoreImpl newFiltersRemoteEntityStore) {
    return Preconditions.checkNotNull(instance.providesNewFiltersRemoteEntityStore(newFiltersRemoteEntityStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
