package app.push.reminder;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import common.app.util.ids.Ids;
import de.talnolor.android.R;

/**
 * Part of the trip-planner library stand-in: shows a change reminder when its alarm goes off.
 */
public class ReminderReceiver extends BroadcastReceiver {
    static final String EXTRA_LINE = "line";
    static final String EXTRA_DIRECTION = "direction";
    static final String EXTRA_STOP = "stop";
    private static final String CHANNEL = "talnolor-reminders-channel";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                    CHANNEL, context.getString(R.string.haf_pushdialog_set_reminder), NotificationManager.IMPORTANCE_HIGH));
        }
        String text = context.getString(R.string.haf_reminder_text, intent.getStringExtra(EXTRA_LINE),
                intent.getStringExtra(EXTRA_DIRECTION), intent.getStringExtra(EXTRA_STOP));
        NotificationManagerCompat.from(context).notify(Ids.nextId(), new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.drawable.haf_push_info_icon)
                .setContentTitle(context.getString(R.string.haf_pushdialog_set_reminder))
                .setContentText(text)
                .setAutoCancel(true)
                .build());
    }
}
