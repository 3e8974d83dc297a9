/*
 * Builds UserPhotoRepositoryImpl objects for Dagger from providers for the network manager and for
 * the remote and local photo stores. Each get() call takes one value from each provider and builds
 * a new repository with them. The three dependencies are therefore resolved when a repository is
 * requested, not when the factory is created.
 */
package co.tallato.data.userphoto;

import co.tallato.data.net.manager.NetworkManager;
import co.tallato.data.userphoto.local.UserPhotoLocalEntityStore;
import co.tallato.data.userphoto.remote.UserPhotoRemoteEntityStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserPhotoRepositoryImpl_Factory implements Factory<UserPhotoRepositoryImpl> {
  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<UserPhotoRemoteEntityStore> userPhotoRemoteEntityStoreProvider;

  private final Provider<UserPhotoLocalEntityStore> userPhotoLocalEntityStoreProvider;

  public UserPhotoRepositoryImpl_Factory(Provider<NetworkManager> networkManagerProvider,
      Provider<UserPhotoRemoteEntityStore> userPhotoRemoteEntityStoreProvider,
      Provider<UserPhotoLocalEntityStore> userPhotoLocalEntityStoreProvider) {
    this.networkManagerProvider = networkManagerProvider;
    this.userPhotoRemoteEntityStoreProvider = userPhotoRemoteEntityStoreProvider;
    this.userPhotoLocalEntityStoreProvider = userPhotoLocalEntityStoreProvider;
  }

  @Override
  public UserPhotoRepositoryImpl get() {
    // Nothing is cached here: two get() calls give two repositories, each holding whatever its
    // providers return at that moment.
    return new UserPhotoRepositoryImpl(networkManagerProvider.get(), userPhotoRemoteEntityStoreProvider.get(), userPhotoLocalEntityStoreProvider.get());
  }

  /**
   * Static entry point that only stores the providers; none of them is resolved here.
   */
  public static UserPhotoRepositoryImpl_Factory create(
      Provider<NetworkManager> networkManagerProvider,
      Provider<UserPhotoRemoteEntityStore> userPhotoRemoteEntityStoreProvider,
      Provider<UserPhotoLocalEntityStore> userPhotoLocalEntityStoreProvider) {
    return new UserPhotoRepositoryImpl_Factory(networkManagerProvider, userPhotoRemoteEntityStoreProvider, userPhotoLocalEntityStoreProvider);
  }
}
