package app.connection.details;

import android.content.Context;
import android.widget.Toast;

import app.UiHelper;
import app.data.Subscription2;
import app.format.Formatter;
import app.push.PushCallback;
import app.push.RequestHandle;
import app.push.util.ServiceUtils;
import de.talnolor.android.R;

/**
 * Stand-in for a helper of the trip-planner library's trip details (outside code, not served):
 * after the user confirms, subscribes an alert for the trip (for the legs it covers) at the push
 * server; the screen then shows the alert as set.
 */
public class SetAlertAction implements UiHelper.ConfirmAction {
    private final ConnectionDetailsScreen screen;

    public SetAlertAction(ConnectionDetailsScreen screen) {
        this.screen = screen;
    }

    @Override
    public int getQuestion() {
        return R.string.haf_alert_question;
    }

    @Override
    public void run() {
        Context context = screen.getContext();
        Subscription2 subscription = ServiceUtils.createSubscription(context, screen.connection, screen.realtimeInfo, true);
        if (subscription == null) {
            Formatter.showSubscriptionError(context, false);
            return;
        }
        subscription.setDirections(screen.subscriptionDirections);
        ServiceUtils.getPushService(context, new RequestHandle(context)).subscribe(subscription, new PushCallback() {
            @Override
            public void onSuccess(String id) {
                Toast.makeText(context, R.string.haf_alert_set, Toast.LENGTH_SHORT).show();
                screen.updateUi();
            }

            @Override
            public void onError(CharSequence message) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
