/*
 * Supplies UserPhotoRemoteEntityStore through
 * RemoteEntityStoreModule.providesUserPhotoRemoteEntityStore as a Dagger Factory. get asks the
 * stored provider for a UserPhotoRemoteEntityStoreImpl, passes it to the module method and returns
 * the result after confirming it is not null. The static create and proxy give two more ways into
 * the same call.
 */
package co.tallato.di.modules;

import co.tallato.data.userphoto.remote.UserPhotoRemoteEntityStore;
import co.tallato.data.userphoto.remote.UserPhotoRemoteEntityStoreImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies UserPhotoRemoteEntityStore through
 * RemoteEntityStoreModule.providesUserPhotoRemoteEntityStore, handing it the
 * UserPhotoRemoteEntityStoreImpl from its provider.
 */
public final class RemoteEntityStoreModule_ProvidesUserPhotoRemoteEntityStoreFactory implements Factory<UserPhotoRemoteEntityStore> {
  private final RemoteEntityStoreModule module;

  private final Provider<UserPhotoRemoteEntityStoreImpl> userPhotoRemoteEntityStoreProvider;

  public RemoteEntityStoreModule_ProvidesUserPhotoRemoteEntityStoreFactory(RemoteEntityStoreModule module, Provider<UserPhotoRemoteEntityStoreImpl> userPhotoRemoteEntityStoreProvider) {
    this.module = module;
    this.userPhotoRemoteEntityStoreProvider = userPhotoRemoteEntityStoreProvider;
  }

  /**
   * Every call goes back to the provider and the module, since no value is kept. A null answer
   * from the module is turned into a NullPointerException with the message below.
   */
  @Override
  public UserPhotoRemoteEntityStore get() {
    return Preconditions.checkNotNull(module.providesUserPhotoRemoteEntityStore(userPhotoRemoteEntityStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RemoteEntityStoreModule_ProvidesUserPhotoRemoteEntityStoreFactory create(RemoteEntityStoreModule module, Provider<UserPhotoRemoteEntityStoreImpl> userPhotoRemoteEntityStoreProvider) {
    return new RemoteEntityStoreModule_ProvidesUserPhotoRemoteEntityStoreFactory(module, userPhotoRemoteEntityStoreProvider);
  }

  /**
   * Takes the impl as an argument instead of a provider; the null rule is unchanged.
   */
  public static UserPhotoRemoteEntityStore proxyProvidesUserPhotoRemoteEntityStore(RemoteEntityStoreModule instance, UserPhotoRemoteEntityStoreImpl userPhotoRemoteEntityStore) {
    return Preconditions.checkNotNull(instance.providesUserPhotoRemoteEntityStore(userPhotoRemoteEntityStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
