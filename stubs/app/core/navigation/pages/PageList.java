package app.core.navigation.pages;

import android.content.Context;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;

import app.data.Connection;
import app.data.WalkLeg;

/**
 * Stand-in for the trip-planner library's navigation page list (outside code, not served): an
 * overview of the trip, then one page per part (a ride, or a walk); the last page also covers the
 * destination.
 */
public class PageList {
    public final List<Page> pages = new ArrayList<>();

    public PageList(Context context, Connection connection, LiveData<PageState> state) {
        pages.add(new OverviewPage(connection, state));
        int n = connection.getPartCount();
        for (int k = 0; k < n; k++) {
            int last = k == n - 1 ? n : k;
            pages.add(connection.getPart(k) instanceof WalkLeg ? new StopPage(connection, state, k, last)
                    : new RoutePage(connection, state, k, last));
        }
    }
}
