package app.core.navigation.pages;

import androidx.lifecycle.LiveData;

import app.data.Connection;

/**
 * Stand-in for the trip-planner library's stop page (outside code, not served): a walk between two
 * stops (a change).
 */
public class StopPage extends Page {
    public StopPage(Connection connection, LiveData<PageState> state, int part, int lastStop) {
        super(connection, state, part, lastStop, part);
    }
}
