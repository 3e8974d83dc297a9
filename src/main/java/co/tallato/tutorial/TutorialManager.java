package co.tallato.tutorial;

import android.content.SharedPreferences;

import javax.inject.Inject;

/**
 * Remembers the app's one-time tutorials: the ticket-storage tutorial of the tickets screen is
 * offered once per app launch until the user confirms it ("Got it").
 */
public class TutorialManager {

  static final String KEY_APP_LAUNCHED = "tutorial_app_launched";
  static final String KEY_PASS_TUTORIAL_SHOWN = "tutorial_pass_tutorial_shown";

  private final SharedPreferences sharedPreferences;

  @Inject
  public TutorialManager(SharedPreferences sharedPreferences) {
    this.sharedPreferences = sharedPreferences;
  }

  /** A new launch of the app (the splash screen): tutorials not yet confirmed may show again. */
  public void setAppLaunched() {
    sharedPreferences.edit().putBoolean(KEY_APP_LAUNCHED, true).apply();
  }

  /** The tutorial was put off ("Show me later"): not again in this launch. */
  public void setAppLaunchedFalse() {
    sharedPreferences.edit().putBoolean(KEY_APP_LAUNCHED, false).apply();
  }

  /** The user confirmed the ticket-storage tutorial ("Got it"): never again. */
  public void setPassTutorialShown() {
    sharedPreferences.edit().putBoolean(KEY_PASS_TUTORIAL_SHOWN, true).putBoolean(KEY_APP_LAUNCHED, false).apply();
  }
}
