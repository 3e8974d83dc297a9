package de.talnolor.tariff.filters.config;

import java.util.List;

/**
 * Stand-in for the trip-planner library's fare filter (outside code, not served): a category of
 * fares (for example the traveller) with its options; a persistent filter keeps its choice.
 */
public class TariffFilter {
    public final String category;
    public final String name;
    public final boolean persistent;
    public final List<Option> options;

    public TariffFilter(String category, String name, boolean persistent, List<Option> options) {
        this.category = category;
        this.name = name;
        this.persistent = persistent;
        this.options = options;
    }

    public static class Option {
        public final String key;
        public final String name;

        public Option(String key, String name) {
            this.key = key;
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
