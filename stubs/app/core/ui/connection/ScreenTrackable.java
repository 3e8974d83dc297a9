package app.core.ui.connection;

import app.data.Connection;

/**
 * Stand-in for the trip-planner library's core trackable screen (outside code, not served): a
 * screen that shows one trip.
 */
public interface ScreenTrackable {
    Connection getConnection();
}
