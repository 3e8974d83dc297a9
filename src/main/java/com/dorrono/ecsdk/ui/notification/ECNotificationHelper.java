package com.dorrono.ecsdk.ui.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.dorrono.ecsdk.api.model.event.ECEventBaseData;
import com.dorrono.ecsdk.ui.ECUISDK;
import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.utils.ECUtils;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

/**
 * Use this class to create the notifications. To create notifications use createNotificationForEvent(context, ecdata)
 * It is singleton class (but not thread safe) and handle all subsequent incoming notifications and grouping, for multiple events, some rules will also apply.
 * <p>
 */


public class ECNotificationHelper {
    public static final String ARG_NOTIFICATION_ID = "notification_id";

    public static final String NOTIFICATION_MESSAGE_CHANNEL_ID = "messages_channel_id";
    public static final String NOTIFICATION_MESSAGE_SENDING_CHANNEL_ID = "messages_sending_channel_id";
    public static final String NOTIFICATION_MESSAGE_SENDING_BG_CHANNEL_ID = "messages_sending_background_channel_id";
    public static final String NOTIFICATION_MEDIA_SENDING_BG_CHANNEL_ID = "media_sending_background_channel_id";
    public static final String NOTIFICATION_MESSAGE_LIST_BG_CHANNEL_ID = "message_list_background_channel_id";
    public static final String NOTIFICATION_ERROR_CHANNEL_ID = "error_channel_id";
    /**
     * Sent notifications share the sending channel, so both use one channel and its settings.
     */
    public static final String NOTIFICATION_MESSAGE_SENT_CHANNEL_ID = NOTIFICATION_MESSAGE_SENDING_CHANNEL_ID;

    /**
     * These ids also act as the leading digit of event notification ids, for example alert 1 with
     * event id 42 gives 142.
     */
    public static final int NOTIFICATION_ID_ALERT = 1;
    public static final int NOTIFICATION_ID_CHAT = 2;
    public static final int NOTIFICATION_ID_TRIGGER = 3;
    public static final int NOTIFICATION_ID_SEND = 4; // also sent notification
    public static final int NOTIFICATION_ID_BACKGROUND = 5;
    public static final int NOTIFICATION_MEDIA_ID_BACKGROUND = 6;
    public static final int NOTIFICATION_MESSAGE_LIST_ID_BACKGROUND = 7;
    public static final int NOTIFICATION_ID_ESCORT_RUNNING = 8;
    public static final int NOTIFICATION_ID_ESCORT_COUNTDOWN = 9;
    public static final int NOTIFICATION_ID_ESCORT_DISTRESS = 10;

    /**
     * shownObjects is locked around each access, but instance, notifications and lastShownDate are
     * not.
     */
    private static ECNotificationHelper instance;
    private HashMap<String, List<JsonObject>> notifications;
    private List<JsonObject> shownObjects = new ArrayList<>();
    private Date lastShownDate = new Date();

    /**
     * Check if this class has already been instantiated
     *
     * @return if it has been made before.
     */
    public static boolean isInstanceCreated() {
        return instance != null;
    }

    /**
     * Get an instance of this class, it will make a new one when this is possible
     *
     * @return an instance of this class if possible.
     */
    public static ECNotificationHelper getInstance() {
        if (instance == null) {
            instance = new ECNotificationHelper();
        }
        return instance;
    }

