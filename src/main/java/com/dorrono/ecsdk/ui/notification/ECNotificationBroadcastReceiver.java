/*
 * Receives the broadcasts of the SDK's notifications and branches on the action string. Other
 * actions are ignored. A retry prepares the database service in one of two ways, depending on
 * whether an instance exists, then always starts the sender service.
 */
package com.dorrono.ecsdk.ui.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorrono.ecsdk.ui.database.ECDBLoaderService;
import com.dorrono.ecsdk.ui.services.ECMessageSenderService;

import timber.log.Timber;

/**
 * Actions of the SDK's notifications: "notification_cancelled" (the user swiped a message
 * notification away; extra notification_id) forgets its grouped messages, "notification_retry"
 * sends the unsent reports again.
 */
public class ECNotificationBroadcastReceiver extends BroadcastReceiver {
    public static final String ACTION_CANCELLED = "notification_cancelled";
    public static final String ACTION_RETRY = "notification_retry";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_CANCELLED.equals(action)) {
            // The id comes from the extra named by ECNotificationHelper.ARG_NOTIFICATION_ID and
            // may be null if the intent lacks it.
            ECNotificationHelper.getInstance().cleanupNotification(intent.getStringExtra(ECNotificationHelper.ARG_NOTIFICATION_ID));
        } else if (ACTION_RETRY.equals(action)) {
            Timber.d("Retry sending");
            // A running database service has its unsent messages reset in place; otherwise the
            // service is only started.
            if (ECDBLoaderService.isInstanceCreated()) {
                ECDBLoaderService.getInstance().resetUnsentMessages();
            } else {
                context.startService(new Intent(context, ECDBLoaderService.class));
            }
            // The sender is started in both cases, through the helper that uses a foreground start
            // on Android O and later.
            Intent send = new Intent(context, ECMessageSenderService.class);
            send.setAction(context.getString(com.dorrono.ecsdk.ui.R.string.SEND_MESSAGE_SERVICE));
            ECMessageSenderService.start(context, send);
        }
    }
}
