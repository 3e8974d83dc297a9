package app.data.realtime;

import android.content.Context;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import app.data.Connection;
import app.data.ConnectionList;
import app.data.EntryDate;
import app.util.AppUtils;
import de.talnolor.request.JourneyClient;
import de.talnolor.request.JourneyParser;
import de.talnolor.request.RequestException;

/**
 * Stand-in for the trip-planner library's realtime updater (outside code, not served): loads a
 * trip of a list again from the journey planner (with journey details and the realtime state of
 * now), and earlier or later trips of the list's search. Loads run in the background, one at a
 * time; {@link #listeners} (changed under this object's lock) are told on the main thread.
 */
public class RealtimeUpdater {
    public final List<RealtimeListener> listeners = new ArrayList<>();
    private final ConnectionList list;
    private boolean loading;

    public RealtimeUpdater(Context context, ConnectionList list) {
        this.list = list;
    }

    public void refresh(Connection connection) {
        if (!begin()) return;
        core.base.async.Formatter.execute(() -> {
            JsonObject body = new JsonObject();
            body.addProperty("key", connection.getReconstructionKey());
            try {
                Connection loaded = JourneyParser.connection(JourneyClient.post("trips/refresh", body, null).getAsJsonObject("connection"));
                AppUtils.runOnUiThread(() -> {
                    list.replace(loaded, new EntryDate());
                    for (RealtimeListener l : listeners()) l.onConnectionLoaded(loaded, list);
                    for (RealtimeListener l : listeners()) l.onLoadResult(RealtimeRequest.RealtimeState.REFRESHED, list);
                    end(RealtimeRequest.RealtimeState.REFRESHED);
                });
            } catch (RequestException e) {
                fail(e, RealtimeRequest.RealtimeState.REFRESHED);
            }
        });
    }

    public void loadEarlier() {
        scroll(true);
    }

    public void loadLater() {
        scroll(false);
    }

    private void scroll(boolean earlier) {
        String context = earlier ? list.getEarlierContext() : list.getLaterContext();
        if (context == null || !begin()) return;
        core.base.async.Formatter.execute(() -> {
            JsonObject body = new JsonObject();
            body.addProperty("context", context);
            try {
                JsonObject reply = JourneyClient.post("trips/scroll", body, null);
                List<Connection> found = JourneyParser.connections(reply);
                String next = earlier ? (reply.has("earlier") ? reply.get("earlier").getAsString() : null)
                        : (reply.has("later") ? reply.get("later").getAsString() : list.getLaterContext());
                AppUtils.runOnUiThread(() -> {
                    Connection show;
                    RealtimeRequest.RealtimeState state;
                    if (found.isEmpty()) {
                        state = RealtimeRequest.RealtimeState.ABORTED;
                        show = list.getConnection(earlier ? 0 : list.getConnectionCount() - 1);
                    } else {
                        state = RealtimeRequest.RealtimeState.COMPLETED;
                        if (earlier) list.prepend(found, next);
                        else list.append(found, next);
                        show = found.get(earlier ? found.size() - 1 : 0);
                    }
                    for (RealtimeListener l : listeners()) {
                        l.loadedConnection = show;
                        l.loadedSet = list;
                        l.onLoadResult(state, list);
                    }
                    end(state);
                });
            } catch (RequestException e) {
                fail(e, RealtimeRequest.RealtimeState.ABORTED);
            }
        });
    }

    private synchronized boolean begin() {
        if (loading) return false;
        loading = true;
        AppUtils.runOnUiThread(() -> {
            for (RealtimeListener l : listeners()) l.onLoadStarted(RealtimeRequest.RealtimeState.LOADING);
        });
        return true;
    }

    private void end(RealtimeRequest.RealtimeState state) {
        synchronized (this) {
            loading = false;
        }
        for (RealtimeListener l : listeners()) l.onLoadFinished(state);
    }

    private void fail(RequestException e, RealtimeRequest.RealtimeState state) {
        AppUtils.runOnUiThread(() -> {
            for (RealtimeListener l : listeners()) {
                if (e.info.kind == app.data.request.ErrorInfo.Kind.CANCELLED) l.onCancel();
                else l.onLoadError(e.info);
            }
            end(state);
        });
    }

    private synchronized List<RealtimeListener> listeners() {
        return new ArrayList<>(listeners);
    }
}
