package co.tallato.sdk.Api;

import android.app.AlertDialog;
import android.content.Context;

import co.tallato.widgets.util.ExtensionsKt;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Small helpers shared by the SDK's requests and screens: connectivity, the API's time stamps and
 * a plain message dialog.
 */
public final class ApiUtility {

    /**
     * The API's time stamps are ISO 8601: date, 'T', time to the second, optional fraction and an
     * optional zone ("Z", "+hh:mm" or "+hhmm"). A stamp without a zone is read as UTC.
     */
    private static final Pattern ISO_8601 = Pattern.compile(
            "^(\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2})(\\.\\d+)?(Z|[+-]\\d{2}:?\\d{2})?$");

    private ApiUtility() {
    }

    /**
     * True when the device has a connected network. A null context counts as offline.
     */
    public static boolean internetIsAvailable(Context context) {
        return context != null && ExtensionsKt.isOnline(context);
    }

    /**
     * Writes a calendar as the API's time stamp, in UTC to the second: 2024-05-01T08:30:00Z.
     */
    public static String getSFromCalendar(Calendar calendar) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(calendar.getTime());
    }

    /**
     * Reads an API time stamp (see {@link #ISO_8601}). Returns null for null or unreadable text.
     */
    public static Calendar getCalendarFromS(String s) {
        if (s == null) {
            return null;
        }
        Matcher matcher = ISO_8601.matcher(s.trim());
        if (!matcher.matches()) {
            return null;
        }
        String zone = matcher.group(3);
        TimeZone timeZone = zone == null || zone.equals("Z")
                ? TimeZone.getTimeZone("UTC")
                : TimeZone.getTimeZone("GMT" + zone.substring(0, 3) + ":" + zone.substring(zone.length() - 2));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format.setTimeZone(timeZone);
        try {
            Calendar calendar = new GregorianCalendar(timeZone);
            calendar.setTime(format.parse(matcher.group(1)));
            String fraction = matcher.group(2);
            if (fraction != null) {
                String millis = (fraction.substring(1) + "00").substring(0, 3);
                calendar.add(Calendar.MILLISECOND, Integer.parseInt(millis));
            }
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Shows a message with one button that closes it.
     */
    public static void popDialog(Context context, String title, String message, String buttonText) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText, (dialog, which) -> dialog.dismiss())
                .show();
    }
}
