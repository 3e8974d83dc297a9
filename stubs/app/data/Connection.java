package app.data;

import java.util.List;

import app.data.live.RefreshableConnection;
import de.talnolor.data.TalnolorDataTypes.ConnectionGisType;
import de.talnolor.data.TalnolorDataTypes.ProblemState;

/**
 * Stand-in for the trip-planner library's trip ("connection"; outside code, not served): its legs,
 * day, realtime state, messages and, once loaded, fares. Two trips are equal when their
 * reconstruction keys are, that is when they are the same rides on the same day.
 */
public class Connection implements RefreshableConnection {
    private final String reconstructionKey;
    private final EntryDate date;
    private final List<ConnectionPart> parts;
    private final ConnectionGisType gisType;
    private final ProblemState problemState;
    private final List<Message> messages;
    private final String zone;
    private final String json;
    private Tariff tariff;
    private boolean tariffUpdated;

    /**
     * @param date the trip's day (its midnight)
     * @param json the journey planner's text of the trip, kept to store it
     */
    public Connection(String reconstructionKey, EntryDate date, List<ConnectionPart> parts, ConnectionGisType gisType,
            ProblemState problemState, List<Message> messages, String zone, String json) {
        this.reconstructionKey = reconstructionKey;
        this.date = date;
        this.parts = parts;
        this.gisType = gisType;
        this.problemState = problemState;
        this.messages = messages;
        this.zone = zone;
        this.json = json;
    }

    @Override
    public String getReconstructionKey() {
        return reconstructionKey;
    }

    public EntryDate getDate() {
        return date;
    }

    public int getPartCount() {
        return parts.size();
    }

    public ConnectionPart getPart(int index) {
        return parts.get(index);
    }

    public LegStop getDeparture() {
        return parts.get(0).getDeparture();
    }

    public LegStop getDepartureStop() {
        return getDeparture();
    }

    public LegStop getArrival() {
        return parts.get(parts.size() - 1).getArrival();
    }

    public ConnectionGisType getGisType() {
        return gisType;
    }

    public ProblemState getProblemState() {
        return problemState;
    }

    public List<Message> getMessages() {
        return messages;
    }

    /** The fare zone the trip reaches ("local", "express"). */
    public String getZone() {
        return zone;
    }

    public String getJson() {
        return json;
    }

    /** The fares of the trip, null until loaded. */
    public Tariff getTariff() {
        return tariff;
    }

    public boolean isTariffUpdated() {
        return tariffUpdated;
    }

    public void setTariff(Tariff tariff) {
        this.tariff = tariff;
        this.tariffUpdated = true;
    }

    /** The number of changes between rides. */
    public int getChangeCount() {
        int legs = 0;
        for (ConnectionPart p : parts) if (p instanceof ConnectionLeg) legs++;
        return Math.max(0, legs - 1);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Connection && ((Connection) o).reconstructionKey.equals(reconstructionKey);
    }

    @Override
    public int hashCode() {
        return reconstructionKey.hashCode();
    }

    @Override
    public String toString() {
        return getDeparture().getLocation().getName() + " - " + getArrival().getLocation().getName() + " " + date.formatDay();
    }
}
