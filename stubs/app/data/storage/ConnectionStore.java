package app.data.storage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONException;
import org.json.JSONObject;

import app.data.Connection;
import app.data.EntryDate;
import de.talnolor.app.TalnolorApplication;
import de.talnolor.request.JourneyParser;

/**
 * Stand-in for the trip-planner library's store of saved trips (outside code, not served): trips
 * the user saved, with the time they were last updated, kept in shared preferences by their
 * reconstruction key.
 */
public class ConnectionStore {
    public static final String ACTION_UPDATE_UI = "de.talnolor.notification.NotificationAction.UPDATE_UI";
    private static ConnectionStore instance;
    private final Context context;
    private final SharedPreferences prefs;

    private ConnectionStore(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("talnolor_connections", Context.MODE_PRIVATE);
    }

    public static synchronized ConnectionStore getInstance() {
        Context c = TalnolorApplication.getContext();
        if (instance == null || instance.context != c) instance = new ConnectionStore(c);
        return instance;
    }

    /** The stored copy of the trip, or null. */
    public Connection lookup(Connection connection) {
        JSONObject entry = entry(connection);
        try {
            return entry == null ? null : JourneyParser.connection(entry.getString("json"));
        } catch (JSONException e) {
            return null;
        }
    }

    private JSONObject entry(Connection connection) {
        String text = connection.getReconstructionKey() == null ? null : prefs.getString(connection.getReconstructionKey(), null);
        try {
            return text == null ? null : new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    public static boolean isStored(Connection connection) {
        return getInstance().entry(connection) != null;
    }

    public static EntryDate getStoreTime(Connection connection) {
        JSONObject entry = getInstance().entry(connection);
        return entry == null ? null : new EntryDate(entry.optLong("time"));
    }

    public static void store(Connection connection, EntryDate updateTime) {
        JSONObject entry = new JSONObject();
        try {
            entry.put("json", connection.getJson());
            entry.put("time", (updateTime != null ? updateTime : new EntryDate()).toMinutes());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        getInstance().prefs.edit().putString(connection.getReconstructionKey(), entry.toString()).apply();
    }

    /**
     * @param notify whether open trip screens are told (they redraw their save state)
     */
    public static void delete(Connection connection, boolean notify) {
        getInstance().prefs.edit().remove(connection.getReconstructionKey()).apply();
        if (notify) {
            LocalBroadcastManager.getInstance(TalnolorApplication.getContext()).sendBroadcast(new Intent(ACTION_UPDATE_UI));
        }
    }
}
