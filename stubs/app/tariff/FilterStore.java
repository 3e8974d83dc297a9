package app.tariff;

import android.content.Context;
import android.content.SharedPreferences;

import de.talnolor.tariff.filters.config.TariffFilter;

/**
 * Stand-in for the trip-planner library's fare filter store (outside code, not served): the
 * choices of persistent fare filters, in shared preferences.
 */
public class FilterStore {
    private final SharedPreferences prefs;

    public FilterStore(Context context) {
        prefs = context.getSharedPreferences("talnolor_tariff_filters", Context.MODE_PRIVATE);
    }

    public void save(String category, TariffFilter.Option option) {
        prefs.edit().putString(category, option.key).apply();
    }

    /** The key of the saved choice, or null. */
    public String get(String category) {
        return prefs.getString(category, null);
    }
}
