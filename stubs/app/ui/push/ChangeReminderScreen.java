package app.ui.push;

import android.widget.Toast;

import app.data.Connection;
import app.data.realtime.RealtimeInfo;
import app.push.reminder.ReminderStore;
import app.push.usage.UsageEvent;
import app.format.Formatter;
import app.screen.BaseScreen;
import app.screen.ListScreen;
import de.talnolor.android.R;

/**
 * Stand-in for the trip-planner library's change reminder settings (outside code, not served):
 * how many minutes before each change the reminder comes; choosing sets the reminders and returns.
 */
public class ChangeReminderScreen extends ListScreen {
    private static final int[] LEAD_MINUTES = {2, 5, 10};
    private final BaseScreen parent;
    private final Connection connection;

    public ChangeReminderScreen(BaseScreen parent, Connection connection, RealtimeInfo realtimeInfo) {
        super(parent.host);
        this.parent = parent;
        this.connection = connection;
        setParentScreen(parent);
        setTitle(getContext().getString(R.string.haf_pushdialog_set_reminder));
    }

    @Override
    protected void fill() {
        list.removeAllViews();
        showStatus(getString(R.string.haf_reminder_question));
        for (int minutes : LEAD_MINUTES) {
            addRow(getString(R.string.haf_reminder_minutes, minutes), minutes, v -> {
                ReminderStore.get(getContext()).addReminders(connection, minutes);
                Formatter.logReminderUsage(1, UsageEvent.Category.CONNECTION_REMINDER);
                Toast.makeText(getContext(), R.string.haf_reminder_set, Toast.LENGTH_SHORT).show();
                getRequestQueue().returnTo(parent, this, null, 9);
            });
        }
    }
}
