package app.data;

import java.util.List;

import de.talnolor.data.TalnolorDataTypes.ProblemState;

/**
 * Stand-in for the trip-planner library's departure-board entry (outside code, not served): one
 * departure (or arrival) of a journey at a stop, on a day.
 */
public class DepartureEntry {

    /** The journey (vehicle run) of an entry: its line and direction. */
    public static class Journey {
        public final String id;
        public final String name;
        public final String direction;
        public final Product product;

        public Journey(String id, String name, String direction, Product product) {
            this.id = id;
            this.name = name;
            this.direction = direction;
            this.product = product;
        }

        @Override
        public String toString() {
            return name + " " + direction;
        }
    }

    private final Journey journey;
    private final LegStop stop;
    private final EntryDate entryDate;
    private final ProblemState problemState;
    private final List<Message> messages;

    public DepartureEntry(Journey journey, LegStop stop, EntryDate entryDate, ProblemState problemState,
            List<Message> messages) {
        this.journey = journey;
        this.stop = stop;
        this.entryDate = entryDate;
        this.problemState = problemState;
        this.messages = messages;
    }

    public Journey getJourney() {
        return journey;
    }

    public LegStop getStop() {
        return stop;
    }

    public EntryDate getEntryDate() {
        return entryDate;
    }

    public ProblemState getProblemState() {
        return problemState;
    }

    public List<Message> getMessages() {
        return messages;
    }
}
