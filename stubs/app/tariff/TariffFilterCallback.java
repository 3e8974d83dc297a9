package app.tariff;

import de.talnolor.tariff.filters.config.TariffFilter;

/**
 * Stand-in for the trip-planner library's fare filter callback (outside code, not served).
 */
public interface TariffFilterCallback {
    void onFilterSelected(TariffFilter filter, int index);
}
