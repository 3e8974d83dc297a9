package app.ui.push;

import android.widget.Button;
import android.widget.Toast;

import app.config.AppContext;
import app.data.Subscription2;
import app.push.PushCallback;
import app.push.RequestHandle;
import app.push.util.ServiceUtils;
import app.screen.BaseScreen;
import app.screen.ListScreen;
import de.talnolor.android.R;

/**
 * Stand-in for the trip-planner library's alert settings (outside code, not served): the trip an
 * alert is for and the legs it covers; a new alert is set at the push server, an existing one can
 * be deleted. The callback hears when the alert was saved.
 */
public class PushSubscriptionScreen extends ListScreen {
    protected final Subscription2 subscription;
    protected final boolean isNew;
    private final SubscriptionCallback<PushSubscriptionScreen> callback;

    public PushSubscriptionScreen(AppContext host, Subscription2 subscription, boolean isNew, BaseScreen parent,
            SubscriptionCallback<PushSubscriptionScreen> callback) {
        super(host);
        this.subscription = subscription;
        this.isNew = isNew;
        this.callback = callback;
        setParentScreen(parent);
        setTitle(getContext().getString(R.string.haf_pushdialog_set_connection_alert));
    }

    @Override
    protected void fill() {
        list.removeAllViews();
        showStatus(null);
        addRow(subscription.getConnection().toString(), subscription, null);
        if (subscription.getDirections() != null && !subscription.getDirections().isEmpty()) {
            addRow(getString(R.string.haf_connection_subscription_sub, subscription.getDirections()), null, null);
        }
        addOptions();
        Button save = new Button(getContext());
        save.setId(R.id.haf_button_save_alert);
        save.setText(isNew ? R.string.haf_alert_save : R.string.haf_pushdialog_delete_connection_alert);
        save.setOnClickListener(v -> save());
        list.addView(save);
    }

    /** More settings of the alert (none for a trip alert). */
    protected void addOptions() {
    }

    private void save() {
        RequestHandle handle = new RequestHandle(getContext());
        PushCallback answer = new PushCallback() {
            @Override
            public void onSuccess(String id) {
                Toast.makeText(getContext(), isNew ? R.string.haf_alert_set : R.string.haf_alert_deleted, Toast.LENGTH_SHORT).show();
                saved();
            }

            @Override
            public void onError(CharSequence message) {
                showStatus(message);
            }
        };
        showProgress();
        if (isNew) ServiceUtils.getPushService(getContext(), handle).subscribe(subscription, answer);
        else ServiceUtils.getPushService(getContext(), handle).unsubscribe(subscription.getId(), answer);
    }

    protected void saved() {
        callback.onSaved(this);
    }
}
