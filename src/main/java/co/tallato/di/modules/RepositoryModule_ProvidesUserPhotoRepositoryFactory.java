/*
 * Builds a UserPhotoRepository by giving a UserPhotoRepositoryImpl to the module's
 * providesUserPhotoRepository method. The constructor and create only store the module and the
 * implementation's provider. get reads the provider, calls the module and checks the answer for
 * null before returning it. With no result stored, every get call repeats that path, while
 * proxyProvidesUserPhotoRepository does it for an implementation the caller passes.
 */
package co.tallato.di.modules;

import co.tallato.data.userphoto.UserPhotoRepositoryImpl;
import co.tallato.domain.repository.UserPhotoRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies UserPhotoRepository through RepositoryModule.providesUserPhotoRepository, handing it
 * the UserPhotoRepositoryImpl from its provider.
 */
public final class RepositoryModule_ProvidesUserPhotoRepositoryFactory implements Factory<UserPhotoRepository> {
  private final RepositoryModule module;

  private final Provider<UserPhotoRepositoryImpl> userPhotoRepositoryProvider;

  public RepositoryModule_ProvidesUserPhotoRepositoryFactory(RepositoryModule module, Provider<UserPhotoRepositoryImpl> userPhotoRepositoryProvider) {
    this.module = module;
    this.userPhotoRepositoryProvider = userPhotoRepositoryProvider;
  }

  @Override
  public UserPhotoRepository get() {
    // If the module returns null, a NullPointerException with this message is thrown.
    return Preconditions.checkNotNull(module.providesUserPhotoRepository(userPhotoRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryModule_ProvidesUserPhotoRepositoryFactory create(RepositoryModule module, Provider<UserPhotoRepositoryImpl> userPhotoRepositoryProvider) {
    return new RepositoryModule_ProvidesUserPhotoRepositoryFactory(module, userPhotoRepositoryProvider);
  }

  public static UserPhotoRepository proxyProvidesUserPhotoRepository(RepositoryModule instance, UserPhotoRepositoryImpl userPhotoRepository) {
    return Preconditions.checkNotNull(instance.providesUserPhotoRepository(userPhotoRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
