package app.data;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Stand-in for the trip-planner library's date and time (outside code, not served): a wall-clock
 * minute in the device's time zone, counted from 1970-01-01 00:00. A day is a number of days since
 * then, a time a number of minutes after that day's midnight (more than 1440 for the next day).
 */
public class EntryDate {
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    private final long minutes;

    /** Now. */
    public EntryDate() {
        Calendar now = Calendar.getInstance();
        this.minutes = combine(day(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)),
                now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE));
    }

    public EntryDate(long minutes) {
        this.minutes = minutes;
    }

    public static long combine(int day, int time) {
        return day * 1440L + time;
    }

    /** The day of a date written yyyy-MM-dd. */
    public static int parseDay(String date) {
        String[] p = date.split("-");
        return day(Integer.parseInt(p[0]), Integer.parseInt(p[1]) - 1, Integer.parseInt(p[2]));
    }

    private static int day(int year, int month, int dayOfMonth) {
        Calendar c = Calendar.getInstance(UTC);
        c.clear();
        c.set(year, month, dayOfMonth);
        return (int) (c.getTimeInMillis() / 86_400_000L);
    }

    public int getDay() {
        return (int) Math.floorDiv(minutes, 1440L);
    }

    /** Minutes after midnight. */
    public int getTime() {
        return (int) Math.floorMod(minutes, 1440L);
    }

    public long toMinutes() {
        return minutes;
    }

    /** The day as yyyy-MM-dd. */
    public String formatDay() {
        Calendar c = Calendar.getInstance(UTC);
        c.setTimeInMillis(getDay() * 86_400_000L);
        return String.format("%04d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    /** The instant of this wall-clock minute in the device's time zone. */
    public long toMillis() {
        Calendar utc = Calendar.getInstance(UTC);
        utc.setTimeInMillis(minutes * 60_000L);
        Calendar local = Calendar.getInstance();
        local.clear();
        local.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH),
                utc.get(Calendar.HOUR_OF_DAY), utc.get(Calendar.MINUTE));
        return local.getTimeInMillis();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EntryDate && ((EntryDate) o).minutes == minutes;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(minutes);
    }

    @Override
    public String toString() {
        return formatDay() + " " + String.format("%02d:%02d", getTime() / 60, getTime() % 60);
    }
}
