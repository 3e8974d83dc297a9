/*
 * Turns a FareCappingRepositoryImpl from a provider into the FareCappingRepository interface by
 * calling RepositoryModule.providesFareCappingRepository. The module and the provider are captured
 * at construction, and resolution happens lazily in get(). Any null the module returns is refused
 * with a NullPointerException.
 */
package co.tallato.di.modules;

import co.tallato.data.fare_capping.FareCappingRepositoryImpl;
import co.tallato.domain.repository.FareCappingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesFareCappingRepositoryFactory implements Factory<FareCappingRepository> {
  private final RepositoryModule module;

  /**
   * Provider of the FareCappingRepositoryImpl, despite its field name. get() reads from it on
   * every call.
   */
  private final Provider<FareCappingRepositoryImpl> fareMediumRepositoryProvider;

  public RepositoryModule_ProvidesFareCappingRepositoryFactory(RepositoryModule module,
      Provider<FareCappingRepositoryImpl> fareMediumRepositoryProvider) {
    this.module = module;
    this.fareMediumRepositoryProvider = fareMediumRepositoryProvider;
  }

  /**
   * Resolves the implementation, lets the module return the repository, then checks it is not
   * null. This class keeps no state between calls.
   */
  @Override
  public FareCappingRepository get() {
    return Preconditions.checkNotNull(module.providesFareCappingRepository(fareMediumRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only wraps the arguments in a new factory, so no dependency is touched yet.
   */
  public static RepositoryModule_ProvidesFareCappingRepositoryFactory create(RepositoryModule module,
      Provider<FareCappingRepositoryImpl> fareMediumRepositoryProvider) {
    return new RepositoryModule_ProvidesFareCappingRepositoryFactory(module, fareMediumRepositoryProvider);
  }

  /**
   * Runs the module method on an implementation passed in directly, bypassing the provider, with
   * the same null check.
   */
  public static FareCappingRepository proxyProvidesFareCappingRepository(RepositoryModule instance,
      FareCappingRepositoryImpl fareMediumRepository) {
    return Preconditions.checkNotNull(instance.providesFareCappingRepository(fareMediumRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
