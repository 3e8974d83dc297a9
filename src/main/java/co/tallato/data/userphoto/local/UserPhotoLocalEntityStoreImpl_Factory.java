/*
 * Supplies UserPhotoLocalEntityStoreImpl objects by combining the Application with a
 * UserPhotoDbHelper. Both are fetched from their providers on each get() call. create() only
 * captures the two providers and resolves neither.
 */
package co.tallato.data.userphoto.local;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserPhotoLocalEntityStoreImpl_Factory implements Factory<UserPhotoLocalEntityStoreImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<UserPhotoDbHelper> userPhotoDbHelperProvider;

  public UserPhotoLocalEntityStoreImpl_Factory(Provider<Application> applicationProvider,
      Provider<UserPhotoDbHelper> userPhotoDbHelperProvider) {
    this.applicationProvider = applicationProvider;
    this.userPhotoDbHelperProvider = userPhotoDbHelperProvider;
  }

  @Override
  public UserPhotoLocalEntityStoreImpl get() {
    // The constructor takes the application first and the database helper second, and the provider
    // calls follow that order.
    return new UserPhotoLocalEntityStoreImpl(applicationProvider.get(), userPhotoDbHelperProvider.get());
  }

  public static UserPhotoLocalEntityStoreImpl_Factory create(Provider<Application> applicationProvider,
      Provider<UserPhotoDbHelper> userPhotoDbHelperProvider) {
    return new UserPhotoLocalEntityStoreImpl_Factory(applicationProvider, userPhotoDbHelperProvider);
  }
}
