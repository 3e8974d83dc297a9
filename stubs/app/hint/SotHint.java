package app.hint;

import android.view.View;
import android.widget.TextView;

import app.config.AppContext;
import app.data.ConnectionList;
import app.data.realtime.RealtimeInfo;
import de.talnolor.android.R;

/**
 * Stand-in for the trip-planner library's "search on trip" hint (outside code, not served): when
 * trips were searched from a trip being travelled, a note above them says from which trip and when.
 */
public class SotHint {
    public final View view;
    public final AppContext appContext;
    public ConnectionList connectionSet;
    public RealtimeInfo realtimeInfo;

    public SotHint(AppContext appContext, View view) {
        this.appContext = appContext;
        this.view = view;
    }

    public void setConnectionSet(ConnectionList set) {
        this.connectionSet = set;
        this.realtimeInfo = set == null ? null : new RealtimeInfo(set.getRequestParams());
    }

    public void updateHeader() {
        text(R.id.sot_title, appContext.getContext().getString(R.string.haf_sot_title));
    }

    /** The trip searched from shows only when there is one. */
    public void updateButton() {
        View description = view.findViewById(R.id.sot_description);
        if (description != null) description.setVisibility(realtimeInfo.sotSource != null ? View.VISIBLE : View.GONE);
    }

    public void updateDescription() {
        text(R.id.sot_description, realtimeInfo.sotSource == null ? ""
                : appContext.getContext().getString(R.string.haf_sot_description, realtimeInfo.sotSource.toString()));
    }

    private void text(int id, String text) {
        TextView t = view.findViewById(id);
        if (t != null) t.setText(text);
    }
}
