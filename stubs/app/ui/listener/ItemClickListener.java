package app.ui.listener;

import android.content.Context;

/**
 * Stand-in for the trip-planner library's list tap listener of the fare screen (outside code, not
 * served): a tapped message shows in full.
 */
public class ItemClickListener extends MessageItemClickListener {

    public ItemClickListener(Context context) {
        super(context);
    }
}
