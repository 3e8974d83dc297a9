package core.base.app.debug;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import core.base.utils.requestlog.LogEntry;

/**
 * Stand-in for the trip-planner library's log details model (outside code, not served): the
 * request-log entry shown, and sharing it as text (in full, or compact: the request line, status
 * and the answer without the request body).
 */
public class LogDetailsViewModel extends ViewModel {
    public final MutableLiveData<LogEntry> entry = new MutableLiveData<>();

    /** @return whether there was an entry to share */
    public boolean shareLog(Activity activity, Boolean compact) {
        LogEntry e = entry.getValue();
        if (e == null) return false;
        String text = Boolean.TRUE.equals(compact) ? e.info + "\n" + e.response
                : e.info + "\n--- request ---\n" + e.request + "\n--- response ---\n" + e.response;
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, e.id).putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(send, null));
        return true;
    }
}
