/*
 * Gives Dagger a factory for AuthenticationLocalEntityStoreImpl. get() and
 * newAuthenticationLocalEntityStoreImpl each return a new, empty store, while create() hands out
 * the one shared factory.
 */
package co.tallato.data.authentication.local;

import dagger.internal.Factory;

/**
 * AuthenticationLocalEntityStoreImpl takes no arguments, so one factory instance serves every caller.
 */
public final class AuthenticationLocalEntityStoreImpl_Factory implements Factory<AuthenticationLocalEntityStoreImpl> {
  private static final AuthenticationLocalEntityStoreImpl_Factory INSTANCE = new AuthenticationLocalEntityStoreImpl_Factory();

  @Override
  public AuthenticationLocalEntityStoreImpl get() {
    // A new store is built on each call; the factory keeps no store of its own.
    return new AuthenticationLocalEntityStoreImpl();
  }

  public static AuthenticationLocalEntityStoreImpl_Factory create() {
    return INSTANCE;
  }

  public static AuthenticationLocalEntityStoreImpl newAuthenticationLocalEntityStoreImpl() {
    return new AuthenticationLocalEntityStoreImpl();
  }
}
