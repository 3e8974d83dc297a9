package de.talnolor.maps.view;

import android.content.Context;
import android.widget.RelativeLayout;

import app.core.map.layer.MapOptions;
import app.core.map.viewport.MapViewport;
import de.talnolor.maps.screen.BasicMapScreen;

/**
 * Stand-in for the trip-planner library's map content (outside code, not served): the views a map
 * screen shows over its map. The screen attaches it, shows it when the screen comes on top and
 * hides it when the screen leaves; a focused content is the one the user works with.
 */
public abstract class BasicMapContent extends RelativeLayout {
    protected BasicMapScreen screen;
    public boolean focused;

    public BasicMapContent(Context context) {
        super(context);
    }

    /** 0 for the default content. */
    public int getContentType() {
        return 0;
    }

    public void attachToScreen(BasicMapScreen screen, MapViewport viewport, MapOptions options) {
        this.screen = screen;
    }

    public RelativeLayout getContentView() {
        return this;
    }

    public void onShowContent() {
    }

    public void onHideContent() {
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }
}
