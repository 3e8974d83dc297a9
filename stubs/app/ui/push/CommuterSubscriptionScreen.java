package app.ui.push;

import android.widget.CheckBox;

import java.text.DateFormatSymbols;
import java.util.Calendar;

import app.config.AppContext;
import app.data.Subscription2;
import app.screen.BaseScreen;
import de.talnolor.android.R;

/**
 * Stand-in for the trip-planner library's commuter alert settings (outside code, not served): an
 * alert for the trip's rides on the chosen weekdays (Monday to Friday at first).
 */
public class CommuterSubscriptionScreen extends PushSubscriptionScreen {
    private final SubscriptionCallback<CommuterSubscriptionScreen> callback;

    public CommuterSubscriptionScreen(AppContext host, Subscription2 subscription, boolean isNew, BaseScreen parent,
            SubscriptionCallback<CommuterSubscriptionScreen> callback) {
        super(host, subscription, isNew, parent, null);
        this.callback = callback;
        setTitle(getContext().getString(R.string.haf_pushdialog_set_commuter_alert));
        if (subscription.days.isEmpty()) {
            for (int d = Calendar.MONDAY; d <= Calendar.FRIDAY; d++) subscription.days.add(d);
        }
    }

    @Override
    protected void addOptions() {
        String[] names = new DateFormatSymbols().getWeekdays();
        for (int d = Calendar.SUNDAY; d <= Calendar.SATURDAY; d++) {
            CheckBox box = new CheckBox(getContext());
            box.setText(names[d]);
            box.setChecked(subscription.days.contains(d));
            final int day = d;
            box.setOnCheckedChangeListener((b, checked) -> {
                if (checked) subscription.days.add(day);
                else subscription.days.remove(day);
            });
            list.addView(box);
        }
    }

    @Override
    protected void saved() {
        callback.onSaved(this);
    }
}
