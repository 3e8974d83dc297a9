package app.tariff;

import de.talnolor.tariff.filters.config.TariffFilterConfig;

/**
 * Stand-in for the trip-planner library's fare filter state (outside code, not served).
 */
public class FilterState {
    public final boolean filtersEnabled;
    public final TariffFilterConfig config;
    public final FilterSelections selections;

    public FilterState(boolean filtersEnabled, TariffFilterConfig config, FilterSelections selections) {
        this.filtersEnabled = filtersEnabled;
        this.config = config;
        this.selections = selections;
    }
}
