package app.ui.adapter;

import android.widget.BaseAdapter;

/**
 * Stand-in for the trip-planner library's trip adapter base (outside code, not served).
 */
public abstract class ConnectionAdapter extends BaseAdapter {

    /** Told about the trip rows; the rows report their own taps to the list. */
    public interface Listener {
    }

    public Listener listener;
}
