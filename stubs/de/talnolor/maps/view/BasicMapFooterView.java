package de.talnolor.maps.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the trip-planner library's map footer view (outside code, not served): a view shown
 * below the map.
 */
public class BasicMapFooterView extends FrameLayout {
    public BasicMapFooterView(Context context) {
        super(context);
    }
}
