/*
 * Creates UserPhotoDbHelper objects from a provider of the Application. The application is read
 * only when get() is called, and every call builds a new helper.
 */
package co.tallato.data.userphoto.local;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserPhotoDbHelper_Factory implements Factory<UserPhotoDbHelper> {
  private final Provider<Application> applicationProvider;

  public UserPhotoDbHelper_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public UserPhotoDbHelper get() {
    return new UserPhotoDbHelper(applicationProvider.get());
  }

  public static UserPhotoDbHelper_Factory create(Provider<Application> applicationProvider) {
    return new UserPhotoDbHelper_Factory(applicationProvider);
  }
}
