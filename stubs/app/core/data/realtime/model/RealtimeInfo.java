package app.core.data.realtime.model;

import app.data.Connection;
import app.data.requests.connection.ConnectionRequestParams;

/**
 * Stand-in for the trip-planner library's realtime information of a trip request (outside code,
 * not served): the request a trip came from and, for a search that starts from a trip being
 * travelled ("search on trip"), that trip.
 */
public class RealtimeInfo {
    public final ConnectionRequestParams requestParams;
    public boolean sotEnabled;
    public Connection sotSource;

    public RealtimeInfo(ConnectionRequestParams requestParams) {
        this.requestParams = requestParams;
    }
}
