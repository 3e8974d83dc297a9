package de.talnolor.maps.view;

import android.content.Context;

/**
 * Stand-in for the trip-planner library's default map content (outside code, not served): the
 * map's own area under other content, kept free by its padding.
 */
public class DefaultMapContent extends BasicMapContent {
    public DefaultMapContent(Context context) {
        super(context);
    }
}
