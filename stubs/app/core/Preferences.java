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
    private final Context context;
    private final SharedPreferences prefs;

    private Preferences(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("talnolor_preferences", Context.MODE_PRIVATE);
    }

    public static synchronized Preferences getInstance() {
        Context c = TalnolorApplication.getContext();
        if (instance == null || instance.context != c) instance = new Preferences(c);
        return instance;
    }

    public boolean getBoolean(String key, Boolean def) {
        return prefs.getBoolean(key, def != null && def);
    }
}
