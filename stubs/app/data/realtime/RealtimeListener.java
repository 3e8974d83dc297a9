package app.data.realtime;

import app.data.Connection;
import app.data.ConnectionList;
import app.data.request.ErrorInfo;

/**
 * Stand-in for the trip-planner library's realtime listener (outside code, not served): told on
 * the main thread about the loads of a {@link RealtimeUpdater}. With a COMPLETED or ABORTED result
 * the updater leaves the trip the screen should show next in {@link #loadedConnection} (the first
 * new trip next to the old ones, or the edge trip when none came) and the list in
 * {@link #loadedSet}.
 */
public abstract class RealtimeListener {
    public Connection loadedConnection;
    public ConnectionList loadedSet;

    public abstract void onLoadStarted(RealtimeRequest.RealtimeState state);

    public abstract void onLoadFinished(RealtimeRequest.RealtimeState state);

    public abstract void onCancel();

    public abstract void onLoadResult(RealtimeRequest.RealtimeState state, ConnectionList set);

    public abstract void onLoadError(ErrorInfo error);

    public abstract void onConnectionLoaded(Connection connection, ConnectionList set);
}
