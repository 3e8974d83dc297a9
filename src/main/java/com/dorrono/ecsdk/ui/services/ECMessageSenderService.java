package com.dorrono.ecsdk.ui.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.ui.database.ECDBLoaderService;
import com.dorrono.ecsdk.ui.events.ECDBLoaderServiceEvent;
import com.dorrono.ecsdk.ui.notification.ECNotificationHelper;
import com.dorrono.ecsdk.ui.utility.ECAPIHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * Sends the events created on this device that are not sent yet (ECAPIHelper.apiEventSend), each
 * time it is started and whenever {@link #sendMessages()} is called. The SDK stops it once a send
 * succeeded. When the database service is not up yet it is started, and the send follows once it
 * reports loaded.
 */
public class ECMessageSenderService extends Service {
    private static ECMessageSenderService instance;

    private boolean waitingForDatabase = false;

    public static boolean isInstanceCreated() {
        return instance != null;
    }

    public static ECMessageSenderService getInstance() {
        return instance;
    }

    public static void start(Context context, Intent intent) {
        ECServiceNotification.start(context, intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        EventBus.getDefault().register(this);
        ECServiceNotification.startForeground(this, ECNotificationHelper.NOTIFICATION_MESSAGE_SENDING_BG_CHANNEL_ID,
                getString(R.string.app_name) + " Report Sending", ECNotificationHelper.NOTIFICATION_ID_BACKGROUND, R.string.nb_message_sending);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        sendMessages();
        return START_NOT_STICKY;
    }

    public void sendMessages() {
        if (!ECDBLoaderService.isInstanceCreated()) {
            Timber.d("Sending waits for the database service");
            waitingForDatabase = true;
            startService(new Intent(this, ECDBLoaderService.class));
            return;
        }
        waitingForDatabase = false;
        ECAPIHelper.getInstance().apiEventSend(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ECDBLoaderServiceEvent event) {
        if (event != null && event.loaded && waitingForDatabase) {
            sendMessages();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        instance = null;
        stopForeground(true);
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
