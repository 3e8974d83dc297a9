package app.data;

/**
 * Stand-in for the trip-planner library's connection part (outside code, not served): a leg of a
 * trip between two stops, ridden or walked.
 */
public abstract class ConnectionPart extends app.core.data.ConnectionPart {
    protected final LegStop departure;
    protected final LegStop arrival;
    protected final Polyline polyline;

    protected ConnectionPart(LegStop departure, LegStop arrival, Polyline polyline) {
        this.departure = departure;
        this.arrival = arrival;
        this.polyline = polyline;
    }

    public LegStop getDeparture() {
        return departure;
    }

    public LegStop getArrival() {
        return arrival;
    }

    @Override
    public LegStop getDepartureStop() {
        return departure;
    }

    @Override
    public LegStop getArrivalStop() {
        return arrival;
    }

    @Override
    public Polyline getGeometry() {
        return polyline;
    }

    /** Whether realtime data (and so alerts) is available for this part. */
    public abstract boolean isMonitored();

    public abstract String getName();
}
