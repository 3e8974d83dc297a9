package app.format;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ServiceLoader;
import java.util.TimeZone;

import app.core.data.ConnectionPart;
import app.data.ConnectionLeg;
import app.data.EntryDate;
import app.data.LegStop;
import app.data.request.ErrorInfo;
import app.push.usage.UsageEvent;
import app.util.TextMode;
import de.talnolor.android.R;
import de.talnolor.data.GeoPoint;

/**
 * Stand-in for the trip-planner library's formatter (outside code, not served): dates, times,
 * prices, errors and platform texts as the trip screens show them, usage logging and the lookup of
 * services the host app provides.
 */
public final class Formatter {
    private static final String TAG = "TalnolorUsage";

    private Formatter() {
    }

    /** "HH:mm" of minutes after midnight (past midnight as the next day's time). */
    public static String formatTime(int minutes) {
        int m = Math.floorMod(minutes, 1440);
        return String.format(Locale.US, "%02d:%02d", m / 60, m % 60);
    }

    public static String formatTime(Context context, EntryDate date) {
        return formatTime(date.getTime());
    }

    public static String formatDay(Context context, EntryDate date) {
        DateFormat f = DateFormat.getDateInstance(DateFormat.MEDIUM);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new java.util.Date(date.getDay() * 86_400_000L));
    }

    /** The day of a date; with {@code weekday} its weekday first. */
    public static String formatDate(Context context, EntryDate date, boolean weekday, TextMode mode) {
        DateFormat f = DateFormat.getDateInstance(mode == TextMode.DESCRIPTION ? DateFormat.FULL
                : weekday ? DateFormat.FULL : DateFormat.MEDIUM);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new java.util.Date(date.getDay() * 86_400_000L));
    }

    public static String formatUpdateTime(Context context, EntryDate date) {
        return context.getString(R.string.haf_update_time, formatDay(context, date), formatTime(context, date));
    }

    /** A price in cents, e.g. "2.50 USD". */
    public static String formatPrice(int cents, String currency) {
        return String.format(Locale.US, "%d.%02d %s", cents / 100, cents % 100, currency == null ? "" : currency).trim();
    }

    public static String formatDuration(Context context, int minutes) {
        return context.getString(R.string.haf_duration, minutes / 60, minutes % 60);
    }

    public static boolean isCancelled(ConnectionLeg leg) {
        return leg.isCancelled() || leg.getDeparture().isDepartureCancelled() || leg.getArrival().isArrivalCancelled();
    }

    public static CharSequence formatError(Context context, ErrorInfo error) {
        int text;
        switch (error.kind) {
            case NO_SERVER:
                text = R.string.haf_error_no_server;
                break;
            case NETWORK:
                text = R.string.haf_error_network;
                break;
            case CANCELLED:
                text = R.string.haf_search_cancelled;
                break;
            case REQUEST:
                text = R.string.haf_error_request;
                break;
            default:
                text = R.string.haf_error_server;
                break;
        }
        String base = context.getString(text);
        return error.message != null && error.kind == ErrorInfo.Kind.REQUEST ? base + ": " + error.message : base;
    }

    public static void showSubscriptionError(Context context, boolean delete) {
        Toast.makeText(context, delete ? R.string.haf_error_unsubscribe : R.string.haf_error_subscribe,
                Toast.LENGTH_SHORT).show();
    }

    public static String formatSubscriptionDirections(Context context, String directions) {
        return context.getString(R.string.haf_commuter_confirm, directions);
    }

    /** The platform a stop is served from, for reading out; null without one. */
    public static String getPlatformDescription(Context context, LegStop stop, Boolean departure) {
        String platform = stop.getPlatform(departure != null && departure);
        return platform == null ? null : context.getString(R.string.haf_platform, platform);
    }

    public static void logReminderUsage(int action, UsageEvent.Category category) {
        Log.i(TAG, "reminder " + category + " action " + action);
    }

    public static void logUsage(int action, String key) {
        Log.i(TAG, "usage " + action + " " + key);
    }

    /** A service the host app provides through java.util.ServiceLoader, or null. */
    public static Object getService(Class<?> type) {
        Iterator<?> it = ServiceLoader.load(type).iterator();
        return it.hasNext() ? it.next() : null;
    }

    /**
     * The two corners of the area a part covers (its line, else its two stops), widened by the
     * given fractions on each side (left, top, right, bottom); {@code minPoints} is kept for the
     * caller's zoom and not used here.
     */
    public static GeoPoint[] getBoundingPoints(ConnectionPart part, float left, float top, float right, float bottom,
            int zoom) {
        List<GeoPoint> points = new ArrayList<>();
        if (part.getGeometry() != null) points.addAll(part.getGeometry().getPoints());
        if (points.isEmpty()) {
            points.add(part.getDepartureStop().getLocation().getPoint());
            points.add(part.getArrivalStop().getLocation().getPoint());
        }
        double minLat = 90, maxLat = -90, minLon = 180, maxLon = -180;
        for (GeoPoint p : points) {
            minLat = Math.min(minLat, p.getLatitude());
            maxLat = Math.max(maxLat, p.getLatitude());
            minLon = Math.min(minLon, p.getLongitude());
            maxLon = Math.max(maxLon, p.getLongitude());
        }
        double h = maxLat - minLat, w = maxLon - minLon;
        return new GeoPoint[]{new GeoPoint(minLat - h * bottom, minLon - w * left), new GeoPoint(maxLat + h * top, maxLon + w * right)};
    }
}
