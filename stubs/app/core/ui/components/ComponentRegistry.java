package app.core.ui.components;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the trip-planner library's screen component registry (outside code, not served):
 * the configured components of screens by name; a message component lists the messages of some
 * categories.
 */
public class ComponentRegistry {

    /** A configured screen component. */
    public static class Component {
        public final List<String> categories;

        public Component(List<String> categories) {
            this.categories = categories;
        }
    }

    private static ComponentRegistry instance;
    public final Map<String, Component> components = new HashMap<>();

    private ComponentRegistry() {
        components.put("TariffDetailsHeader", new Component(Collections.singletonList("tariff")));
        components.put("ConnectionDetailsHeaderInfo", new Component(Arrays.asList("disruption", "info")));
    }

    public static synchronized ComponentRegistry forContext(Context context) {
        if (instance == null) instance = new ComponentRegistry();
        return instance;
    }
}
