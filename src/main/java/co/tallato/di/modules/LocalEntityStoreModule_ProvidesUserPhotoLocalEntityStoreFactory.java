/*
 * Supplies UserPhotoLocalEntityStore values by requesting a UserPhotoLocalEntityStoreImpl from its
 * provider and passing it to LocalEntityStoreModule.providesUserPhotoLocalEntityStore. A null
 * result is refused with an exception. The static proxy runs the identical module call for an impl
 * the caller already has.
 */
package co.tallato.di.modules;

import co.tallato.data.userphoto.local.UserPhotoLocalEntityStore;
import co.tallato.data.userphoto.local.UserPhotoLocalEntityStoreImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies UserPhotoLocalEntityStore through
 * LocalEntityStoreModule.providesUserPhotoLocalEntityStore, handing it the
 * UserPhotoLocalEntityStoreImpl from its provider.
 */
public final class LocalEntityStoreModule_ProvidesUserPhotoLocalEntityStoreFactory implements Factory<UserPhotoLocalEntityStore> {
  /**
   * Owner of providesUserPhotoLocalEntityStore, which each get call delegates to.
   */
  private final LocalEntityStoreModule module;

  /**
   * Consulted afresh on every get, since this class caches nothing.
   */
  private final Provider<UserPhotoLocalEntityStoreImpl> userPhotoLocalEntityStoreProvider;

  public LocalEntityStoreModule_ProvidesUserPhotoLocalEntityStoreFactory(LocalEntityStoreModule module, Provider<UserPhotoLocalEntityStoreImpl> userPhotoLocalEntityStoreProvider) {
    this.module = module;
    this.userPhotoLocalEntityStoreProvider = userPhotoLocalEntityStoreProvider;
  }

  /**
   * The provider runs before the module method. A null from the module makes
   * Preconditions.checkNotNull throw a NullPointerException with the message below.
   */
  @Override
  public UserPhotoLocalEntityStore get() {
    return Preconditions.checkNotNull(module.providesUserPhotoLocalEntityStore(userPhotoLocalEntityStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor. Both references are stored without checks.
   */
  public static LocalEntityStoreModule_ProvidesUserPhotoLocalEntityStoreFactory create(LocalEntityStoreModule module, Provider<UserPhotoLocalEntityStoreImpl> userPhotoLocalEntityStoreProvider) {
    return new LocalEntityStoreModule_ProvidesUserPhotoLocalEntityStoreFactory(module, userPhotoLocalEntityStoreProvider);
  }

  /**
   * Bypasses the provider, so the caller chooses the impl given to the module. The null rule is
   * the same as in get.
   */
  public static UserPhotoLocalEntityStore proxyProvidesUserPhotoLocalEntityStore(LocalEntityStoreModule instance, UserPhotoLocalEntityStoreImpl userPhotoLocalEntityStore) {
    return Preconditions.checkNotNull(instance.providesUserPhotoLocalEntityStore(userPhotoLocalEntityStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
