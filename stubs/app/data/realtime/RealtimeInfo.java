package app.data.realtime;

import app.data.Connection;
import app.data.EntryDate;
import app.data.requests.connection.ConnectionRequestParams;

/**
 * Stand-in for the trip-planner library's realtime information as the trip screens name it
 * (outside code, not served).
 */
public class RealtimeInfo extends app.data.requests.connection.RealtimeInfo {

    public RealtimeInfo(ConnectionRequestParams requestParams) {
        super(requestParams);
    }

    /**
     * A request for alternatives to a trip: from its start to its destination, leaving now,
     * searched from the trip itself.
     */
    public static RealtimeInfo forConnection(RealtimeInfo info, Connection connection) {
        RealtimeInfo out = new RealtimeInfo(new ConnectionRequestParams(connection.getDeparture().getLocation(),
                connection.getArrival().getLocation(), new EntryDate()));
        out.sotEnabled = true;
        out.sotSource = connection;
        return out;
    }
}
