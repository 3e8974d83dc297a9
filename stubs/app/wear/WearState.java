package app.wear;

/**
 * Stand-in for the trip-planner library's watch state (outside code, not served): whether a
 * paired watch with the trip planner was found.
 */
public final class WearState {
    public static volatile boolean watchAvailable;

    private WearState() {
    }
}
