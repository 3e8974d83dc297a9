package app.data;

import java.util.List;

/**
 * Stand-in for the trip-planner library's message (outside code, not served): a disruption or
 * information text of the journey planner, with the lines it concerns. Its category
 * ("disruption", "info", "tariff", "realtime") decides where it is listed.
 */
public class Message {
    private final String id;
    private final String category;
    private final String head;
    private final String text;
    private final List<String> lines;

    public Message(String id, String category, String head, String text, List<String> lines) {
        this.id = id;
        this.category = category;
        this.head = head;
        this.text = text;
        this.lines = lines;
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

    public List<String> getLines() {
        return lines;
    }
}
