package com.dorrono.ecsdk.ui.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.dorrono.ecsdk.api.ECAPIListener;
import com.dorrono.ecsdk.api.model.ECError;
import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.ui.notification.ECNotificationHelper;
import com.dorrono.ecsdk.ui.utility.ECAPIHelper;
import com.dorrono.ecsdk.utils.ECPreferenceManager;

import java.util.List;

/**
 * Fetches new events of every type until none is left, replies included (ECAPIHelper.apiEventList,
 * which stores them and notifies the user), and stops; the app starts it when a push says the
 * server has something new (action LIST_MESSAGE_SERVICE). Without a client token there is nothing
 * to fetch.
 */
public class ECMessageListService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        ECServiceNotification.startForeground(this, ECNotificationHelper.NOTIFICATION_MESSAGE_LIST_BG_CHANNEL_ID,
                getString(R.string.app_name) + " Messages", ECNotificationHelper.NOTIFICATION_MESSAGE_LIST_ID_BACKGROUND, R.string.nb_message_fetching);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        if (ECPreferenceManager.getString(this, "token", null) == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        ECAPIHelper.getInstance().apiEventList(this, new ECAPIListener() {
            @Override
            public void onAPICompleted(Object result) {
                if (result instanceof List && !((List) result).isEmpty()) {
                    ECAPIHelper.getInstance().apiEventList(ECMessageListService.this, this, false);
                } else {
                    stopSelf(startId);
                }
            }

            @Override
            public void onAPIProgress(long progress, long max) {
            }

            @Override
            public void onAPIError(ECError error) {
                stopSelf(startId);
            }
        }, false);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
