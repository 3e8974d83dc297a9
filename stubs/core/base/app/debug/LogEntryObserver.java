package core.base.app.debug;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import core.base.utils.requestlog.LogEntry;

/**
 * Stand-in for the trip-planner library's log entry observer (outside code, not served): a loaded
 * request-log entry goes to the screen's model, which its pages show.
 */
public class LogEntryObserver implements Observer<Object> {
    private final FragmentActivity activity;

    public LogEntryObserver(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object loaded) {
        if (loaded instanceof LogEntry) {
            ViewModelProviders.of(activity).get(LogDetailsViewModel.class).entry.setValue((LogEntry) loaded);
        }
    }
}
