package app.push.store;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.data.Connection;
import app.data.Subscription2;
import de.talnolor.request.JourneyParser;

/**
 * Stand-in for the trip-planner library's store of alert subscriptions (outside code, not
 * served): the push server's subscription id of each subscribed trip and the subscriptions
 * themselves, in shared preferences.
 */
public final class SubscriptionStore {

    private SubscriptionStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("talnolor_subscriptions", Context.MODE_PRIVATE);
    }

    /** The id of the trip's alert, or null when the trip has none. */
    public static String getId(Context context, Connection connection) {
        return connection.getReconstructionKey() == null ? null
                : prefs(context).getString("trip:" + connection.getReconstructionKey(), null);
    }

    public static Subscription2 getSubscription(Context context, String id) {
        String text = prefs(context).getString("sub:" + id, null);
        if (text == null) return null;
        try {
            JSONObject o = new JSONObject(text);
            Subscription2 s = new Subscription2(id, JourneyParser.connection(o.getString("trip")), o.getString("kind"),
                    o.optString("commuter", null));
            s.setDirections(o.optString("directions", null));
            s.setMessageCount(o.optInt("messages"));
            JSONArray days = o.optJSONArray("days");
            if (days != null) for (int i = 0; i < days.length(); i++) s.days.add(days.getInt(i));
            return s;
        } catch (JSONException e) {
            return null;
        }
    }

    public static void put(Context context, Subscription2 s) {
        JSONObject o = new JSONObject();
        try {
            o.put("trip", s.getConnection().getJson());
            o.put("kind", s.getKind());
            o.put("commuter", s.getCommuterId());
            o.put("directions", s.getDirections());
            o.put("messages", s.getMessageCount());
            o.put("days", new JSONArray(s.days));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        prefs(context).edit().putString("sub:" + s.getId(), o.toString())
                .putString("trip:" + s.getConnection().getReconstructionKey(), s.getId()).apply();
    }

    public static void remove(Context context, String id) {
        Subscription2 s = getSubscription(context, id);
        SharedPreferences.Editor e = prefs(context).edit().remove("sub:" + id);
        if (s != null) e.remove("trip:" + s.getConnection().getReconstructionKey());
        e.apply();
    }
}
