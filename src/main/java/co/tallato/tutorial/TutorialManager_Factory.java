/*
 * Dagger factory that builds a new TutorialManager on every get() from the SharedPreferences its
 * provider returns; newTutorialManager takes a ready SharedPreferences and skips the provider.
 */
package co.tallato.tutorial;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TutorialManager_Factory implements Factory<TutorialManager> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public TutorialManager_Factory(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public TutorialManager get() {
    // A new manager per call; they share state only through the preferences they are given.
    return new TutorialManager(sharedPreferencesProvider.get());
  }

  public static TutorialManager_Factory create(Provider<SharedPreferences> sharedPreferencesProvider) {
    return new TutorialManager_Factory(sharedPreferencesProvider);
  }

  public static TutorialManager newTutorialManager(SharedPreferences sharedPreferences) {
    return new TutorialManager(sharedPreferences);
  }
}
