package app.data.realtime;

/**
 * Stand-in for the trip-planner library's realtime request (outside code, not served) and the
 * states of its loads.
 */
public class RealtimeRequest {

    /** The order is fixed: screens read COMPLETED and ABORTED by position (3 and 4). */
    public enum RealtimeState {
        /** Nothing loading. */
        IDLE,
        /** A load is running. */
        LOADING,
        /** A trip was loaded again. */
        REFRESHED,
        /** Earlier or later trips were added to the list. */
        COMPLETED,
        /** Loading earlier or later trips found none or failed. */
        ABORTED
    }
}
