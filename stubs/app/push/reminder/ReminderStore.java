package app.push.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.data.Connection;
import app.data.ConnectionLeg;
import app.data.ConnectionPart;
import app.data.EntryDate;
import de.talnolor.request.JourneyParser;

/**
 * Stand-in for the trip-planner library's change reminders (outside code, not served): for a trip
 * with reminders, an alarm some minutes before each ride after the first tells the user to change.
 * {@link #store} holds the trips with reminders; they are kept in shared preferences.
 */
public class ReminderStore {
    private static ReminderStore instance;

    public final Set<Connection> store = new LinkedHashSet<>();
    private final Context context;
    private final SharedPreferences prefs;

    private ReminderStore(Context context) {
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences("talnolor_reminders", Context.MODE_PRIVATE);
        for (String key : prefs.getAll().keySet()) {
            try {
                store.add(JourneyParser.connection(new JSONObject(prefs.getString(key, "")).getString("trip")));
            } catch (JSONException e) {
                prefs.edit().remove(key).apply();
            }
        }
    }

    public static synchronized ReminderStore get(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) instance = new ReminderStore(context);
        return instance;
    }

    /** Sets reminders {@code leadMinutes} before each change of the trip. */
    public synchronized void addReminders(Connection connection, int leadMinutes) {
        deleteReminders(connection);
        store.add(connection);
        JSONObject o = new JSONObject();
        try {
            o.put("trip", connection.getJson());
            o.put("lead", leadMinutes);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        prefs.edit().putString(connection.getReconstructionKey(), o.toString()).apply();
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        List<ConnectionLeg> changes = changes(connection);
        for (int i = 0; i < changes.size(); i++) {
            ConnectionLeg leg = changes.get(i);
            long at = new EntryDate(EntryDate.combine(connection.getDate().getDay(),
                    leg.getDeparture().getCurrentDepartureTime() - leadMinutes)).toMillis();
            alarms.set(AlarmManager.RTC_WAKEUP, at, alarm(connection, i, leg));
        }
    }

    public synchronized void deleteReminders(Connection connection) {
        if (!store.remove(connection)) return;
        prefs.edit().remove(connection.getReconstructionKey()).apply();
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        List<ConnectionLeg> changes = changes(connection);
        for (int i = 0; i < changes.size(); i++) alarms.cancel(alarm(connection, i, changes.get(i)));
    }

    /** The rides after the first one: each is boarded at a change. */
    private static List<ConnectionLeg> changes(Connection connection) {
        List<ConnectionLeg> legs = new ArrayList<>();
        for (int i = 0; i < connection.getPartCount(); i++) {
            ConnectionPart p = connection.getPart(i);
            if (p instanceof ConnectionLeg) legs.add((ConnectionLeg) p);
        }
        return legs.isEmpty() ? legs : legs.subList(1, legs.size());
    }

    private PendingIntent alarm(Connection connection, int index, ConnectionLeg leg) {
        Intent intent = new Intent(context, ReminderReceiver.class)
                .setAction("de.talnolor.reminder." + connection.getReconstructionKey() + "#" + index)
                .putExtra(ReminderReceiver.EXTRA_LINE, leg.getName())
                .putExtra(ReminderReceiver.EXTRA_DIRECTION, leg.getDirection())
                .putExtra(ReminderReceiver.EXTRA_STOP, leg.getDeparture().getLocation().getName());
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
