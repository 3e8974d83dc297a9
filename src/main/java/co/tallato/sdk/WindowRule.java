package co.tallato.sdk;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;

/**
 * How long something lasts once it starts: a pass's validity after its first use (expiration
 * rule), or one use of a pass event (duration rule). The window is amount units long; with
 * endOfDay it runs on to the end (23:59:59.999) of the day it would otherwise end in.
 */
public class WindowRule {

    @SerializedName("unit")
    private String unit = "MINUTES";

    @SerializedName("amount")
    private int amount;

    @SerializedName("end_of_day")
    private boolean endOfDay;

    public WindowRule() {
    }

    public WindowRule(String unit, int amount, boolean endOfDay) {
        this.unit = unit;
        this.amount = amount;
        this.endOfDay = endOfDay;
    }

    /**
     * The end of the window that starts at start. For example 90 MINUTES from 10:00 ends at 11:30,
     * and 1 DAYS with endOfDay from Monday 10:00 ends Tuesday 23:59:59.999.
     */
    public Calendar getWindowEnd(Calendar start) {
        Calendar end = (Calendar) start.clone();
        switch (unit == null ? "MINUTES" : unit.toUpperCase()) {
            case "SECONDS":
                end.add(Calendar.SECOND, amount);
                break;
            case "HOURS":
                end.add(Calendar.HOUR_OF_DAY, amount);
                break;
            case "DAYS":
                end.add(Calendar.DAY_OF_MONTH, amount);
                break;
            case "MONTHS":
                end.add(Calendar.MONTH, amount);
                break;
            default:
                end.add(Calendar.MINUTE, amount);
        }
        if (endOfDay) {
            end.set(Calendar.HOUR_OF_DAY, 23);
            end.set(Calendar.MINUTE, 59);
            end.set(Calendar.SECOND, 59);
            end.set(Calendar.MILLISECOND, 999);
        }
        return end;
    }

    public String getUnit() {
        return unit;
    }

    public int getAmount() {
        return amount;
    }

    public boolean isEndOfDay() {
        return endOfDay;
    }
}
