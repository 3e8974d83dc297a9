package core.base.app.debug;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

/**
 * Part of the trip-planner library stand-in: a page of the log details, the request (with its
 * method, address, status and duration) or the answer.
 */
public class LogTextFragment extends Fragment {

    public static LogTextFragment of(boolean request) {
        LogTextFragment f = new LogTextFragment();
        Bundle args = new Bundle();
        args.putBoolean("request", request);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setTextIsSelectable(true);
        boolean request = requireArguments().getBoolean("request");
        ViewModelProviders.of(requireActivity()).get(LogDetailsViewModel.class).entry.observe(getViewLifecycleOwner(),
                e -> text.setText(request ? e.info + "\n" + e.request : e.response));
        ScrollView scroll = new ScrollView(inflater.getContext());
        scroll.addView(text);
        return scroll;
    }
}
