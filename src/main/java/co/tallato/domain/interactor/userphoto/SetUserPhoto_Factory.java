/*
 * Dagger factory that builds a new SetUserPhoto on each get() from a repository provider and an
 * error handler provider; create only forwards to the constructor.
 */
package co.tallato.domain.interactor.userphoto;

import co.tallato.domain.model.common.ErrorHandler;
import co.tallato.domain.repository.UserPhotoRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetUserPhoto_Factory implements Factory<SetUserPhoto> {
  private final Provider<UserPhotoRepository> repositoryProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public SetUserPhoto_Factory(
      Provider<UserPhotoRepository> repositoryProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public SetUserPhoto get() {
    // A fresh instance per call, with both dependencies taken from their providers at that moment.
    return new SetUserPhoto(repositoryProvider.get(), errorHandlerProvider.get());
  }

  public static SetUserPhoto_Factory create(
      Provider<UserPhotoRepository> repositoryProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new SetUserPhoto_Factory(repositoryProvider, errorHandlerProvider);
  }
}
