package co.tallato.data.fare_medium.local;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * FareMediumDbHelper is package-private, so callers outside this package hold this factory as a
 * raw Provider; newFareMediumDbHelper hands the helper out as Object for the same reason.
 */
public final class FareMediumDbHelper_Factory implements Factory<FareMediumDbHelper> {
  private final Provider<Application> contextProvider;

  public FareMediumDbHelper_Factory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FareMediumDbHelper get() {
    return new FareMediumDbHelper(contextProvider.get());
  }

  public static FareMediumDbHelper_Factory create(Provider<Application> contextProvider) {
    return new FareMediumDbHelper_Factory(contextProvider);
  }

  public static Object newFareMediumDbHelper(Application context) {
    return new FareMediumDbHelper(context);
  }
}
