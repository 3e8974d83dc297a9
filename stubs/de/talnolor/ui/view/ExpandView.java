package de.talnolor.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Stand-in for the trip-planner library's expandable row (outside code, not served): a header and
 * a content below it.
 */
public class ExpandView extends LinearLayout {
    public final View header;
    public final ViewGroup content;

    public ExpandView(Context context, View header, ViewGroup content) {
        super(context);
        setOrientation(VERTICAL);
        this.header = header;
        this.content = content;
        addView(header);
        addView(content);
    }
}
