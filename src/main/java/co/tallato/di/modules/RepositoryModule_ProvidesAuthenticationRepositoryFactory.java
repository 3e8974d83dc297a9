/*
 * Hands out the AuthenticationRepository built by the module's providesAuthenticationRepository
 * method from an AuthenticationRepositoryImpl. The factory holds only the module and the
 * implementation's provider, both set once at construction. get reads the provider at call time,
 * feeds the module method and returns its answer once checkNotNull has passed it. Because no
 * result is stored, repeated get calls reach the provider and the module each time.
 */
package co.tallato.di.modules;

import co.tallato.data.authentication.AuthenticationRepositoryImpl;
import co.tallato.domain.repository.AuthenticationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies AuthenticationRepository through RepositoryModule.providesAuthenticationRepository,
 * handing it the AuthenticationRepositoryImpl from its provider.
 */
public final class RepositoryModule_ProvidesAuthenticationRepositoryFactory implements Factory<AuthenticationRepository> {
  private final RepositoryModule module;

  /**
   * Read lazily inside get, so building this factory does not yet request an implementation.
   */
  private final Provider<AuthenticationRepositoryImpl> authenticationRepositoryProvider;

  public RepositoryModule_ProvidesAuthenticationRepositoryFactory(RepositoryModule module, Provider<AuthenticationRepositoryImpl> authenticationRepositoryProvider) {
    this.module = module;
    this.authenticationRepositoryProvider = authenticationRepositoryProvider;
  }

  @Override
  public AuthenticationRepository get() {
    return Preconditions.checkNotNull(module.providesAuthenticationRepository(authenticationRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryModule_ProvidesAuthenticationRepositoryFactory create(RepositoryModule module, Provider<AuthenticationRepositoryImpl> authenticationRepositoryProvider) {
    return new RepositoryModule_ProvidesAuthenticationRepositoryFactory(module, authenticationRepositoryProvider);
  }

  /**
   * Same null check as get, but the caller supplies the implementation directly, skipping the
   * provider.
   */
  public static AuthenticationRepository proxyProvidesAuthenticationRepository(RepositoryModule instance, AuthenticationRepositoryImpl authenticationRepository) {
    return Preconditions.checkNotNull(instance.providesAuthenticationRepository(authenticationRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
