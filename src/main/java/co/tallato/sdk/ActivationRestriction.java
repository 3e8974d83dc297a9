package co.tallato.sdk;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A time of the week in which a pass may not be activated, e.g. weekday rush hours for an
 * off-peak pass: from start to end ("HH:mm", local time; an end before the start runs past
 * midnight) on the given days (Calendar.DAY_OF_WEEK values, 1 = Sunday; none means every day).
 */
public class ActivationRestriction {

    @SerializedName("start_time")
    private String startTime;

    @SerializedName("end_time")
    private String endTime;

    @SerializedName("days_of_week")
    private List<Integer> daysOfWeek = new ArrayList<>();

    public ActivationRestriction() {
    }

    public ActivationRestriction(String startTime, String endTime, List<Integer> daysOfWeek) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.daysOfWeek = daysOfWeek;
    }

    /** Whether time falls in this restriction. */
    public boolean restricts(Calendar time) {
        int minute = time.get(Calendar.HOUR_OF_DAY) * 60 + time.get(Calendar.MINUTE);
        int start = minutesOf(startTime, 0);
        int end = minutesOf(endTime, 24 * 60);
        int day = time.get(Calendar.DAY_OF_WEEK);
        if (start <= end) {
            return onDay(day) && minute >= start && minute < end;
        }
        // past midnight: the late part belongs to this day, the early part to the day before
        if (minute >= start) {
            return onDay(day);
        }
        return minute < end && onDay(day == Calendar.SUNDAY ? Calendar.SATURDAY : day - 1);
    }

    private boolean onDay(int day) {
        return daysOfWeek == null || daysOfWeek.isEmpty() || daysOfWeek.contains(day);
    }

    private static int minutesOf(String hhmm, int fallback) {
        if (hhmm == null || !hhmm.contains(":")) {
            return fallback;
        }
        String[] parts = hhmm.split(":");
        return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
    }
}
