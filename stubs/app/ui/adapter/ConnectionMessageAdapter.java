package app.ui.adapter;

import android.content.Context;

import app.config.messages.MessageSettings;
import app.data.Connection;
import app.data.Message;

/**
 * Stand-in for the trip-planner library's trip message adapter (outside code, not served): the
 * trip's messages that a place's filter accepts.
 */
public class ConnectionMessageAdapter<T extends Connection> extends MessageListAdapter<T> {
    private final MessageSettings.Filter filter;

    public ConnectionMessageAdapter(Context context, MessageSettings.Filter filter, T connection) {
        super(context, connection);
        this.filter = filter;
        rebuild();
    }

    @Override
    public synchronized void rebuild() {
        messages.clear();
        if (connection == null) return;
        for (Message m : connection.getMessages()) if (filter.accepts(m)) messages.add(m);
    }
}
