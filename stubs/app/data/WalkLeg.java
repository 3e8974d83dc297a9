package app.data;

/**
 * Stand-in for the trip-planner library's walk leg (outside code, not served): a walk between two
 * stops, with its duration and distance.
 */
public class WalkLeg extends ConnectionPart implements app.core.data.WalkLeg {
    private final int minutes;
    private final int meters;

    public WalkLeg(LegStop departure, LegStop arrival, int minutes, int meters, Polyline polyline) {
        super(departure, arrival, polyline);
        this.minutes = minutes;
        this.meters = meters;
    }

    public boolean hasPolyline() {
        return polyline != null;
    }

    public Polyline getPolyline() {
        return polyline;
    }

    public int getMinutes() {
        return minutes;
    }

    public int getMeters() {
        return meters;
    }

    @Override
    public boolean isMonitored() {
        return true;
    }

    @Override
    public String getName() {
        return "";
    }
}
