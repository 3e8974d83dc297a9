package de.talnolor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import de.talnolor.android.R;

/**
 * Stand-in for the trip-planner library's expandable header (outside code, not served): a title
 * row above the views it contains; tapping the title shows or hides them and tells the listeners.
 */
public class ExpandableHeaderView extends LinearLayout {

    public interface OnExpandListener {
        void onCollapsed();

        void onExpanded();
    }

    /** Lays the content view out again when the header opens or closes. */
    public static class ContentListener implements OnExpandListener {
        private final View content;

        public ContentListener(View content) {
            this.content = content;
        }

        @Override
        public void onCollapsed() {
            if (content != null) content.requestLayout();
        }

        @Override
        public void onExpanded() {
            if (content != null) content.requestLayout();
        }
    }

    public final List<OnExpandListener> expandListeners = new ArrayList<>();
    private final TextView title;
    private boolean expanded = true;

    public ExpandableHeaderView(Context context) {
        this(context, null);
    }

    public ExpandableHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        title = new TextView(context);
        title.setId(R.id.haf_expandable_header_title);
        title.setText(R.string.haf_filters);
        title.setOnClickListener(v -> setExpanded(!expanded));
        addView(title, 0);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        for (int i = 1; i < getChildCount(); i++) getChildAt(i).setVisibility(expanded ? VISIBLE : GONE);
        for (OnExpandListener l : new ArrayList<>(expandListeners)) {
            if (expanded) l.onExpanded();
            else l.onCollapsed();
        }
    }
}
