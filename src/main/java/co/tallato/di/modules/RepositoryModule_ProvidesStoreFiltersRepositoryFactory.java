/*
 * Supplies the StoreFiltersRepository that the module's providesStoreFiltersRepository method
 * makes from a NewFiltersRepositoryImpl. get asks the stored provider for a
 * NewFiltersRepositoryImpl, hands it to the module and null-checks the answer. No result is
 * cached, so each get call repeats the path. proxyProvidesStoreFiltersRepository runs the module
 * call for a supplied NewFiltersRepositoryImpl.
 */
package co.tallato.di.modules;

import co.tallato.data.newStoreFilters.NewFiltersRepositoryImpl;
import co.tallato.domain.repository.StoreFiltersRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies StoreFiltersRepository through RepositoryModule.providesStoreFiltersRepository, handing
 * it the NewFiltersRepositoryImpl from its provider.
 */
public final class RepositoryModule_ProvidesStoreFiltersRepositoryFactory implements Factory<StoreFiltersRepository> {
  private final RepositoryModule module;

  /**
   * Yields the NewFiltersRepositoryImpl that the module adapts; read only inside get.
   */
  private final Provider<NewFiltersRepositoryImpl> newFiltersRepositoryProvider;

  public RepositoryModule_ProvidesStoreFiltersRepositoryFactory(RepositoryModule module, Provider<NewFiltersRepositoryImpl> newFiltersRepositoryProvider) {
    this.module = module;
    this.newFiltersRepositoryProvider = newFiltersRepositoryProvider;
  }

  @Override
  public StoreFiltersRepository get() {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.providesStoreFiltersRepository(newFiltersRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryModule_ProvidesStoreFiltersRepositoryFactory create(RepositoryModule module, Provider<NewFiltersRepositoryImpl> newFiltersRepositoryProvider) {
    return new RepositoryModule_ProvidesStoreFiltersRepositoryFactory(module, newFiltersRepositoryProvider);
  }

  public static StoreFiltersRepository proxyProvidesStoreFiltersRepository(RepositoryModule instance, NewFiltersRepositoryImpl newFiltersRepository) {
    return Preconditions.checkNotNull(instance.providesStoreFiltersRepository(newFiltersRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
