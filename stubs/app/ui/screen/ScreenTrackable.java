package app.ui.screen;

import app.data.Connection;

/**
 * Stand-in for the trip-planner library's trackable screen (outside code, not served): a screen
 * that shows one trip.
 */
public interface ScreenTrackable extends app.core.ui.connection.ScreenTrackable {
    @Override
    Connection getConnection();
}
