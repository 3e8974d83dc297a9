package app.core.navigation.pages;

import androidx.lifecycle.LiveData;

import app.data.Connection;

/**
 * Stand-in for the trip-planner library's route page (outside code, not served): one ride.
 */
public class RoutePage extends Page {
    public RoutePage(Connection connection, LiveData<PageState> state, int part, int lastStop) {
        super(connection, state, part, lastStop, part);
    }
}
