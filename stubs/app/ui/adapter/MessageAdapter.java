package app.ui.adapter;

import android.content.Context;

import app.core.ui.components.ComponentRegistry;
import app.data.Message;
import app.tariff.TariffBuilder;

/**
 * Stand-in for the trip-planner library's fare message adapter (outside code, not served): the
 * messages of fares that a screen component lists.
 */
public class MessageAdapter extends MessageListAdapter<TariffBuilder.TariffOverview> {
    private final ComponentRegistry.Component component;

    public MessageAdapter(Context context, ComponentRegistry.Component component, TariffBuilder.TariffOverview overview) {
        super(context, overview);
        this.component = component;
        rebuild();
    }

    @Override
    public synchronized void rebuild() {
        messages.clear();
        if (connection == null) return;
        for (Message m : connection.messages) {
            if (component == null || component.categories.contains(m.getCategory())) messages.add(m);
        }
    }
}
