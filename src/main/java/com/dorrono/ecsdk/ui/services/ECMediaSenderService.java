package com.dorrono.ecsdk.ui.services;

import android.app.Service;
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
 * Uploads the media of sent events that is not uploaded yet (ECAPIHelper.apiEventMediaSend), each
 * time it is started and whenever {@link #sendMedia()} is called. The SDK stops it once no media
 * is left. When the database service is not up yet it is started, and the upload follows once it
 * reports loaded.
 */
public class ECMediaSenderService extends Service {
    private static ECMediaSenderService instance;

    private boolean waitingForDatabase = false;

    public static boolean isInstanceCreated() {
        return instance != null;
    }

    public static ECMediaSenderService getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        EventBus.getDefault().register(this);
        ECServiceNotification.startForeground(this, ECNotificationHelper.NOTIFICATION_MEDIA_SENDING_BG_CHANNEL_ID,
                getString(R.string.app_name) + " Media Upload", ECNotificationHelper.NOTIFICATION_MEDIA_ID_BACKGROUND, R.string.nb_media_sending);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        sendMedia();
        return START_NOT_STICKY;
    }

    public void sendMedia() {
        if (!ECDBLoaderService.isInstanceCreated()) {
            Timber.d("Media upload waits for the database service");
            waitingForDatabase = true;
            startService(new Intent(this, ECDBLoaderService.class));
            return;
        }
        waitingForDatabase = false;
        ECAPIHelper.getInstance().apiEventMediaSend(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ECDBLoaderServiceEvent event) {
        if (event != null && event.loaded && waitingForDatabase) {
            sendMedia();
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
