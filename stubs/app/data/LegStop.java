package app.data;

import de.talnolor.data.Location;

/**
 * Stand-in for the trip-planner library's stop of a leg (outside code, not served): where a leg is
 * boarded, left or passes, with planned and realtime times in minutes after midnight of the trip's
 * day (-1 where there is none), planned and realtime platforms and cancellation flags.
 */
public class LegStop {
    private final Location location;
    private final int arrivalTime, departureTime, realArrivalTime, realDepartureTime;
    private final String arrivalPlatform, departurePlatform, realArrivalPlatform, realDeparturePlatform;
    private final boolean arrivalCancelled, departureCancelled;

    public LegStop(Location location, int arrivalTime, int departureTime, int realArrivalTime, int realDepartureTime,
            String arrivalPlatform, String departurePlatform, String realArrivalPlatform, String realDeparturePlatform,
            boolean arrivalCancelled, boolean departureCancelled) {
        this.location = location;
        this.arrivalTime = arrivalTime;
        this.departureTime = departureTime;
        this.realArrivalTime = realArrivalTime;
        this.realDepartureTime = realDepartureTime;
        this.arrivalPlatform = arrivalPlatform;
        this.departurePlatform = departurePlatform;
        this.realArrivalPlatform = realArrivalPlatform;
        this.realDeparturePlatform = realDeparturePlatform;
        this.arrivalCancelled = arrivalCancelled;
        this.departureCancelled = departureCancelled;
    }

    public Location getLocation() {
        return location;
    }

    public int getArrivalTime() {
        return arrivalTime;
    }

    public int getDepartureTime() {
        return departureTime;
    }

    public int getRealArrivalTime() {
        return realArrivalTime;
    }

    public int getRealDepartureTime() {
        return realDepartureTime;
    }

    /** The realtime departure when known, else the planned one. */
    public int getCurrentDepartureTime() {
        return realDepartureTime >= 0 ? realDepartureTime : departureTime;
    }

    /** The realtime arrival when known, else the planned one. */
    public int getCurrentArrivalTime() {
        return realArrivalTime >= 0 ? realArrivalTime : arrivalTime;
    }

    /** The platform the stop is served from now: the realtime one when it changed. */
    public String getPlatform(boolean departure) {
        String real = departure ? realDeparturePlatform : realArrivalPlatform;
        return real != null ? real : departure ? departurePlatform : arrivalPlatform;
    }

    public boolean isDeparturePlatformChanged() {
        return realDeparturePlatform != null && !realDeparturePlatform.equals(departurePlatform);
    }

    public boolean isArrivalPlatformChanged() {
        return realArrivalPlatform != null && !realArrivalPlatform.equals(arrivalPlatform);
    }

    public boolean isDepartureCancelled() {
        return departureCancelled;
    }

    public boolean isArrivalCancelled() {
        return arrivalCancelled;
    }
}
