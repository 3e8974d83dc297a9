package app.data.requests.connection;

/**
 * Stand-in for the trip-planner library's realtime information as the fare screens name it
 * (outside code, not served).
 */
public class RealtimeInfo extends app.core.data.realtime.model.RealtimeInfo {

    public RealtimeInfo(ConnectionRequestParams requestParams) {
        super(requestParams);
    }
}
