/*
 * Supplies NewFiltersLocalEntityStore by fetching a NewFiltersLocalEntityStoreImpl from its
 * provider and passing it to LocalEntityStoreModule.providersNewFiltersLocalEntityStore. A null
 * return is rejected with an exception. The static proxy repeats the module call for an impl that
 * the caller has already obtained.
 */
package co.tallato.di.modules;

import co.tallato.data.newStoreFilters.local.NewFiltersLocalEntityStore;
import co.tallato.data.newStoreFilters.local.NewFiltersLocalEntityStoreImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies NewFiltersLocalEntityStore through
 * LocalEntityStoreModule.providersNewFiltersLocalEntityStore, handing it the
 * NewFiltersLocalEntityStoreImpl from its provider.
 */
public final class LocalEntityStoreModule_ProvidersNewFiltersLocalEntityStoreFactory implements Factory<NewFiltersLocalEntityStore> {
  /**
   * Module instance that performs the conversion in providersNewFiltersLocalEntityStore.
   */
  private final LocalEntityStoreModule module;

  /**
   * Asked for an impl each time get runs, because this class holds on to no previous result.
   */
  private final Provider<NewFiltersLocalEntityStoreImpl> newFiltersLocalEntityStoreProvider;

  public LocalEntityStoreModule_ProvidersNewFiltersLocalEntityStoreFactory(LocalEntityStoreModule module, Provider<NewFiltersLocalEntityStoreImpl> newFiltersLocalEntityStoreProvider) {
    this.module = module;
    this.newFiltersLocalEntityStoreProvider = newFiltersLocalEntityStoreProvider;
  }

  /**
   * The provider call finishes before the module method starts. A null from the module triggers a
   * NullPointerException carrying the message below.
   */
  @Override
  public NewFiltersLocalEntityStore get() {
    return Preconditions.checkNotNull(module.providersNewFiltersLocalEntityStore(newFiltersLocalEntityStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form of the constructor. Both references are kept as given, without checks.
   */
  public static LocalEntityStoreModule_ProvidersNewFiltersLocalEntityStoreFactory create(LocalEntityStoreModule module, Provider<NewFiltersLocalEntityStoreImpl> newFiltersLocalEntityStoreProvider) {
    return new LocalEntityStoreModule_ProvidersNewFiltersLocalEntityStoreFactory(module, newFiltersLocalEntityStoreProvider);
  }

  /**
   * Works without any provider: the given impl goes straight to the module method, and the result
   * must be non-null.
   */
  public static NewFiltersLocalEntityStore proxyProvidersNewFiltersLocalEntityStore(LocalEntityStoreModule instance, NewFiltersLocalEntityStoreImpl newFiltersLocalEntityStore) {
    return Preconditions.checkNotNull(instance.providersNewFiltersLocalEntityStore(newFiltersLocalEntityStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