    /**
     * Create a new notification for an event
     * It will convert the event  into json format and send it to the next method.
     * If multiple events are given that will also be sent correctly and will check certain filters and rules given in the createNotificationForJson.
     *
     * @param context The context to use
     * @param events  and object with data from a created event
     */
    public void createNotificationForEvent(Context context, List<ECEventBaseData> events) {

        //first check if this is not my own notification and the item doesn't have status 7
        List<JsonObject> notifobjects = new ArrayList<>();

        for (ECEventBaseData event : events) {
            if (event == null) {
                Timber.d("Create Notification for event event is null");
                continue; //don't showit
            }
            // A null authorName passes this check; only an author equal to the localized "myself"
            // string, ignoring case, or status 7 is skipped.
            if ((event.authorName == null || !event.authorName.equalsIgnoreCase(context.getString(R.string.event_author_myself))) && event.status != 7) { //skip messages created by myself and messages with status 7
                JsonObject obj = ECUtils.getAsJSONObject(event, true);
                // alertType is the event's type, so the switch in createNotificationForJson gives chats
                // and triggers their own ids; every other type takes the default (alert) branch.
                obj.addProperty("alertType", event.eventType);
                notifobjects.add(obj);
            } else {
                Timber.d("No author name or it is myself");
            }
        }
        if (!notifobjects.isEmpty()) {
            createNotificationForJson(context, notifobjects);
        } else {
            Timber.d("No objects to show for notification");
        }
    }

    /**
     * Create a new notification for one or multiple events, in json format.
     * It will handle if it should be grouped with other events, and what the content should be.
     * A priority and other attributes of the notification will also be set, like the led color and sound.
     * Smart guideline are also needed to check if these alerts can be sent without a crash.
     *
     * @param context     The context to use
     * @param notifobjects and object with data from a created event
     */
    public void createNotificationForJson(Context context, List<JsonObject> notifobjects) {
        NotificationManager m_notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        //check if the shown objects last updated dat is more than 30 min then we will remove all from the list and send the new objects.
        long diffMs = new Date().getTime() - this.lastShownDate.getTime();
        // 30 * 60 * 1000 = 1,800,000 ms. lastShownDate is renewed only when a group notification
        // is built, so the window counts from the last group.
        if (30 * 60 * 1000L < diffMs) {
            synchronized (shownObjects) {
                shownObjects.clear();
            }
        }

        //filter out if some exists.
        List<JsonObject> filterList = new ArrayList<>();
        // Objects without both id and timestamp never match in hasObjectInList, so they always
        // pass this filter.
        for (JsonObject object : notifobjects) {
            synchronized (shownObjects) {
                if (!hasObjectInList(object, shownObjects)) {
                    filterList.add(object);
                }
            }
        }
        notifobjects = filterList; //pass on the list
        if (notifobjects.isEmpty()) {
            //cannot create this one
            Timber.d("Create Notification notifobjects is empty");
            return;
        }
        boolean groupmessages = false;
        // Only the first remaining object decides the notification id, the priority and the extras
        // of the tap intent.
        JsonObject notifobject = notifobjects.get(0);
        if (notifobject == null) {
            return;
        }
        //generate the id for the notification
        String strid = "0";
        // Without an id the suffix is "0", so an alert becomes notification id 10.
        if (notifobject.has("id")) {
            strid = notifobject.get("id").getAsString();
        }
        String notificationid = "";
        // Every object must carry alertType; get returns null for a missing key and the call
        // throws.
        String alerttype = notifobject.get("alertType").getAsString();
        switch (alerttype) {
            case "chat":
                notificationid = Integer.toString(NOTIFICATION_ID_CHAT) + strid;
                break;

            case "trigger":
                notificationid = Integer.toString(NOTIFICATION_ID_TRIGGER) + strid;
                break;

            default:
                notificationid = Integer.toString(NOTIFICATION_ID_ALERT) + strid;
                break;
        }

        // The returned id includes the sound suffix, for example
        // "messages_channel_id-notification", and this suffixed id is also the key in
        // notifications.
        String notificationChannelId = createNotificationChannel(context, context.getString(R.string.app_name) + " " + context.getString(R.string.nb_new_messages), NOTIFICATION_MESSAGE_CHANNEL_ID);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, notificationChannelId);

