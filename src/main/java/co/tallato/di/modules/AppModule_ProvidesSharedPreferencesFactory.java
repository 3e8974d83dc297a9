/*
 * Hands out the application's default SharedPreferences. Each get calls
 * AppModule.providesSharedPreferences, which calls PreferenceManager.getDefaultSharedPreferences
 * with the application, and rejects a null. Everything written through it lands in that one
 * default preference file.
 */
package co.tallato.di.modules;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies SharedPreferences through AppModule.providesSharedPreferences.
 */
public final class AppModule_ProvidesSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final AppModule module;

  public AppModule_ProvidesSharedPreferencesFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    return Preconditions.checkNotNull(module.providesSharedPreferences(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvidesSharedPreferencesFactory create(AppModule module) {
    return new AppModule_ProvidesSharedPreferencesFactory(module);
  }

  /**
   * Same lookup for a module already in hand.
   */
  public static SharedPreferences proxyProvidesSharedPreferences(AppModule instance) {
    return Preconditions.checkNotNull(instance.providesSharedPreferences(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
