package app.connection.details;

import app.wear.CapabilityListener;

/**
 * Stand-in for a helper of the trip-planner library's trip details (outside code, not served):
 * once it is known whether a watch is reachable, the trip screen redraws (its watch action).
 */
public class WatchCapabilityListener implements CapabilityListener.Callback {
    private final ConnectionDetailsScreen screen;

    public WatchCapabilityListener(ConnectionDetailsScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onCapability(boolean available) {
        screen.updateUi();
    }
}
