/*
 * Returns AuthenticationLocalEntityStore values by taking an AuthenticationLocalEntityStoreImpl
 * from its provider and running it through
 * LocalEntityStoreModule.providesAuthenticationLocalEntityStore. Any null result is converted into
 * an exception. The static proxy offers the same module step for an impl passed in directly.
 */
package co.tallato.di.modules;

import co.tallato.data.authentication.local.AuthenticationLocalEntityStore;
import co.tallato.data.authentication.local.AuthenticationLocalEntityStoreImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies AuthenticationLocalEntityStore through
 * LocalEntityStoreModule.providesAuthenticationLocalEntityStore, handing it the
 * AuthenticationLocalEntityStoreImpl from its provider.
 */
public final class LocalEntityStoreModule_ProvidesAuthenticationLocalEntityStoreFactory implements Factory<AuthenticationLocalEntityStore> {
  /**
   * Module whose providesAuthenticationLocalEntityStore method produces each store returned by
   * get.
   */
  private final LocalEntityStoreModule module;

  /**
   * Consulted on every get. Whether callers share one instance is decided by this provider and the
   * module method, not here.
   */
  private final Provider<AuthenticationLocalEntityStoreImpl> authenticationLocalEntityStoreProvider;

  public LocalEntityStoreModule_ProvidesAuthenticationLocalEntityStoreFactory(LocalEntityStoreModule module, Provider<AuthenticationLocalEntityStoreImpl> authenticationLocalEntityStoreProvider) {
    this.module = module;
    this.authenticationLocalEntityStoreProvider = authenticationLocalEntityStoreProvider;
  }

  /**
   * First obtains the impl, then hands it to the module. If the module answers null,
   * Preconditions.checkNotNull throws a NullPointerException with the message below.
   */
  @Override
  public AuthenticationLocalEntityStore get() {
    return Preconditions.checkNotNull(module.providesAuthenticationLocalEntityStore(authenticationLocalEntityStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor. A null module or provider is accepted here and fails only when
   * get is called.
   */
  public static LocalEntityStoreModule_ProvidesAuthenticationLocalEntityStoreFactory create(LocalEntityStoreModule module, Provider<AuthenticationLocalEntityStoreImpl> authenticationLocalEntityStoreProvider) {
    return new LocalEntityStoreModule_ProvidesAuthenticationLocalEntityStoreFactory(module, authenticationLocalEntityStoreProvider);
  }

  /**
   * Takes an impl the caller already has, bypassing the provider, and enforces the same non-null
   * result as get.
   */
  public static AuthenticationLocalEntityStore proxyProvidesAuthenticationLocalEntityStore(LocalEntityStoreModule instance, AuthenticationLocalEntityStoreImpl authenticationLocalEntityStore) {
    return Preconditions.checkNotNull(instance.providesAuthenticationLocalEntityStore(authenticationLocalEntityStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
