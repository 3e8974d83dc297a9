package app.core.navigation.pages;

import app.data.ConnectionLeg;
import app.format.Formatter;
import de.talnolor.android.R;

/**
 * Stand-in for the trip-planner library's ride card (outside code, not served): line, direction,
 * where to board and to get off.
 */
public class RouteFragment extends PageFragment {
    public RouteFragment(RoutePage page) {
        super(page);
    }

    @Override
    protected String text() {
        ConnectionLeg leg = (ConnectionLeg) page.connection.getPart(page.stopIndex);
        return getString(R.string.haf_leg_title, leg.getName(), leg.getDirection()) + "\n"
                + Formatter.formatTime(leg.getDeparture().getCurrentDepartureTime()) + " " + leg.getDeparture().getLocation().getName()
                + "\n" + Formatter.formatTime(leg.getArrival().getCurrentArrivalTime()) + " " + leg.getArrival().getLocation().getName();
    }
}
