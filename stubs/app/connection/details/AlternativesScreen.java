package app.connection.details;

import com.google.gson.JsonObject;

import app.data.ConnectionList;
import app.data.realtime.RealtimeInfo;
import app.data.realtime.RealtimeUpdater;
import app.format.Formatter;
import app.screen.BaseScreen;
import app.screen.ListScreen;
import app.util.AppUtils;
import de.talnolor.android.R;
import de.talnolor.request.JourneyClient;
import de.talnolor.request.JourneyParser;
import de.talnolor.request.RequestException;
import de.talnolor.ui.view.ConnectionView;

/**
 * Stand-in for a screen of the trip-planner library's trip details (outside code, not served): the
 * alternatives to a trip, trips from its start to its destination leaving from now on; a tapped
 * one opens in the trip details.
 */
public class AlternativesScreen extends ListScreen {
    private final BaseScreen parent;
    private RealtimeInfo request;
    private ConnectionList result;

    /** @param standalone whether each alternative opens on its own (without paging through the others) */
    public AlternativesScreen(BaseScreen parent, Object options, boolean standalone) {
        super(parent.host);
        this.parent = parent;
        setParentScreen(parent);
    }

    public void prepare() {
        setTitle(getContext().getString(R.string.haf_title_alternatives));
    }

    public void setRequest(RealtimeInfo request) {
        this.request = request;
        if (list != null) fill();
    }

    @Override
    protected void fill() {
        if (request == null) return;
        list.removeAllViews();
        if (result != null) {
            show();
            return;
        }
        showProgress();
        JsonObject body = new JsonObject();
        body.addProperty("from", request.requestParams.from.getId());
        body.addProperty("to", request.requestParams.to.getId());
        body.addProperty("date", request.requestParams.date.formatDay());
        body.addProperty("time", Formatter.formatTime(request.requestParams.date.getTime()));
        core.base.async.Formatter.execute(() -> {
            try {
                ConnectionList found = JourneyParser.connectionList(JourneyClient.post("trips", body, null));
                AppUtils.runOnUiThread(() -> {
                    result = found;
                    if (list != null) show();
                });
            } catch (RequestException e) {
                AppUtils.runOnUiThread(() -> {
                    if (list != null) showStatus(Formatter.formatError(host.getContext(), e.info));
                });
            }
        });
    }

    private void show() {
        showStatus(result.getConnectionCount() == 0 ? getString(R.string.haf_no_trips) : null);
        for (int i = 0; i < result.getConnectionCount(); i++) {
            ConnectionView view = new ConnectionView(list.getContext());
            view.setConnection(request, result.getConnection(i), -1, -1, false, true, null, null, null);
            final int index = i;
            view.setOnClickListener(v -> getRequestQueue().addScreen(new ConnectionDetailsScreen(host, this,
                    result.getConnection(index), result, new RealtimeUpdater(host.getContext(), result), false, null), this, 7));
            list.addView(view);
        }
    }
}