        // Only a trigger gets PRIORITY_MAX; chat and alert get PRIORITY_HIGH.
        if (notificationid.equals(Integer.toString(NOTIFICATION_ID_TRIGGER) + strid)) {
            mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        } else {
            mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        }
        // The map is created here only for a batch of several objects; a single object with no map
        // goes to the single branch, which creates it there.
        if (notifications == null && notifobjects.size() > 1) {
            notifications = new HashMap<>();
        }
        // A group is built when the batch has more than one object or the channel already holds
        // earlier entries, so the second single event on a channel turns into a group.
        if (notifications != null && (notifications.containsKey(notificationChannelId) || notifobjects.size() > 1)) {
            //make a group notification.
            String extemessage = context.getString(R.string.nb_new_messages);
            if (notifobject.has("escanner") && notifobject.get("escanner").getAsBoolean()) {
                extemessage = context.getString(R.string.nb_new_escanner_messages);
            }

            NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();

            List<JsonObject> shownobjects = new ArrayList<>(); //always add all the shown messages
            // This reverses the filtered local list in place; the same reversed order is later
            // pushed to the front of existingobjects.
            Collections.reverse(notifobjects);
            for (JsonObject expnotifobject : notifobjects) { //already opposite order
                inboxStyle.addLine(createMultiMessageItem(expnotifobject));//to top of list
                shownobjects.add(expnotifobject);
            }
            List<JsonObject> existingobjects = notifications.get(notificationChannelId);
            if (existingobjects == null) {
                existingobjects = new ArrayList<>();
                notifications.put(notificationChannelId, existingobjects);
            }
            if (existingobjects != null && !existingobjects.isEmpty()) {
                List<JsonObject> deletethese = new ArrayList<>();
                // An existing item matches a new one only after shownObjects was reset by the 30
                // minute rule; it is dropped here and comes back at the front through addAll
                // below.
                for (JsonObject itemobject : existingobjects) {
                    if (!hasObjectInList(itemobject, shownobjects)) {
                        inboxStyle.addLine(createMultiMessageItem(itemobject));
                        shownobjects.add(itemobject);
                    } else {
                        // remove already existing from existing list.
                        deletethese.add(itemobject);
                    }
                }
                existingobjects.removeAll(deletethese);//remove shown from the existing list as we have added it in the shown list.
            }

            // remember the notifications show so ww don't
            synchronized (shownObjects) {
                shownObjects.addAll(shownobjects);
            }
            // remember the lastest datetime that message were created
            lastShownDate = new Date();
            // The count is new items plus remaining earlier ones, for example 2 new and 3 earlier
            // gives 5.
            int nroftems = shownobjects.size();
            mBuilder.setNumber(nroftems); //The number of messages = shown + unshown items
            mBuilder.setContentTitle(Integer.toString(nroftems) + " " + extemessage);
            inboxStyle.setBigContentTitle(Integer.toString(nroftems) + " " + extemessage);
            inboxStyle.setSummaryText(context.getString(R.string.nb_open_to_view));
            mBuilder.setContentText(context.getString(R.string.nb_open_to_view));
            mBuilder.setStyle(inboxStyle);
            //just add them to the existing list
            existingobjects.addAll(0, notifobjects); //the rules which first needed. new items to front
            //All group theses into one live cycle tothat we only have to open in one tab
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            // Inflate the activity from the detail stack.
            Class listclazz = ECUISDK.MessageListClass;
            Class detailclazz = ECUISDK.MessageDetailClass;
            // The back stack is built for the detail screen while the launched intent targets the
            // list screen.
            stackBuilder.addParentStack(detailclazz);

            //Add the intent to PendingIntent
            Intent detailIntent = new Intent(context, listclazz);
            //set correct flags
            detailIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            //add extras to it
            Bundle b = new Bundle();
            // The first object must carry numeric threadId and organizationId; a missing key makes
            // get return null and the call throws.
            b.putInt("threadId", notifobject.get("threadId").getAsInt());
            b.putInt("organizationId", notifobject.get("organizationId").getAsInt());
            b.putString("notification_id", notificationid);
            detailIntent.putExtras(b);

            // Adds the Intent that starts the Activity to the top of the stack
            stackBuilder.addNextIntent(detailIntent);
            // Request code 0 with FLAG_ONE_SHOT, so the tap intent fires once.
            PendingIntent p_detailIntent = stackBuilder.getPendingIntent(
                    0,
                    PendingIntent.FLAG_ONE_SHOT
            );
            mBuilder.setContentIntent(p_detailIntent);
            groupmessages = true;
        } else {
            //make it a single notification
            Timber.d("Create Notifications is null or doesn't contain channel id and notifobject = 0");
        }
        // The group branch sets its own title, style and intent, so this block runs only for a
        // single notification.
        Boolean hasid = false;
        if (!groupmessages) {
            String extratitle = "";
            if (notifobject.has("escanner") && notifobject.get("escanner").getAsBoolean()) {
                extratitle = context.getString(R.string.event_incoming_report) + ": ";
            }
            if (notifobject.has("authorName")) {
                extratitle += notifobject.get("authorName").getAsString() + ": ";
            }
            if (notifobject.has("title")) {
                extratitle += notifobject.get("title").getAsString();
            }
            mBuilder.setContentTitle(extratitle);
            String message = "";
            if (notifobject.has("message")) {
                message = notifobject.get("message").getAsString();
            }
            NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
            bigStyle.bigText(message);
            mBuilder.setStyle(bigStyle);
            mBuilder.setContentText(message);

            if (notifications == null) {
                notifications = new HashMap<>();
            }
            if (!notifications.containsKey(notificationChannelId)) {
                List<JsonObject> list = new ArrayList<>();
                list.add(notifobject);
                notifications.put(notificationChannelId, list);
            } else {
                // The single notification is kept in the channel list so the next event on this
                // channel is shown as a group.
                notifications.get(notificationChannelId).add(notifobject);
            }
            synchronized (shownObjects) {
                shownObjects.add(notifobject);
            }
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            // With an id the tap opens the detail screen for that item; without one it opens the
            // list.
            hasid = notifobject.has("id");
            if (hasid) {
                // Inflate the activity from the detail stack.
                Class detailclazz = ECUISDK.MessageDetailClass;
                stackBuilder.addParentStack(detailclazz);
            }
            Intent detailIntent = new Intent(context, hasid ? ECUISDK.MessageDetailClass : ECUISDK.MessageListClass);
            detailIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Bundle b = new Bundle();
            b.putString("notification_id", notificationid);
            if (hasid) {
                // The id must parse as an int here as well.
                b.putInt("item_message_id", notifobject.get("id").getAsInt());
                if (notifobject.has("eventType")) {
                    b.putString("item_message_type", notifobject.get("eventType").getAsString());
                }
            }
            detailIntent.putExtras(b);
            // Adds the Intent that starts the Activity to the top of the stack
            stackBuilder.addNextIntent(detailIntent);
            PendingIntent p_detailIntent = stackBuilder.getPendingIntent(
                    Integer.valueOf(notificationid),
                    PendingIntent.FLAG_ONE_SHOT
            );
            final PendingIntent resultPendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), detailIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(p_detailIntent);
        } else {
            Timber.d("Create Notifications Doesn't have existing notifications");
        }

        // The cast requires LARGE_NOTIFICATION_ICON to be a bitmap drawable; another drawable type
        // throws ClassCastException.
        if (context.getResources().getBoolean(R.bool.USE_LARGE_ICON_NOTIFICATION)) {
            Bitmap icon = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.LARGE_NOTIFICATION_ICON)).getBitmap();
            mBuilder.setLargeIcon(icon);
        }
        mBuilder.setSmallIcon(R.drawable.NOTIFICATION_ICON);
        mBuilder.setAutoCancel(true);
        // Build an Intent to help cancel messages of this chat
        Intent cancelIntent = new Intent(context, ECNotificationBroadcastReceiver.class);
        cancelIntent.putExtra("notification_id", notificationid);
        cancelIntent.setAction("notification_cancelled");
        // Request code 0 and the same action mean every call cancels and replaces the earlier
        // pending broadcast, so only the latest notification_id reaches the receiver.
        PendingIntent pcancelintent = PendingIntent.getBroadcast(context, 0, cancelIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        // Prepare cancel PendingIntent
        mBuilder.setDeleteIntent(pcancelintent);
        Uri defaultSound = getNotificationSoundUri(context);

        if (defaultSound != null) {
            mBuilder.setSound(defaultSound);
        }
        // The LED blinks 100 ms on and 100 ms off.
        mBuilder.setLights(context.getResources().getColor(R.color.notification_led), 100, 100);
        Notification n = mBuilder.build();
        // The concatenated id must fit in an int or Integer.valueOf throws NumberFormatException;
        // reusing an id replaces the shown notification.
        m_notificationManager.notify(Integer.valueOf(notificationid), n);
    }

    /**
     * Check if there is alread a json object in a lis of json objects
     *
     * @param obj  Does the object already existin the list
     * @param list The list to check if the object is already inside it
     * @return if there is an object in the group that has the same id and timestamp
     **/
    private boolean hasObjectInList(JsonObject obj, List<JsonObject> list) {

        // Both id and timestamp are required on both sides; without them nothing counts as a
        // duplicate.
        if (obj == null || list == null || !obj.has("id") || !obj.has("timestamp")) {
            return false;
        }
        int id = obj.get("id").getAsInt();
        String timest = obj.get("timestamp").getAsString();
        for (JsonObject o : list) {
            if (!o.has("id") || !o.has("timestamp")) {
                //cannot check
                continue;
            }
            int oid = o.get("id").getAsInt();
            String otimest = o.get("timestamp").getAsString();
            // The id is compared as an int and the timestamp as text, ignoring case.
            if (oid == id && otimest.equalsIgnoreCase(timest)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Create a new item for multi notification display on next line
     *
     * @param obj the item to convert to a line
     * @return the line filled with data from the json object
     **/
    private SpannableStringBuilder createMultiMessageItem(JsonObject obj) {
        SpannableStringBuilder spn = new SpannableStringBuilder();
        if (obj.has("authorName")) {
            spn.append(obj.get("authorName").getAsString() + ": ");
        }
        // The blue span is set before the title and message are appended, so it covers only the
        // author prefix; with no author it has zero length.
        spn.setSpan(new ForegroundColorSpan(Color.BLUE), 0, spn.length(), 0);
        String extratitle = "";
        if (obj.has("title")) {
            extratitle += obj.get("title").getAsString() + " - ";
        }
        if (obj.has("message")) {
            extratitle += obj.get("message").getAsString();
        }
        spn.append(extratitle);
        return spn;
    }

    /**
     * Check if these messages have already be shown.
     *
     * @param context to get the resources from
     * @param events  events that needs to be checked.
     * @return if there are more items insode there that have not been shown yet
     **/
    public boolean hasShownTheseEvents(Context context, List<ECEventBaseData> events) {
        for (ECEventBaseData event : events) {
            if (event == null) {
                //cannot create this one
                Timber.d("Has Shown eventbase is null");
                continue; //don't show it
            }
            // Unlike createNotificationForEvent, events with status 7 are still checked here.
            if (event.authorName != null && event.authorName.equalsIgnoreCase(context.getString(R.string.event_author_myself))) {
                Timber.d("Has Shown author is null or myself");
                continue; //don't show it
            }
            JsonObject obj = ECUtils.getAsJSONObject(event);
            obj.addProperty("alertType", ECNotificationHelper.NOTIFICATION_ID_ALERT);
            synchronized (shownObjects) {
                if (!hasObjectInList(obj, shownObjects)) {
                    // A single event missing from shownObjects is enough to report the set as not
                    // shown.
                    return false;
                }
            }
        }
        // Also true for an empty list or when every event was skipped.
        return true;
    }

    /**
     * Create an notification that Dorrono are sending notifications to the user.
     *
     * @param context to get the resources from
     **/
    public void createMessageSendingNotification(Context context) {
        NotificationManager m_notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The minimum importance only applies when this channel is first created.
        String notificationChannelId = createNotificationChannel(context, context.getString(R.string.app_name) + " Report Sending", NOTIFICATION_MESSAGE_SENDING_CHANNEL_ID, NotificationManager.IMPORTANCE_MIN);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, notificationChannelId);
        mBuilder.setPriority(Notification.PRIORITY_LOW);
        mBuilder.setContentTitle(context.getString(R.string.nb_message_sending));

        mBuilder.setContentText(context.getString(R.string.nb_message_call_911));
        if (context.getResources().getBoolean(R.bool.USE_LARGE_ICON_NOTIFICATION)) {
            Bitmap icon = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.LARGE_NOTIFICATION_ICON)).getBitmap();
            mBuilder.setLargeIcon(icon);
        }
        // Zero max and progress with indeterminate true shows a running bar with no value.
        mBuilder.setProgress(0, 0, true);
        mBuilder.setSmallIcon(R.drawable.NOTIFICATION_ICON);
        mBuilder.setAutoCancel(false);
        // Ongoing keeps it from being swiped away until endMessageSendingNotification replaces it
        // under the same id.
        mBuilder.setOngoing(true);
        Notification n = mBuilder.build();

        // NOTIFICATION_ID_SEND is shared with endMessageSendingNotification, so the result
        // replaces this notification.
        m_notificationManager.notify(NOTIFICATION_ID_SEND, n);
    }

    /**
     * Clear the sending message notification and update it as a general notification
     *
     * @param context to get the resources from
     * @param success came the message of the notificatin shown successfully
     **/
    public void endMessageSendingNotification(Context context, boolean success) {
        NotificationManager m_notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // This channel is created even on failure; the error channel below then replaces the id
        // used.
        String sentChannelId = createNotificationChannel(context, context.getString(R.string.app_name) + " Report Sent", NOTIFICATION_MESSAGE_SENDING_CHANNEL_ID, NotificationManager.IMPORTANCE_MIN);
        if (!success) {
            sentChannelId = createNotificationChannel(context, context.getString(R.string.app_name) + " Issues", NOTIFICATION_ERROR_CHANNEL_ID);
        }
        String notificationChannelId = sentChannelId;

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, notificationChannelId);
        // Overwritten in both branches below.
        mBuilder.setPriority(Notification.PRIORITY_DEFAULT);
        if (success) {
            mBuilder.setContentTitle(context.getString(R.string.nb_message_sent));
            mBuilder.setPriority(Notification.PRIORITY_LOW);
        } else {
            mBuilder.setContentTitle(context.getString(R.string.nb_message_unable_send));
            mBuilder.setPriority(Notification.PRIORITY_HIGH);

            // Build an Intent to retry sending
            Intent cancelIntent = new Intent(context, ECNotificationBroadcastReceiver.class);
            // The action differs from "notification_cancelled", so this pending intent is kept
            // apart from the delete intent despite the same request code.
            cancelIntent.setAction("notification_retry");
            PendingIntent pcancelintent = PendingIntent.getBroadcast(context, 0, cancelIntent, PendingIntent.FLAG_CANCEL_CURRENT);

            mBuilder.addAction(R.drawable.NOTIFICATION_ICON, context.getString(R.string.text_retry), pcancelintent);
            // when 0 places the timestamp at the epoch.
            mBuilder.setWhen(0);
        }
        mBuilder.setContentText(context.getString(R.string.nb_message_call_911));
        if (context.getResources().getBoolean(R.bool.USE_LARGE_ICON_NOTIFICATION)) {
            Bitmap icon = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.LARGE_NOTIFICATION_ICON)).getBitmap();
            mBuilder.setLargeIcon(icon);
        }
        // Zero max with indeterminate false removes the progress bar.
        mBuilder.setProgress(0, 0, false);
        mBuilder.setSmallIcon(R.drawable.NOTIFICATION_ICON);
        mBuilder.setAutoCancel(false);
        mBuilder.setOngoing(false);
        Notification n = mBuilder.build();

        m_notificationManager.notify(NOTIFICATION_ID_SEND, n);
    }


    /**
     * Create a notification channel if possible
     **/
    public static String createNotificationChannel(Context context, CharSequence name, String channelId) {
        // Defaults to IMPORTANCE_HIGH.
        return createNotificationChannel(context, name, channelId, NotificationManager.IMPORTANCE_HIGH);
    }

    /**
     * Create a notification channel if possible with different priority
     **/
    public static String createNotificationChannel(Context context, CharSequence name, String channelId, int importance) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        String currentChannelId = channelId + "-" + getNotificationSoundName(context);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Below API 26 no channel is made, but the id is still returned and the builder ignores
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(currentChannelId, name, importance);
            AudioAttributes audio = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).build();

            channel.setSound(getNotificationSoundUri(context), audio);
            channel.setLightColor(Color.RED);
            channel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PRIVATE);
            // Creating a channel whose id already exists does not change its sound or importance.
            mNotificationManager.createNotificationChannel(channel);
        }
        return currentChannelId;
    }


    /**
     * Get the right name of the sound according to shared preferences
     * @return String contain sound name.
     */
    public static String getNotificationSoundName(Context context) {
        SharedPreferences sp;
        sp = context.getSharedPreferences("SOUND_PREF", 0);
        // Falls back to "notification" when no sound is saved.
        return sp.getString("SOUND_PREF_STRING", "notification");
    }

    /**
     * Get the right URI of sound according to shared preferences
     * @return URI.
     */
    public static Uri getNotificationSoundUri(Context context){
        String name = getNotificationSoundName(context);
        // The name must match a file in res/raw, given without extension.
        Uri notification = Uri.parse("android.resource://"+context.getPackageName()+"/raw/"+name);
        if(notification == null){
            notification = Uri.parse("android.resource://"+context.getPackageName()+"/raw/"+"notification");
        }
        return notification;
    }
    /**
     * Clear this specific notification by id number and remove it from the grouping
     *
     * @param context        to get the resources from
     * @param notificationId the id of the alert to clear
     */
    public void clearNotification(Context context, String notificationId) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The id must be numeric or Integer.valueOf throws NumberFormatException.
        notificationManager.cancel(Integer.valueOf(notificationId));
        //remove the specific notification
        this.cleanupNotification(notificationId);
    }

    /**
     * Clear all the Dorrono notifications from the systemtray.
     *
     * @param context to get the resources from
     **/
    public void clearAllNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Also cancels the ongoing sending notification. shownObjects is not cleared, so the same
        // events stay filtered until the 30 minute reset.
        notificationManager.cancelAll();
        if (this.notifications != null) {
            this.notifications.clear();
        }
    }

    /**
     * Clean the grouped messages list of the message channel.
     *
     * @param notificationId the id of the alert to clear
     */
    public void cleanupNotification(String notificationId) {
        // The whole entry is removed whatever notificationId is given; the map is keyed by the
        // channel id with its sound suffix ("messages_channel_id-<sound>").
        if (this.notifications != null) {
            Iterator<String> keys = this.notifications.keySet().iterator();
            while (keys.hasNext()) {
                if (keys.next().startsWith(NOTIFICATION_MESSAGE_CHANNEL_ID)) {
                    keys.remove();
                }
            }
        }
    }

    /**
     * Play a sound for a notification. either default notification or a certrian sound
     *
     * @param context application context for getting package and
     * @param sound   the sound to play (without extention) you need to add the sound in the raw package
     */
    public static void playNotificationSound(Context context, String sound) {
        String soundname = "notification";
        if (sound != null) {
            soundname = sound;
        }
        // The sound is looked up by raw resource name without extension.
        Uri notification = Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + soundname); //if sound is not file
        if (notification == null) {
            notification = Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + "notification"); //if sound is not file
        }
        if (notification != null) {
            Ringtone r = RingtoneManager.getRingtone(context, notification);
            if (r != null) {
                r.setStreamType(AudioManager.STREAM_NOTIFICATION);
                r.play();
            }
        }
    }

    /**
     * milliseconds is used only when pattern is null; repeat is an index into pattern.
     */
    public static void vibrateNotification(Context context, int milliseconds, long[] pattern, int repeat) {
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (pattern != null) {
            // 0 to repeat forver, -1 to play once.
            v.vibrate(pattern, repeat);
        } else {
            v.vibrate(milliseconds);
        }
    }

}
