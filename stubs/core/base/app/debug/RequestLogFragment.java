package core.base.app.debug;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import core.base.utils.requestlog.FileRequestLog;
import core.base.utils.requestlog.RequestLog;
import de.talnolor.android.R;
import de.talnolor.app.debug.LogDetailsActivity;

/**
 * Part of the trip-planner library stand-in: the logging page of the debug information, the
 * request log newest first; tapping an entry opens its details.
 */
public class RequestLogFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(inflater.getContext());
        list.setId(R.id.haf_request_log_list);
        list.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        if (RequestLog.instance instanceof FileRequestLog) {
            FileRequestLog log = (FileRequestLog) RequestLog.instance;
            for (String id : log.ids()) {
                TextView row = new TextView(inflater.getContext());
                row.setPadding(pad, pad, pad, pad);
                row.setText(id + "\n" + log.title(id));
                row.setOnClickListener(v -> startActivity(new Intent(requireContext(), LogDetailsActivity.class)
                        .putExtra("logEntryTimestamp", id)));
                list.addView(row);
            }
        }
        if (list.getChildCount() == 0) {
            TextView empty = new TextView(inflater.getContext());
            empty.setPadding(pad, pad, pad, pad);
            empty.setText(R.string.haf_debuginfo_no_requests);
            list.addView(empty);
        }
        ScrollView scroll = new ScrollView(inflater.getContext());
        scroll.addView(list);
        return scroll;
    }
}
