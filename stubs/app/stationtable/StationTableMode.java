package app.stationtable;

/**
 * Stand-in for the trip-planner library's station board modes (outside code, not served): the
 * board opened for a stop's information shows departures.
 */
public enum StationTableMode {
    INFO, DEPARTURES, ARRIVALS
}
