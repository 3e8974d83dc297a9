package app.data;

/**
 * Stand-in for the trip-planner library's message (outside code, not served): a disruption or
 * information text of the journey planner. Its category
 * ("disruption", "info", "tariff", "realtime") decides where it is listed.
 */
public class Message {
    private final String id;
    private final String category;
    private final String head;
    private final String text;

    public Message(String id, String category, String head, String text) {
        this.id = id;
        this.category = category;
        this.head = head;
        this.text = text;
    }

    public String getId() {
        return id;
    }

    public String getCategory() {
        return category;
    }

    public String getHead() {
        return head;
    }

    public String getText() {
        return text;
    }

}
