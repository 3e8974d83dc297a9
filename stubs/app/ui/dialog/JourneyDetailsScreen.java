package app.ui.dialog;

import app.config.AppContext;
import app.data.ConnectionLeg;
import app.data.LegStop;
import app.format.Formatter;
import app.screen.BaseScreen;
import app.screen.ListScreen;
import de.talnolor.android.R;

/**
 * Stand-in for the trip-planner library's journey details (outside code, not served): the stops a
 * ride passes from where it is boarded to where it is left, with planned and realtime times and
 * platforms; the stop the details were opened for is marked.
 */
public class JourneyDetailsScreen extends ListScreen {
    private final ConnectionLeg leg;
    private final LegStop selected;

    public JourneyDetailsScreen(AppContext host, BaseScreen parent, ConnectionLeg leg, LegStop selected) {
        super(host);
        this.leg = leg;
        this.selected = selected;
        setParentScreen(parent);
        setTitle(getContext().getString(R.string.haf_leg_title, leg.getName(), leg.getDirection()));
    }

    @Override
    protected void fill() {
        list.removeAllViews();
        showStatus(null);
        row(leg.getDeparture(), true);
        if (leg.getStops() != null) for (LegStop s : leg.getStops()) row(s, true);
        row(leg.getArrival(), false);
    }

    private void row(LegStop stop, boolean departure) {
        int planned = departure ? stop.getDepartureTime() : stop.getArrivalTime();
        int real = departure ? stop.getRealDepartureTime() : stop.getRealArrivalTime();
        StringBuilder b = new StringBuilder(stop == selected ? "\u25B6 " : "  ").append(Formatter.formatTime(planned));
        if (real >= 0 && real != planned) b.append(" (").append(Formatter.formatTime(real)).append(')');
        b.append("  ").append(stop.getLocation().getName());
        String platform = Formatter.getPlatformDescription(getContext(), stop, departure);
        if (platform != null) b.append(", ").append(platform);
        addRow(b, stop, null);
    }
}
