package app.ui.push;

import java.util.List;

import app.config.AppContext;
import app.data.Message;
import app.push.PushService;
import app.push.RequestHandle;
import app.push.util.ServiceUtils;
import app.screen.BaseScreen;
import app.screen.ListScreen;
import de.talnolor.android.R;

/**
 * Stand-in for the trip-planner library's alert messages (outside code, not served): what the push
 * server reported for an alert's trip (disruptions, delays, cancellations).
 */
public class PushMessagesScreen extends ListScreen {
    private final String id;

    public PushMessagesScreen(AppContext host, BaseScreen parent, String id) {
        super(host);
        this.id = id;
        setParentScreen(parent);
        setTitle(getContext().getString(R.string.haf_pushdialog_show_messages));
    }

    @Override
    protected void fill() {
        list.removeAllViews();
        showProgress();
        ServiceUtils.getPushService(getContext(), new RequestHandle(getContext())).messages(id, new PushService.MessagesCallback() {
            @Override
            public void onMessages(List<Message> messages) {
                if (list == null) return;
                showStatus(messages.isEmpty() ? getString(R.string.haf_no_messages) : null);
                for (Message m : messages) addRow(m.getHead() + "\n" + m.getText(), m, null);
            }

            @Override
            public void onError(CharSequence message) {
                if (list != null) showStatus(message);
            }
        });
    }
}
