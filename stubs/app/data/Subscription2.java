package app.data;

/**
 * Stand-in for the trip-planner library's alert subscription (outside code, not served): an alert
 * for one trip ("connection") or for the same rides on chosen weekdays ("commuter"), with the legs
 * it covers ("directions") and how many messages it received. Its id comes from the push server.
 */
public class Subscription2 {
    private String id;
    private final Connection connection;
    private final String kind;
    private final String commuterId;
    private String directions;
    private int messageCount;
    /** Weekdays of a commuter alert, Calendar.MONDAY..; empty for a trip alert. */
    public final java.util.Set<Integer> days = new java.util.TreeSet<>();

    public Subscription2(String id, Connection connection, String kind, String commuterId) {
        this.id = id;
        this.connection = connection;
        this.kind = kind;
        this.commuterId = commuterId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Connection getConnection() {
        return connection;
    }

    public String getKind() {
        return kind;
    }

    public String getCommuterId() {
        return commuterId;
    }

    /** The key the subscription is known by: its id once subscribed, else the trip's key. */
    public String getKey() {
        return id != null ? id : connection.getReconstructionKey();
    }

    public String getDirections() {
        return directions;
    }

    public void setDirections(String directions) {
        this.directions = directions;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }
}
