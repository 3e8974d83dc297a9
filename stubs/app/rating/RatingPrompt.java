package app.rating;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import de.talnolor.android.R;

/**
 * Stand-in for the trip-planner library's rating prompt (outside code, not served): counts the
 * visits of a screen and, once a count is reached, asks the user once to rate the app in the
 * store.
 */
public class RatingPrompt {
    private final Context context;
    private final SharedPreferences prefs;

    private RatingPrompt(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("talnolor_rating", Context.MODE_PRIVATE);
    }

    public static RatingPrompt get(Context context) {
        return new RatingPrompt(context);
    }

    /** Counts a visit; at the {@code visits}-th one the prompt shows, and never again after. */
    public void showIfDue(int visits) {
        if (prefs.getBoolean("asked", false)) return;
        int count = prefs.getInt("visits", 0) + 1;
        prefs.edit().putInt("visits", count).apply();
        if (count < visits) return;
        prefs.edit().putBoolean("asked", true).apply();
        new AlertDialog.Builder(context)
                .setTitle(R.string.haf_rating_title)
                .setMessage(R.string.haf_rating_text)
                .setPositiveButton(R.string.haf_rating_rate, (d, w) -> {
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + context.getPackageName())));
                    } catch (ActivityNotFoundException e) {
                        // no store app on this device
                    }
                })
                .setNegativeButton(R.string.haf_rating_later, null)
                .show();
    }
}
