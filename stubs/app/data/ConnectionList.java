package app.data;

import java.util.ArrayList;
import java.util.List;

import app.data.requests.connection.ConnectionRequestParams;

/**
 * Stand-in for the trip-planner library's list of trips (outside code, not served): the trips a
 * search found, in order of departure, with the request they answer, when they were loaded and
 * where the journey planner continues with earlier and later trips.
 */
public class ConnectionList {
    private final List<Connection> connections = new ArrayList<>();
    private final ConnectionRequestParams requestParams;
    private final boolean realtime;
    private EntryDate updateTime;
    private String earlierContext;
    private String laterContext;

    public ConnectionList(ConnectionRequestParams requestParams, List<Connection> connections, boolean realtime,
            EntryDate updateTime, String earlierContext, String laterContext) {
        this.requestParams = requestParams;
        this.connections.addAll(connections);
        this.realtime = realtime;
        this.updateTime = updateTime;
        this.earlierContext = earlierContext;
        this.laterContext = laterContext;
    }

    public ConnectionRequestParams getRequestParams() {
        return requestParams;
    }

    public EntryDate getUpdateTime() {
        return updateTime;
    }

    public boolean isRealtime() {
        return realtime;
    }

    public int getConnectionCount() {
        return connections.size();
    }

    public Connection getConnection(int index) {
        return connections.get(index);
    }

    public boolean hasEarlierPage() {
        return earlierContext != null;
    }

    public String getEarlierContext() {
        return earlierContext;
    }

    public String getLaterContext() {
        return laterContext;
    }

    /**
     * The id a commuter alert for the trip would have: the same rides on every day, so the trip's
     * key without its day; null for a list that answers no search.
     */
    public String getCommuterId(Connection connection) {
        if (requestParams == null || connection.getReconstructionKey() == null) return null;
        String key = connection.getReconstructionKey();
        int bar = key.indexOf('|');
        return "commuter:" + (bar < 0 ? key : key.substring(bar + 1));
    }

    /** Whether one of the listed trips can take a commuter alert with this id. */
    public boolean hasCommuter(String commuterId) {
        if (commuterId == null) return false;
        for (Connection c : connections) {
            if (commuterId.equals(getCommuterId(c))) return true;
        }
        return false;
    }

    /** Adds trips found before the first one. */
    public void prepend(List<Connection> earlier, String earlierContext) {
        connections.addAll(0, earlier);
        this.earlierContext = earlierContext;
    }

    /** Adds trips found after the last one. */
    public void append(List<Connection> later, String laterContext) {
        connections.addAll(later);
        this.laterContext = laterContext;
    }

    /** Puts a reloaded trip in the place of its older copy; returns false when it is not listed. */
    public boolean replace(Connection reloaded, EntryDate time) {
        int i = connections.indexOf(reloaded);
        if (i < 0) return false;
        connections.set(i, reloaded);
        updateTime = time;
        return true;
    }
}
