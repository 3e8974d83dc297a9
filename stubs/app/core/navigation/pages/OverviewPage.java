package app.core.navigation.pages;

import androidx.lifecycle.LiveData;

import app.data.Connection;

/**
 * Stand-in for the trip-planner library's overview page (outside code, not served): the whole trip.
 */
public class OverviewPage extends Page {
    public OverviewPage(Connection connection, LiveData<PageState> state) {
        super(connection, state, -1, -1, -1);
    }
}
