/*
 * Connects Firebase Cloud Messaging to the app. A refreshed token is sent to the app's server,
 * registered again with DORRONO when that feature is on, and handed to the TALNOLOR registration
 * handler. Incoming messages are routed by payload: an appInfo key sends the message to TALNOLOR,
 * otherwise DORRONO messages start its list service, and otherwise local notifications are built
 * on the admin channel. The notificationManager field is shared state: the local branch sets it
 * before the channel setup and notification helpers use it.
 */
package co.tallato.fcm;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import co.tallato.R;
import co.tallato.appnotification.NotificationsActivity;
import co.tallato.sdk.TallatoSDK;
import co.tallato.widgets.util.Util;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import de.talnolor.notification.messaging.PushMessageHandler;
import de.talnolor.notification.messaging.PushMessageProcessingListener;
import de.talnolor.notification.registration.PushRegistrationHandler;

import java.util.Map;
import java.util.Random;

import timber.log.Timber;

/**
 * Receives FCM token refreshes and messages. Each message takes exactly one path: the TALNOLOR push
 * handler, the DORRONO message service, or a local notification.
 */
public class BMFirebaseMessagingService extends FirebaseMessagingService {
  /**
   * Every notification here is posted to this channel, so on Android O and later setupChannels
   * must have created it first or the platform does not show the notification.
   */
  private static final String ADMIN_CHANNEL_ID = "admin_channel";
  private static final String TALNOLOR_PUSH_APP_INFO = "appInfo";

  /**
   * Assigned only in the local-notification branch of onMessageReceived. showNotification uses it
   * without a null check, so it must not be called before that assignment.
   */
  private NotificationManager notificationManager;

  public BMFirebaseMessagingService() {}

