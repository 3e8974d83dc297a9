package app.screen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.config.AppContext;
import app.util.ViewUtils;
import de.talnolor.android.R;

/**
 * Part of the trip-planner library stand-in: a screen that lists rows (trips, stops, departures,
 * messages, maps) under a status line, with a spinner while it loads.
 */
public abstract class ListScreen extends BaseScreen {
    protected LinearLayout list;
    protected TextView status;
    protected ProgressBar progress;

    protected ListScreen(AppContext host) {
        super(host);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.haf_screen_list, container, false);
        list = root.findViewById(R.id.haf_list);
        status = root.findViewById(R.id.haf_list_status);
        progress = root.findViewById(R.id.haf_list_progress);
        fill();
        return root;
    }

    /** Fills the list (or starts loading it). */
    protected abstract void fill();

    protected TextView addRow(CharSequence text, Object tag, View.OnClickListener onClick) {
        TextView row = new TextView(list.getContext());
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setText(text);
        row.setTag(tag);
        if (onClick != null) row.setOnClickListener(onClick);
        list.addView(row);
        return row;
    }

    protected void showStatus(CharSequence text) {
        ViewUtils.setVisible(progress, false);
        status.setText(text);
        ViewUtils.setVisible(status, text != null && text.length() > 0);
    }

    protected void showProgress() {
        ViewUtils.setVisible(status, false);
        ViewUtils.setVisible(progress, true);
    }
}
