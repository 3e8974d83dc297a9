package de.talnolor.data;

import app.data.Tariff;

/**
 * Stand-in for the trip-planner library's location (outside code, not served): a stop of the
 * journey planner with its id, name, position, fare zone and, for a stop that belongs to a larger
 * station, the station's main stop ("main mast").
 */
public class Location {
    private final String id;
    private final String name;
    private final GeoPoint point;
    private final String zone;
    private final Location mainMast;
    private final Tariff tariff = null;

    public Location(String id, String name, GeoPoint point, String zone, Location mainMast) {
        this.id = id;
        this.name = name;
        this.point = point;
        this.zone = zone;
        this.mainMast = mainMast;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public GeoPoint getPoint() {
        return point;
    }

    public String getZone() {
        return zone;
    }

    public Location getMainMast() {
        return mainMast;
    }

    /** A number that is the same for every Location of one stop. */
    public int getStationNumber() {
        return id.hashCode();
    }

    /** The fares valid at this location, once loaded; null before. */
    public Tariff getTariff() {
        return tariff;
    }

    @Override
    public String toString() {
        return name;
    }
}
