/*
 * Keeps the two Android-version-dependent steps of the SDK services in one place. start launches a
 * service, as a foreground service from Android O on. startForeground puts up the minimal ongoing
 * notification that such a start requires. Each service calls startForeground from its onCreate.
 */
package com.dorrono.ecsdk.ui.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.ui.notification.ECNotificationHelper;

/**
 * The quiet notification the SDK's background services show while they run (a service started
 * with startForegroundService must show one at once).
 */
final class ECServiceNotification {

    /**
     * Static helpers only; not instantiated.
     */
    private ECServiceNotification() {
    }

    static void startForeground(Service service, String channelId, String channelName, int notificationId, int textRes) {
        // Before Android O no notification is shown and the service runs as a plain started
        // service.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        // Minimum importance for the channel and minimum priority for the notification keep it
        // silent; the helper's return value is the channel id used.
        String channel = ECNotificationHelper.createNotificationChannel(service, channelName, channelId, NotificationManager.IMPORTANCE_MIN);
        Notification notification = new NotificationCompat.Builder(service, channel)
                .setSmallIcon(R.drawable.NOTIFICATION_ICON)
                .setContentTitle(service.getString(textRes))
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setOngoing(true)
                .build();
        // This call fulfils the obligation that startForegroundService places on the started
        // service.
        service.startForeground(notificationId, notification);
    }

    /**
     * From O on this uses startForegroundService, so the started service must call startForeground
     * above.
     */
    static void start(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
