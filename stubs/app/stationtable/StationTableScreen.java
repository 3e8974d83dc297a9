package app.stationtable;

import android.widget.TextView;

import java.net.URLEncoder;
import java.util.List;

import app.config.AppContext;
import app.data.DepartureEntry;
import app.data.EntryDate;
import app.format.Formatter;
import app.screen.BaseScreen;
import app.screen.ListScreen;
import app.util.AppUtils;
import de.talnolor.android.R;
import de.talnolor.data.Location;
import de.talnolor.request.JourneyClient;
import de.talnolor.request.JourneyParser;
import de.talnolor.request.RequestException;

/**
 * Stand-in for the trip-planner library's station board (outside code, not served): the next
 * hour of departures (arrivals) at a stop from the journey planner, each with its line, direction,
 * time (realtime), platform, messages and cancellation.
 */
public class StationTableScreen extends ListScreen {

    /** What the board shows. */
    public static class Request {
        public final Object journeyFilter;
        public final StationTableMode mode;

        public Request(Object journeyFilter, StationTableMode mode) {
            this.journeyFilter = journeyFilter;
            this.mode = mode;
        }
    }

    /** One departure of the board. */
    static class Row extends StationTableItem {
        final TextView view;

        Row(StationTableFormatter formatter, DepartureEntry entry, boolean departure, TextView view) {
            super(formatter, entry, departure, false, false);
            this.view = view;
        }

        @Override
        public void update() {
            StringBuilder b = new StringBuilder(getFormatter().createTimeText(getStop(), getDeparture()))
                    .append("  ").append(getEntry().getJourney().toString());
            if (getHasPlatform()) b.append(", ").append(getPlatform());
            if (getCancelled()) b.append(" - ").append(view.getContext().getString(R.string.haf_ov_rt_cancelled));
            if (getMessageText() != null) b.append('\n').append(getMessageText());
            view.setText(b);
            view.setContentDescription(getPrimaryDescription().getValue());
        }
    }

    private final Request request;
    private final Location location;
    private final EntryDate date;
    private List<DepartureEntry> entries;

    public StationTableScreen(AppContext host, BaseScreen parent, Request request, Location location, EntryDate date) {
        super(host);
        this.request = request;
        this.location = location;
        this.date = date != null ? date : new EntryDate();
        setParentScreen(parent);
        setTitle(location.getName());
    }

    private boolean departures() {
        return request.mode != StationTableMode.ARRIVALS;
    }

    @Override
    protected void fill() {
        list.removeAllViews();
        if (entries != null) {
            show();
            return;
        }
        showProgress();
        core.base.async.Formatter.execute(() -> {
            try {
                String q = "stationboard?stop=" + URLEncoder.encode(location.getId(), "UTF-8") + "&date=" + date.formatDay()
                        + "&time=" + Formatter.formatTime(date.getTime()) + "&type=" + (departures() ? "dep" : "arr");
                List<DepartureEntry> found = JourneyParser.departures(JourneyClient.get(q, null));
                AppUtils.runOnUiThread(() -> {
                    entries = found;
                    if (list != null) show();
                });
            } catch (RequestException | java.io.UnsupportedEncodingException e) {
                String text = e instanceof RequestException ? Formatter.formatError(host.getContext(), ((RequestException) e).info).toString()
                        : e.toString();
                AppUtils.runOnUiThread(() -> {
                    if (list != null) showStatus(text);
                });
            }
        });
    }

    private void show() {
        showStatus(entries.isEmpty() ? getString(R.string.haf_no_departures) : null);
        StationTableFormatter formatter = new StationTableFormatter(getContext());
        for (DepartureEntry e : entries) {
            TextView view = addRow("", e, null);
            new Row(formatter, e, departures(), view).update();
        }
    }
}
