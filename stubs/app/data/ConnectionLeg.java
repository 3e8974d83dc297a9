package app.data;

import java.util.List;

/**
 * Stand-in for the trip-planner library's connection leg (outside code, not served): a ride on one
 * line towards a direction. A leg of a search result has no journey details (the stops it passes);
 * a refreshed trip has them.
 */
public class ConnectionLeg extends ConnectionPart {
    private final String name;
    private final String direction;
    private final Product product;
    private final boolean monitored;
    private final boolean cancelled;
    private final List<LegStop> stops;

    public ConnectionLeg(String name, String direction, Product product, boolean monitored,
            boolean cancelled, LegStop departure, LegStop arrival, List<LegStop> stops, Polyline polyline) {
        super(departure, arrival, polyline);
        this.name = name;
        this.direction = direction;
        this.product = product;
        this.monitored = monitored;
        this.cancelled = cancelled;
        this.stops = stops;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getDirection() {
        return direction;
    }

    public Product getProduct() {
        return product;
    }

    @Override
    public boolean isMonitored() {
        return monitored;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean hasJourneyDetails() {
        return stops != null;
    }

    /** The stops passed between departure and arrival; null without journey details. */
    public List<LegStop> getStops() {
        return stops;
    }
}
