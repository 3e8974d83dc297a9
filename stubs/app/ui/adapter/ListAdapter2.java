package app.ui.adapter;

import android.widget.BaseAdapter;

import app.util.AppUtils;

/**
 * Stand-in for the trip-planner library's list adapter base (outside code, not served).
 */
public abstract class ListAdapter2<T> extends BaseAdapter {

    /** Tells the list (on the main thread) that the rows changed. */
    public void update() {
        AppUtils.runOnUiThread(this::notifyDataSetChanged);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
