package de.talnolor.tariff.filters.config;

import java.util.List;

/**
 * Stand-in for the trip-planner library's fare filter configuration (outside code, not served):
 * the filters the fares of one answer offer.
 */
public class TariffFilterConfig {
    public final List<TariffFilter> filters;

    public TariffFilterConfig(List<TariffFilter> filters) {
        this.filters = filters;
    }
}
