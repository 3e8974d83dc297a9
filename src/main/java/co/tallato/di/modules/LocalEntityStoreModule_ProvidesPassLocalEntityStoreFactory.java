/*
 * Hands out PassesLocalEntityStore values by fetching a PassesLocalEntityStoreImpl from its
 * provider and passing it to LocalEntityStoreModule.providesPassLocalEntityStore. A null result is
 * rejected with an exception. The static proxy makes the identical module call with an impl the
 * caller provides.
 */
package co.tallato.di.modules;

import co.tallato.data.passes.local.PassesLocalEntityStore;
import co.tallato.data.passes.local.PassesLocalEntityStoreImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies PassesLocalEntityStore through LocalEntityStoreModule.providesPassLocalEntityStore,
 * handing it the PassesLocalEntityStoreImpl from its provider.
 */
public final class LocalEntityStoreModule_ProvidesPassLocalEntityStoreFactory implements Factory<PassesLocalEntityStore> {
  /**
   * Module instance whose providesPassLocalEntityStore method turns each impl into a store.
   */
  private final LocalEntityStoreModule module;

  /**
   * Asked again on every get, since nothing is kept between calls.
   */
  private final Provider<PassesLocalEntityStoreImpl> passesLocalEntityStoreProvider;

  public LocalEntityStoreModule_ProvidesPassLocalEntityStoreFactory(LocalEntityStoreModule module, Provider<PassesLocalEntityStoreImpl> passesLocalEntityStoreProvider) {
    this.module = module;
    this.passesLocalEntityStoreProvider = passesLocalEntityStoreProvider;
  }

  /**
   * The provider call completes before the module is invoked. If the module returns null,
   * checkNotNull throws a NullPointerException with the message below.
   */
  @Override
  public PassesLocalEntityStore get() {
    return Preconditions.checkNotNull(module.providesPassLocalEntityStore(passesLocalEntityStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor. A null argument is stored and fails only on get.
   */
  public static LocalEntityStoreModule_ProvidesPassLocalEntityStoreFactory create(LocalEntityStoreModule module, Provider<PassesLocalEntityStoreImpl> passesLocalEntityStoreProvider) {
    return new LocalEntityStoreModule_ProvidesPassLocalEntityStoreFactory(module, passesLocalEntityStoreProvider);
  }

  /**
   * Uses the given impl in place of the provider and enforces the same non-null result as get.
   */
  public static PassesLocalEntityStore proxyProvidesPassLocalEntityStore(LocalEntityStoreModule instance, PassesLocalEntityStoreImpl passesLocalEntityStore) {
    return Preconditions.checkNotNull(instance.providesPassLocalEntityStore(passesLocalEntityStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
