// Stand-in for Firebase messaging's com.google.firebase.messaging.FirebaseMessagingService (not
// served; there is no push service here): a Service whose onNewToken/onMessageReceived a test or
// the start command calls with a RemoteMessage it builds.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
