package de.talnolor.trm;

/**
 * Stand-in for the trip-planner library's tracking location types (outside code, not served).
 */
public enum TrmLocationType {
    NONE, STATION, ADDRESS
}
