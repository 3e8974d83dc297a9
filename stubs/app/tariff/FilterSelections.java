package app.tariff;

import java.util.LinkedHashMap;
import java.util.Map;

import de.talnolor.tariff.filters.config.TariffFilter;

/**
 * Stand-in for the trip-planner library's fare filter choices (outside code, not served): the
 * chosen option of each filter category, and the store that keeps persistent ones.
 */
public class FilterSelections {
    public final Map<String, TariffFilter.Option> selections = new LinkedHashMap<>();
    public final FilterStore store;

    public FilterSelections(FilterStore store) {
        this.store = store;
    }

    /** Whether a fare for this traveller passes the chosen traveller filter. */
    public boolean accepts(TariffBuilder.Option option) {
        TariffFilter.Option traveller = selections.get("TRAVELLER");
        return traveller == null || option.traveller == null || traveller.key.equals(option.traveller);
    }
}
