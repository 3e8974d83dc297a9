package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import de.talnolor.app.TalnolorApplication;

/**
 * Stand-in for the trip-planner library's user preferences (outside code, not served), kept in
 * shared preferences.
 */
public class Preferences {
    private static Preferences instance;
    private final SharedPreferences prefs;

    private Preferences(Context context) {
        prefs = context.getSharedPreferences("talnolor_preferences", Context.MODE_PRIVATE);
    }

    public static synchronized Preferences getInstance() {
        if (instance == null) instance = new Preferences(TalnolorApplication.getContext());
        return instance;
    }

    public boolean getBoolean(String key, Boolean def) {
        return prefs.getBoolean(key, def != null && def);
    }
}
