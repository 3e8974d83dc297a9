package de.talnolor.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.Locale;

import app.config.AppContext;
import app.connection.details.ConnectionDetailsScreen;
import app.data.ConnectionList;
import app.data.EntryDate;
import app.data.realtime.RealtimeUpdater;
import app.format.Formatter;
import app.screen.BaseScreen;
import app.tracking.ScreenType;
import app.tracking.TrackingInfo;
import app.util.AppUtils;
import app.util.ViewUtils;
import de.talnolor.android.R;
import de.talnolor.request.JourneyClient;
import de.talnolor.request.JourneyParser;
import de.talnolor.request.RequestException;
import de.talnolor.trm.TrmLocationType;

/**
 * Part of the trip-planner library stand-in: the trip search, the host's first screen. From, to,
 * day and time go to the journey planner; the trips found open in the trip details, which page
 * through them (and load earlier and later ones).
 */
public class TripSearchScreen extends BaseScreen {
    private EditText from, to, date, time;
    private TextView error;
    private ProgressBar progress;

    public TripSearchScreen(AppContext host) {
        super(host);
        setTitle(getContext().getString(R.string.haf_title_trip_search));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.haf_screen_trip_search, container, false);
        from = root.findViewById(R.id.haf_input_from);
        to = root.findViewById(R.id.haf_input_to);
        date = root.findViewById(R.id.haf_input_date);
        time = root.findViewById(R.id.haf_input_time);
        error = root.findViewById(R.id.haf_text_search_error);
        progress = root.findViewById(R.id.haf_progress_search);
        EntryDate now = new EntryDate();
        date.setText(now.formatDay());
        time.setText(Formatter.formatTime(now.getTime()));
        root.findViewById(R.id.haf_button_search).setOnClickListener(v -> search());
        return root;
    }

    private void search() {
        JsonObject body = new JsonObject();
        body.addProperty("from", from.getText().toString().trim());
        body.addProperty("to", to.getText().toString().trim());
        body.addProperty("date", date.getText().toString().trim());
        body.addProperty("time", time.getText().toString().trim().toLowerCase(Locale.US));
        ViewUtils.setVisible(error, false);
        ViewUtils.setVisible(progress, true);
        core.base.async.Formatter.execute(() -> {
            try {
                ConnectionList list = JourneyParser.connectionList(JourneyClient.post("trips", body, null));
                AppUtils.runOnUiThread(() -> showResult(list));
            } catch (RequestException e) {
                AppUtils.runOnUiThread(() -> showError(Formatter.formatError(host.getContext(), e.info)));
            }
        });
    }

    private void showResult(ConnectionList list) {
        ViewUtils.setVisible(progress, false);
        if (list.getConnectionCount() == 0) {
            showError(host.getContext().getString(R.string.haf_no_trips));
            return;
        }
        getRequestQueue().addScreen(new ConnectionDetailsScreen(host, this, list.getConnection(0), list,
                new RealtimeUpdater(host.getContext(), list), false, null), this, 7);
    }

    private void showError(CharSequence text) {
        ViewUtils.setVisible(progress, false);
        error.setText(text);
        ViewUtils.setVisible(error, true);
    }

    @Override
    public TrackingInfo getTrackingInfo() {
        return new TrackingInfo(ScreenType.TRIP_SEARCH, TrmLocationType.NONE, null);
    }
}
