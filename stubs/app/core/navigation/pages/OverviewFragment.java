package app.core.navigation.pages;

import app.data.Connection;
import app.format.Formatter;
import de.talnolor.android.R;

/**
 * Stand-in for the trip-planner library's overview card (outside code, not served).
 */
public class OverviewFragment extends PageFragment {
    public OverviewFragment(OverviewPage page) {
        super(page);
    }

    @Override
    protected String text() {
        Connection c = page.connection;
        return getString(R.string.haf_from_to, c.getDeparture().getLocation().getName(), c.getArrival().getLocation().getName())
                + "\n" + Formatter.formatTime(c.getDeparture().getCurrentDepartureTime()) + " - "
                + Formatter.formatTime(c.getArrival().getCurrentArrivalTime());
    }
}
