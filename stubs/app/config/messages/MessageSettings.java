package app.config.messages;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.data.Message;

/**
 * Stand-in for the trip-planner library's message settings (outside code, not served): which
 * message categories each place of a screen lists. The trip header lists disruptions, the footer
 * information and realtime notes.
 */
public class MessageSettings {
    private static MessageSettings instance;

    /** Accepts the messages of some categories. */
    public static class Filter {
        private final List<String> categories;

        public Filter(List<String> categories) {
            this.categories = categories;
        }

        public boolean accepts(Message message) {
            return categories.contains(message.getCategory());
        }
    }

    public static synchronized MessageSettings get(Context context) {
        if (instance == null) instance = new MessageSettings();
        return instance;
    }

    public Filter getFilter(String place) {
        switch (place) {
            case "ConnectionDetailsHeader":
                return new Filter(Collections.singletonList("disruption"));
            case "ConnectionDetailsFooter":
                return new Filter(Arrays.asList("info", "realtime"));
            default:
                return new Filter(Arrays.asList("disruption", "info", "realtime", "tariff"));
        }
    }
}
