package de.talnolor.maps.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the trip-planner library's map header view (outside code, not served): a view shown
 * above the map.
 */
public class BasicMapHeaderView extends FrameLayout {
    public BasicMapHeaderView(Context context) {
        super(context);
    }
}
