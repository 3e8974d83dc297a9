package de.talnolor.notification.messaging;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import app.data.Subscription2;
import app.data.storage.ConnectionStore;
import app.push.store.SubscriptionStore;
import common.app.util.ids.Ids;
import de.talnolor.android.R;
import de.talnolor.main.TalnolorApp;

/**
 * Stand-in for the trip-planner library's push message handler (outside code, not served): a push
 * message of the journey planner ("appInfo": JSON with "title", "text" and the alert's
 * "subscription") becomes a notification that opens the trip planner on the trip; the alert's
 * message count goes up and open trip screens redraw.
 */
public class PushMessageHandler {
    private static final String CHANNEL = "talnolor-push-channel";
    private final Context context;
    private final PushMessageProcessingListener listener;

    public PushMessageHandler(Context context, PushMessageProcessingListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    public void onMessage(Map<String, String> data) {
        String info = data.get("appInfo");
        JSONObject o;
        try {
            o = new JSONObject(info == null ? "" : info);
        } catch (JSONException e) {
            listener.onError();
            return;
        }
        String id = o.optString("subscription", null);
        Subscription2 s = id == null ? null : SubscriptionStore.getSubscription(context, id);
        if (s != null) {
            s.setMessageCount(s.getMessageCount() + 1);
            SubscriptionStore.put(context, s);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(CHANNEL,
                    context.getString(R.string.haf_pushdialog_title), NotificationManager.IMPORTANCE_HIGH));
        }
        Intent open = new Intent(TalnolorApp.ACTION_SHOW_CONNECTION, null, context, TalnolorApp.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationManagerCompat.from(context).notify(Ids.nextId(), new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.drawable.haf_push_info_icon)
                .setContentTitle(o.optString("title", context.getString(R.string.haf_pushdialog_title)))
                .setContentText(o.optString("text"))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 11, open, PendingIntent.FLAG_UPDATE_CURRENT))
                .build());
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ConnectionStore.ACTION_UPDATE_UI));
        listener.onSuccess();
    }
}
