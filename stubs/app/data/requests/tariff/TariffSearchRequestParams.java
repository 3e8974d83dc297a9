package app.data.requests.tariff;

import de.talnolor.data.Location;

/**
 * Stand-in for the trip-planner library's fare search request (outside code, not served): fares
 * between two locations, narrowed to a variant.
 */
public class TariffSearchRequestParams {
    public final Location from;
    public final Location to;
    public String variantId;

    public TariffSearchRequestParams(Location from, Location to) {
        this.from = from;
        this.to = to;
    }
}