  @Override
  public void onNewToken(String s) {
    // The token is read from FirebaseInstanceId rather than from the parameter s, and that read
    // can return null.
    FirebaseInstanceId firebaseInstanceId = FirebaseInstanceId.getInstance();
    String refreshedToken = firebaseInstanceId.getToken();
    Timber.d("Refreshed token received");

    // If you want to send messages to this application instance or
    // manage this apps subscriptions on the server side, send the
    // Instance ID token to your app server.
    TallatoSDK.sendRegistrationToServer(refreshedToken);

    // Send key to DORRONO API if the org has this feature on
    if (TallatoSDK.SDKUtility.isElertEnabled()) {
      // The sent flag is cleared before registering, so the new token is not treated as already
      // delivered to DORRONO.
      TallatoSDK.SDKUtility.setDeviceTokenSentToDorrono(false);
      Util.registerECUINotifications(getApplicationContext());
    }

    // Only a non-null token is passed to the TALNOLOR registration handler.
    if (refreshedToken != null) {
      PushRegistrationHandler.getInstance().setRegistrationId(getApplicationContext(), refreshedToken);
    }
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  @Override
  public void onMessageReceived(RemoteMessage message) {
    // getData returns an empty map, not null, when the message has no data payload, so the
    // containsKey check below needs no null test.
    final Map<String, String> pushPayload = message.getData();

    // A payload carrying appInfo is handed whole to TALNOLOR. No notification is posted here, and
    // both listener callbacks ignore the outcome.
    if (pushPayload.containsKey(TALNOLOR_PUSH_APP_INFO)) {
      final PushMessageHandler pushMessageHandler = new PushMessageHandler(getApplicationContext(), new PushMessageProcessingListener() {
        @Override
        public void onError() {
        }

        @Override
        public void onSuccess() {
        }
      });
      pushMessageHandler.onMessage(pushPayload);
    } else if (TallatoSDK.SDKUtility.isElertEnabled()) {
      // DORRONO messages are fetched only for a logged-in user; otherwise the message is dropped.
      if (TallatoSDK.isLoggedIn()) {
        try {
          // The service class is looked up by name at runtime. If it is absent, Class.forName
          // throws and the catch below only prints the stack trace. The resource id of the action
          // string is also resolved by name, through Util.getResId.
          Intent intent = new Intent(getApplicationContext(),Class.forName("com.dorrono.ecsdk.ui.services.ECMessageListService"));
          intent.setAction(getResources().getString(Util.getResId("LIST_MESSAGE_SERVICE",R.string.class)));
          // From Android O on, an app in the background must use startForegroundService to start a
          // service, because startService can throw IllegalStateException in that state.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
          } else {
            startService(intent);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    } else {
      logTheResult(message);
      Random random = new Random();
      // The notification id is drawn from 0 to 59999, so separate messages usually get separate
      // notifications. Both notifications built below for one message use the same m, and posting
      // again with an id replaces the notification already shown under it.
      int m = random.nextInt(60000);
      notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // Runs on every message; creating a channel whose id already exists does not reset
        // settings the user has changed.
        setupChannels();
      }
      if (message.getData().size() > 0) {
        /*
         * tallato can sumbit payloadfrom notification, or data
         */
        String orgUuid = message.getData().get("org_uuid");
        // The data part is shown only when org_uuid matches the configured organization. A message
        // with no org_uuid, or with another organization's UUID, posts nothing from its data part.
        if (orgUuid != null && orgUuid.equals(TallatoSDK.SDKUtility.getConf().getOrganization().getUuid())) {
          showNotification(message, m);
        }
      }

      // The notification payload is shown whatever its org_uuid, using its own title and body.
      if (message.getNotification() != null) {
        logNotificationPayloadResult(message);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, ADMIN_CHANNEL_ID)
                .setSmallIcon(R.mipmap.notification_icon)
                .setColor(getNotificationIconTintColor())
                .setContentTitle(message.getNotification().getTitle())
                .setContentText(message.getNotification().getBody())
                .setAutoCancel(true)
                .setSound(getDefaultSoundUri())
                .setContentIntent(createPendingIntent());

        // Since Android Oreo notification channel is needed.
        notificationManager.notify(m, notificationBuilder.build());
      }
    }
  }

  private int getNotificationIconTintColor() {
    return ContextCompat.getColor(this, R.color.orgHeaderBackgroundColor);
  }

  @TargetApi(Build.VERSION_CODES.O)
  private void setupChannels() {
    CharSequence adminChannelName = "Default";
    String adminChannelDescription = "Default notification channel";

    NotificationChannel adminChannel;
    // With IMPORTANCE_LOW the channel plays no sound. On O and later the channel's settings take
    // the place of the builder's setSound.
    adminChannel = new NotificationChannel(ADMIN_CHANNEL_ID, adminChannelName, NotificationManager.IMPORTANCE_LOW);
    adminChannel.setDescription(adminChannelDescription);
    adminChannel.enableLights(true);
    adminChannel.setLightColor(Color.BLUE);
    adminChannel.enableVibration(true);
    adminChannel.setShowBadge(true);
    // The field is assigned in onMessageReceived before this runs. The check skips channel
    // creation if getSystemService returned null.
    if (notificationManager != null) {
      notificationManager.createNotificationChannel(adminChannel);
    }
  }

  /**
   * Logs each RemoteMessage field at debug level before any notification is built.
   */
  private void logTheResult(RemoteMessage message) {
    /* debug purpose only */
    Timber.d("RemoteMessage: getFrom " + message.getFrom());
    Timber.d("RemoteMessage: getTo " + message.getTo());
    Timber.d("RemoteMessage: getData " + message.getData());
    Timber.d("RemoteMessage: getCollapseKey " + message.getCollapseKey());
    Timber.d("RemoteMessage: getMessageId " + message.getMessageId());
    Timber.d("RemoteMessage: getMessageType " + message.getMessageType());
    Timber.d("RemoteMessage: getSentTime " + message.getSentTime());
    Timber.d("RemoteMessage: getTtl " + message.getTtl());
    Timber.d("RemoteMessage: getNotification " + message.getNotification());
  }

  private void logNotificationPayloadResult(RemoteMessage message) {
    /* debug purpose only */
    Timber.d("Message Notification toString: " + message.getNotification().toString());
    Timber.d("Message Notification getTitle: " + message.getNotification().getTitle());
    Timber.d("Message Notification getTitleLocalizationKey: " + message.getNotification().getTitleLocalizationKey());
    Timber.d("Message Notification getTitleLocalizationArgs: " + message.getNotification().getTitleLocalizationArgs());
    Timber.d("Message Notification getBody: " + message.getNotification().getBody());
    Timber.d("Message Notification getBodyLocalizationKey: " + message.getNotification().getBodyLocalizationKey());
    Timber.d("Message Notification getBodyLocalizationArgs: " + message.getNotification().getBodyLocalizationArgs());
    Timber.d("Message Notification getIcon: " + message.getNotification().getIcon());
    Timber.d("Message Notification getSound: " + message.getNotification().getSound());
    Timber.d("Message Notification getTag: " + message.getNotification().getTag());
    Timber.d("Message Notification getColor: " + message.getNotification().getColor());
    Timber.d("Message Notification getClickAction: " + message.getNotification().getClickAction());
    Timber.d("Message Notification getLink: " + message.getNotification().getLink());
  }

  private PendingIntent createPendingIntent() {
    Intent intent = new Intent(this, NotificationsActivity.class);
    TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
    stackBuilder.addNextIntentWithParentStack(intent);
    // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one PendingIntent,
    // which is updated in place. Tapping a notification opens NotificationsActivity on top of its
    // declared parent stack.
    return stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
  }

  private Uri getDefaultSoundUri() {
    return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
  }

  /**
   * Builds the notification from the title and body keys of the data map. setNumber(1) gives a
   * badge count of one on launchers that show counts.
   */
  private void showNotification(RemoteMessage message, int m) {
    //Send the notification using this logic
    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, ADMIN_CHANNEL_ID)
        .setSmallIcon(R.mipmap.notification_icon)
        .setColor(getNotificationIconTintColor())
        .setContentTitle(message.getData().get("title"))
        .setContentText(message.getData().get("body"))
        .setAutoCancel(true)
        .setSound(getDefaultSoundUri())
        .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
        .setNumber(1)
        .setContentIntent(createPendingIntent());

    // Since Android Oreo notification channel is needed.
    notificationManager.notify(m, notificationBuilder.build());
  }

}
