package de.talnolor.data;

/**
 * Stand-in for the trip-planner library's data type constants (outside code, not served).
 */
public final class TalnolorDataTypes {

    private TalnolorDataTypes() {
    }

    /** Which means of transport a trip uses: only walking, cycling or driving, or public transport. */
    public enum ConnectionGisType {
        WALKONLY, BIKEONLY, CARONLY, MIXED
    }

    /** The realtime state of a trip or departure. */
    public enum ProblemState {
        CANCEL, NOINFO, INTIME, DELAY
    }
}
