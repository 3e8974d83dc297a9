/*
 * Dagger factory that builds a new GetUserPhoto from a repository provider and an error handler
 * provider on each get(); create is a static shorthand for the constructor.
 */
package co.tallato.domain.interactor.userphoto;

import co.tallato.domain.model.common.ErrorHandler;
import co.tallato.domain.repository.UserPhotoRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetUserPhoto_Factory implements Factory<GetUserPhoto> {
  private final Provider<UserPhotoRepository> repositoryProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public GetUserPhoto_Factory(
      Provider<UserPhotoRepository> repositoryProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public GetUserPhoto get() {
    // Both providers are queried on every call, so no instance is cached by this factory.
    return new GetUserPhoto(repositoryProvider.get(), errorHandlerProvider.get());
  }

  public static GetUserPhoto_Factory create(
      Provider<UserPhotoRepository> repositoryProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new GetUserPhoto_Factory(repositoryProvider, errorHandlerProvider);
  }
}
