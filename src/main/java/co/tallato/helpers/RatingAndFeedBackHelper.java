package co.tallato.helpers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.afollestad.materialdialogs.MaterialDialog;

import co.tallato.R;
import co.tallato.sdk.model.config.AppRatingConfiguration;

import javax.inject.Inject;

/**
 * The store-rating prompt: the app counts its sessions, and once the organisation's
 * sessionsBeforePrompt is reached the tickets screen asks for a rating. Rating or sending
 * feedback ends the prompts; "Later" starts the count again.
 */
public class RatingAndFeedBackHelper {

  static final String PREFERENCES = "rating_and_feedback";
  static final String KEY_SESSION_COUNT = "session_count";
  static final String KEY_DONE = "rating_done";

  @Inject
  ConfHelper confHelper;

  private final Context context;
  private final SharedPreferences preferences;

  public RatingAndFeedBackHelper(Context context) {
    this.context = context;
    this.preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
  }

  /** One more session, unless the user has already rated or sent feedback. */
  public void checkAndUpdateTheCount() {
    if (!preferences.getBoolean(KEY_DONE, false)) {
      preferences.edit().putInt(KEY_SESSION_COUNT, preferences.getInt(KEY_SESSION_COUNT, 0) + 1).apply();
    }
  }

  /** Whether the prompt is due; null when the organisation asks for no ratings. */
  public Boolean checkDisplayRequired() {
    AppRatingConfiguration configuration = confHelper.getOrganization() != null
        ? confHelper.getOrganization().getAppRatingConfiguration() : null;
    if (configuration == null) {
      return null;
    }
    return !preferences.getBoolean(KEY_DONE, false)
        && preferences.getInt(KEY_SESSION_COUNT, 0) >= configuration.getSessionsBeforePrompt();
  }

  public void showRatingPopUP() {
    String appName = context.getString(R.string.app_name);
    new MaterialDialog.Builder(context)
        .title(context.getString(R.string.rating_popup_title, appName))
        .content(R.string.rating_popup_message)
        .positiveText(R.string.rating_popup_rate)
        .positiveColor(confHelper.getDataThemeAccentColor())
        .negativeText(R.string.rating_popup_feedback)
        .neutralText(R.string.rating_popup_later)
        .onPositive((dialog, which) -> {
          done();
          context.startActivity(new Intent(Intent.ACTION_VIEW,
              Uri.parse("market://details?id=" + context.getPackageName())));
        })
        .onNegative((dialog, which) -> {
          done();
          EmailIntentBuilder emailIntentBuilder = new EmailIntentBuilder(context);
          emailIntentBuilder.confHelper = confHelper;
          context.startActivity(emailIntentBuilder.build(context.getString(R.string.rating_feedback_subject, appName)));
        })
        .onNeutral((dialog, which) -> preferences.edit().putInt(KEY_SESSION_COUNT, 0).apply())
        .show();
  }

  private void done() {
    preferences.edit().putBoolean(KEY_DONE, true).apply();
  }
}
