package app.core.request.details;

import java.util.Collections;

import app.core.data.realtime.model.RealtimeInfo;
import app.data.Connection;
import app.data.ConnectionList;
import app.data.EntryDate;

/**
 * Stand-in for the trip-planner library's route details (outside code, not served): a list that
 * holds just the trip being navigated, with the request it came from when known.
 */
public class RouteDetails extends ConnectionList {

    public RouteDetails(Connection connection, RealtimeInfo realtimeInfo) {
        super(realtimeInfo == null ? null : realtimeInfo.requestParams, Collections.singletonList(connection), true,
                new EntryDate(), null, null);
    }
}
