/*
 * Connects the UI to the SDK's network calls for sending stored messages, uploading stored media,
 * listing events, organizations and topics, and reports results through EventBus posts, alerts,
 * notifications and optional listeners. Sending and uploading run in two steps: the public call
 * asks ECDBLoaderService to load unsent items, and this class acts on the loaded items in its
 * EventBus onEvent handlers. A single shared instance comes from getInstance, and its constructor
 * registers that instance on the default EventBus. State shared across calls and callbacks is the
 * last application context, the in-flight flags for sending and uploading, and a list of fetched
 * events held until the database service is ready.
 */
package com.dorrono.ecsdk.ui.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import com.dorrono.ecsdk.ECSDK;
import com.dorrono.ecsdk.api.ECAPIListener;
import com.dorrono.ecsdk.api.model.ECClientData;
import com.dorrono.ecsdk.api.model.ECError;
import com.dorrono.ecsdk.api.model.event.ECEventBaseData;
import com.dorrono.ecsdk.api.model.event.ECMediaData;
import com.dorrono.ecsdk.api.model.organization.ECOrganizationData;
import com.dorrono.ecsdk.api.model.organization.ECTopicData;
import com.dorrono.ecsdk.ui.ECUISDK;
import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.ui.activity.ECMessageListActivity;
import com.dorrono.ecsdk.ui.activity.ECReportActivity;
import com.dorrono.ecsdk.ui.database.ECDBLoaderService;
import com.dorrono.ecsdk.ui.events.ECAPIEventListEvent;
import com.dorrono.ecsdk.ui.events.ECAPIEventSendEvent;
import com.dorrono.ecsdk.ui.events.ECDBCreatedUnsentMediaLoadEvent;
import com.dorrono.ecsdk.ui.events.ECDBCreatedUnsentMessagesLoadEvent;
import com.dorrono.ecsdk.ui.events.ECDBLoaderServiceEvent;
import com.dorrono.ecsdk.ui.model.ECUIClientData;
import com.dorrono.ecsdk.ui.notification.ECNotificationHelper;
import com.dorrono.ecsdk.utils.ECOrganizationHelper;
import com.dorrono.ecsdk.utils.ECPreferenceManager;
import com.tapadoo.alerter.Alerter;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

//This class gives alternative calls from SDK with extra data included in it from SDK UI
public class ECAPIHelper {

    //Should be constructed via getInstance
    public ECAPIHelper() {
        // Registration is what delivers the @Subscribe handlers below; each construction registers
        // one more receiver, which is why callers go through getInstance.
        EventBus.getDefault().register(this);
    }

    /**
     * Created lazily by getInstance on first use.
     */
    public static ECAPIHelper instance;

    //default getter to make GetInstance a lot easier
    public static ECAPIHelper getInstance() {
        if (instance == null) {
            instance = new ECAPIHelper();
        }
        return instance;
    }

    //Default send call to be used from elsewhere, always returns EventBus API results
    // context should be activity context
    public void apiEventSend(Context context) {

        // Kept for the callbacks and EventBus handlers that run after this call returns, so they
        // can reach resources without holding the activity.
        applicationContext = context.getApplicationContext();

        // Without a created database service nothing is loaded, and subscribers get an
        // ECAPIEventSendEvent carrying an error with code 400.
        if (ECDBLoaderService.isInstanceCreated()) {
            ECDBLoaderService.getInstance().getUnSentCreatedMessages();
        } else {
            EventBus.getDefault().post(new ECAPIEventSendEvent(new ECError("No db service", 400)));
        }
    }

    private boolean mIsSendingEvents = false;
    /**
     * True from the moment one media upload starts until its success or error callback runs; the
     * media onEvent handler and uploadMedia read it.
     */
    private boolean mIsSendingMedia = false;
    private boolean mShowNotification = false;

    /**
     * Overwritten by every public call that takes a context, so callbacks use the context of the
     * most recent caller.
     */
    public Context applicationContext;

    @Subscribe
    public void onEvent(ECDBCreatedUnsentMessagesLoadEvent event) {

        //create message sending notification
        if (event != null && event.messages != null && !event.messages.isEmpty()) {
            // The sending notification is only created for a non-empty list; a null event or empty
            // list goes straight to ending the message sender service.
            ECNotificationHelper.getInstance().createMessageSendingNotification(applicationContext);
        }

        if (event != null && event.messages != null && !event.messages.isEmpty()) {
            // Uses the stored context; if it was never set, the private method posts a "No
            // context" error instead of sending.
            apiEventSend(applicationContext, event.messages);
        } else {
            ECUISDK.endMessageSenderService();
        }
    }

    //Gives api event send alternative call with data list and bunch of static data sent from SDK UI
    //context should be activity content
    //data is the data you want to send
    private boolean apiEventSend(Context context, final List<ECEventBaseData> sendMessages) {
        // Stays null only on the path that returns true; the two failure paths fill it and post it
        // at the end.
        ECError error = null;

        if (context == null) {
            error = new ECError("No context");
        } else {
            applicationContext = context.getApplicationContext();
            // Without a stored token nothing is sent and an ECAPIEventSendEvent with a "Token"
            // error is posted.
            if (ECPreferenceManager.getString(context, "token", null) != null) {
                mIsSendingEvents = true;
                ECClientData clientData = new ECClientData(ECPreferenceManager.getString(context, "token", ""));
                //Write these to database
                for (ECEventBaseData data : sendMessages) {
                    // Every message gets status 3 and is saved before the request, and onAPIError
                    // below resets them to 0 and saves again, so the stored status tells whether a
                    // message is in flight.
                    data.sendingStatus = 3;
                }
                ECDBLoaderService.getInstance().saveMessages(sendMessages, false);
                ECSDK.sendEvents(applicationContext, new ECAPIListener<List<ECEventBaseData>>() {
                    @Override
                    public void onAPICompleted(List<ECEventBaseData> apiResults) {
                        // The list the server returns is saved with true as the second argument,
                        // while the locally marked list above and the reset list on error are
                        // saved with false.
                        ECDBLoaderService.getInstance().saveMessages(apiResults, true);
                        EventBus.getDefault().post(new ECAPIEventSendEvent(null));
                        ECNotificationHelper.getInstance().endMessageSendingNotification(applicationContext, true);

                        //dont show if there is no current activity
                        if (ECUISDK.currentActivity != null) {

                            // An alert is never placed on ECReportActivity when mainActivity
                            // exists; it goes to mainActivity instead.
                            Activity activity = ECUISDK.currentActivity;
                            if (activity instanceof ECReportActivity) {
                                if (ECUISDK.mainActivity != null) {
                                    activity = ECUISDK.mainActivity;
                                }
                            }

                            String prompt = applicationContext.getString(R.string.sent_report_alert_successfully);
                            String number = applicationContext.getString(R.string.EMERGENCY_CALL_NUMBER);

                            // Without an active organization the prompt is the success string
                            // followed by EMERGENCY_CALL_NUMBER. With one, eventSuccessNumber
                            // replaces that number when set, and eventSuccessMessage, when set,
                            // replaces the whole prompt, so the number no longer appears in the
                            // text but is still dialed on click.
                            ECOrganizationData orgData = ECOrganizationHelper.getActiveOrg(applicationContext);

                            if (orgData != null) {
                                number = (orgData.eventSuccessNumber != null) ? orgData.eventSuccessNumber : number;
                                prompt += number;
                                if (orgData.eventSuccessMessage != null) {
                                    prompt = orgData.eventSuccessMessage;
                                }
                            } else {
                                prompt += number;
                            }

                            // The success alert dials the formatted number, while the failure
                            // alert below passes its number unformatted.
                            final String phoneClickString = ECPhoneHelper.formatNumber(number);
                            // Shown for 7 seconds; a click opens the call prompt on whatever
                            // activity is current at click time, then hides the alert.
                            Alerter.create(activity)
                                    .setText(prompt)
                                    .setBackgroundColorRes(R.color.prompt_success_bg)
                                    .setIcon(R.drawable.ic_jump_phone)
                                    .setDuration(7000)
                                    .enableSwipeToDismiss()
                                    .setOnClickListener(view -> {
                                        if (ECUISDK.currentActivity != null) {
                                            ECPhoneHelper.showCallPrompt(ECUISDK.currentActivity, phoneClickString, 2);
                                        }
                                        Alerter.hide();
                                    })
                                    .show();

                        }
                        mIsSendingEvents = false;
                        // Only the success path ends the message sender service; the error path
                        // starts it instead.
                        ECUISDK.endMessageSenderService();
                    }

                    @Override
                    public void onAPIProgress(long l, long l1) {

                    }

                    @Override
                    public void onAPIError(ECError error_) {

                        ECUISDK.startMessageSenderService();
                        // Priority 6 is Android's Log.ERROR level.
                        timber.log.Timber.log(6, error_.errorMessage);
                        // Status 0 is written back and saved, so the messages count as not in
                        // flight again.
                        for (ECEventBaseData data : sendMessages) {
                            data.sendingStatus = 0;
                        }
                        ECDBLoaderService.getInstance().saveMessages(sendMessages, false);

                        EventBus.getDefault().post(new ECAPIEventSendEvent(error_));
                        ECNotificationHelper.getInstance().endMessageSendingNotification(applicationContext, false);

                        //show error if available
                        if (ECUISDK.currentActivity != null) {

                            Activity activity = ECUISDK.currentActivity;
                            if (activity instanceof ECReportActivity) {
                                if (ECUISDK.mainActivity != null) {
                                    activity = ECUISDK.mainActivity;
                                }
                            }

                            // The prompt is built the same way as on success, using
                            // eventErrorNumber, eventErrorMessage and CALL_NUMBER.
                            String prompt = applicationContext.getString(R.string.error_report_alert_message_send_failed);
                            String number = applicationContext.getString(R.string.CALL_NUMBER);

                            ECOrganizationData orgData = ECOrganizationHelper.getActiveOrg(applicationContext);

                            if (orgData != null) {
                                number = (orgData.eventErrorNumber != null) ? orgData.eventErrorNumber : number;
                                prompt += number;
                                if (orgData.eventErrorMessage != null) {
                                    prompt = orgData.eventErrorMessage;
                                }
                            } else {
                                prompt += number;
                            }

                            final String phoneClickString = number;
                            // Shown for 10 seconds; unlike the success alert, a click opens the
                            // call prompt but does not hide the alert.
                            Alerter.create(activity)
                                    .setText(prompt)
                                    .setBackgroundColorRes(R.color.prompt_failure_bg)
                                    .setIcon(R.drawable.ic_jump_phone)
                                    .setDuration(10000)
                                    .enableSwipeToDismiss()
                                    .setOnClickListener(view -> {
                                        if (ECUISDK.currentActivity != null) {
                                            ECPhoneHelper.showCallPrompt(ECUISDK.currentActivity, phoneClickString, 2);
                                        }
                                    })
                                    .show();

                        }

                        mIsSendingEvents = false;
                    }
                }, clientData, sendMessages);
                // True only means the request was handed to ECSDK; the outcome comes later through
                // the callbacks above.
                return true;
            } else {
                error = new ECError("Token");
            }
        }

        EventBus.getDefault().post(new ECAPIEventSendEvent(error));
        return false;
    }

    //Default media send call to be used from elsewhere, always returns EventBus API results
    //context should be activity content
    public void apiEventMediaSend(Context context) {

        applicationContext = context.getApplicationContext();

        // Same check as the message path: without the database service, an error with code 400 is
        // posted instead of loading media.
        if (ECDBLoaderService.isInstanceCreated()) {
            ECDBLoaderService.getInstance().getUnSentMedia();
        } else {
            EventBus.getDefault().post(new ECAPIEventSendEvent(new ECError("No db service", 400)));
        }
    }

    @Subscribe
    public void onEvent(ECDBCreatedUnsentMediaLoadEvent event) {
        // The && binds before the ||, so this branch is taken when there is media or an upload is
        // already running. Only when both are false is the service ended; if an upload is running,
        // the new list is ignored.
        if (event != null && event.media != null && !event.media.isEmpty() || mIsSendingMedia) {
            //start sending media
            if (!mIsSendingMedia) {
                Timber.d("Upload " + event.media.size() + " media items");
                uploadMedia(applicationContext, event.media);
            }
        } else {
            Timber.d("No media to upload");
            ECUISDK.endMediaSenderService();
        }
    }


    /**
     * Uploads one item per call, taking items from the head of the list and removing them, so the
     * caller's list shrinks and must be modifiable. The next item starts only from the success
     * callback, so uploads never overlap. Without a token the method returns without ending the
     * service or reporting anything.
     */
    public void uploadMedia(Context context, List<ECMediaData> media) {
        if (ECPreferenceManager.getString(context, "token", null) != null) {

            ECClientData clientData = new ECClientData(ECPreferenceManager.getString(context, "token", ""));

            if (media.isEmpty() && !mIsSendingMedia) {
                ECUISDK.endMediaSenderService();
                return;
            }

            // The item is removed before any check, so a skipped item is also dropped from this
            // run.
            final ECMediaData mediaData = media.get(0);
            media.remove(mediaData);

            // An item whose retryCount is 3 or more is skipped without an upload. Each failure
            // adds 1 in onAPIError, so an item starting at 0 is skipped from its fourth attempt.
            if (mediaData.retryCount > 2) {
                if (media.isEmpty()) {
                    ECUISDK.endMediaSenderService();
                } else {
                    uploadMedia(applicationContext, media);
                }
                return;
            }

            // Set before the request and cleared in both callbacks.
            mIsSendingMedia = true;

            // The item is saved with status 3 before the request, and onAPIError writes 0 back.
            mediaData.sendingStatus = 3;
            ECDBLoaderService.getInstance().saveMedia(mediaData);

            ECSDK.uploadMedia(applicationContext, new ECAPIListener<ECMediaData>() {
                @Override
                public void onAPIProgress(long bytes, long total) {
                }

                @Override
                public void onAPICompleted(ECMediaData ecMediaData) {
                    if (ECDBLoaderService.isInstanceCreated()) {
                        ECDBLoaderService.getInstance().saveMedia(ecMediaData);
                    }
                    mIsSendingMedia = false;

                    // Recursing with the same shrinking list uploads the rest one after another;
                    // the service is ended once the list is empty.
                    if (media.isEmpty()) {
                        ECUISDK.endMediaSenderService();
                    } else {
                        uploadMedia(applicationContext, media);
                    }
                }

                @Override
                public void onAPIError(ECError ecError) {
                    // After an error the chain stops: the items left in the list are not tried in
                    // this run, and the service is not ended here.
                    mIsSendingMedia = false;
                    mediaData.sendingStatus = 0;
                    mediaData.retryCount++;
                    if (ECDBLoaderService.isInstanceCreated()) {
                        ECDBLoaderService.getInstance().saveMedia(mediaData);
                    }

                    timber.log.Timber.log(6, "Image upload error: " + ecError.errorMessage);
                }
            }, clientData, mediaData);

        }
    }

    //Default list call to be used from elsewhere, always returns EventBus API results
    public void apiEventList(Context context) {
        // Same as the three-argument form with no listener and refresh false.
        apiEventList(context, null);
    }

    public void apiEventList(Context context, ECAPIListener apiListener) {
        this.apiEventList(context, apiListener, false);
    }

    public void apiEventList(final Context ctx, final ECAPIListener apiListener, Boolean refresh) {
        if (ctx != null) {
            applicationContext = ctx.getApplicationContext();

            // The default is minus the current time in milliseconds, as far before the epoch as
            // now is after it; for example, now at 1000 gives -1000. It is used only until
            // saveMessagesToDB stores an "afterDate".
            Date afterDate = new Date(0 - new Date().getTime());
            afterDate.setTime(ECPreferenceManager.getLong(ctx, "afterDate", afterDate.getTime()));

            // Without a token nothing is requested, no event is posted and the listener is never
            // called.
            if (ECPreferenceManager.getString(ctx, "token", null) != null) {
                ECClientData clientData = new ECClientData(ECPreferenceManager.getString(ctx, "token", ""));
                ECSDK.listEvents(applicationContext, new ECAPIListener<List<ECEventBaseData>>() {
                    @Override
                    public void onAPICompleted(List<ECEventBaseData> apiResults) {
                        // A null or empty result skips saving and sound or notifications, but the
                        // list event is still posted and the listener still called.
                        if (apiResults != null && !apiResults.isEmpty()) {
                            //if we have database -> save them to it
                            if (ECDBLoaderService.getInstance() != null) {
                                saveMessagesToDB(ctx, apiResults);
                            } else {
                                //save filled list to unsaved events
                                unsavedMessages = apiResults;
                                //start data service to save data
                                Intent intent = new Intent(ctx, ECDBLoaderService.class);
                                ctx.startService(intent);
                            }
                            //Play sound if we are in the message listing
                            if (ECUISDK.currentActivity != null ? ECUISDK.currentActivity instanceof ECMessageListActivity : false) {
                                //check for new messages
                                if (apiResults.size() > 0) {
                                    boolean hasUnSeenEvents = false;
                                    for (ECEventBaseData data : apiResults) {
                                        if (data.status != 7 && data.status != 6 && data.status != 4) {
                                            hasUnSeenEvents = true;
                                        }
                                    }
                                    if (!ECNotificationHelper.getInstance().hasShownTheseEvents(applicationContext, apiResults) && hasUnSeenEvents) {
                                        playNotificationSound(applicationContext);
                                    }
                                }
                            } else if (!apiResults.isEmpty() && ECNotificationHelper.getInstance() != null) {
                                //show notification
                                ECNotificationHelper.getInstance().createNotificationForEvent(applicationContext, apiResults);
                            } else if (ECNotificationHelper.getInstance() == null) {
                                Timber.d("Notification helper is null");
                            }
                        }

                        // Posted after any save or notification work, with the results and no
                        // error; the error path posts the reverse.
                        EventBus.getDefault().post(new ECAPIEventListEvent(apiResults, null, null));
                        if (apiListener != null) {
                            apiListener.onAPICompleted(apiResults);
                        }
                    }

                    @Override
                    public void onAPIProgress(long bytes, long total) {
                        if (apiListener != null) {
                            apiListener.onAPIProgress(bytes, total);
                        }
                    }

                    @Override
                    public void onAPIError(ECError error_) {
                        timber.log.Timber.log(6, error_.errorMessage);
                        EventBus.getDefault().post(new ECAPIEventListEvent(null, null, error_));
                        if (apiListener != null) {
                            apiListener.onAPIError(error_);
                        }
                    }
                }, clientData, afterDate, refresh);
            }
        }
    }

    //Messages received while the database service was not available
    private List<ECEventBaseData> unsavedMessages;

    /**
     * The current time becomes the next afterDate only after a save, so an empty result or a
     * failed call leaves it unchanged and the next list call passes the same time.
     */
    private void saveMessagesToDB(Context context, List<ECEventBaseData> apiResults) {
        ECDBLoaderService.getInstance().saveMessages(apiResults, false);
        ECPreferenceManager.putLong(context, "afterDate", new Date().getTime());
    }

    @Subscribe
    public void onEvent(ECDBLoaderServiceEvent event) {
        // Pending results are saved once when the service reports loaded, then cleared so a later
        // load event does not save them again.
        if (event != null && event.loaded) {
            if (unsavedMessages != null && !unsavedMessages.isEmpty()) {
                saveMessagesToDB(applicationContext, unsavedMessages);
                unsavedMessages = null;
            }
        }
    }

    //Plays the selected notification sound
    //Dont use directly from elsewhere
    private void playNotificationSound(Context context) {
        // The sound's name comes from the "SOUND_PREF_STRING" key, defaulting to "notification",
        // and is looked up as a raw resource of this app's package.
        String soundName = applicationContext.getSharedPreferences("SOUND_PREF", Context.MODE_PRIVATE).getString("SOUND_PREF_STRING", "notification");
        Uri defaultSoundUri = Uri.parse("android.resource://" + applicationContext.getPackageName() + "/raw/" + soundName);//Setting default sound for notifications
        if (defaultSoundUri == null)
            defaultSoundUri = Uri.parse("android.resource://" + applicationContext.getPackageName() + "/raw/notification");

        if (defaultSoundUri != null) {
            // getRingtone can return null, in which case nothing plays.
            Ringtone r = RingtoneManager.getRingtone(applicationContext, defaultSoundUri);
            if (r != null) {
                r.play();
            }
        }
    }


    //Get all organizations for this app
    public void apiOrganizationList(Context context, Boolean refresh, final ECAPIListener apiListener) {
        ECUIClientData clientData = new ECUIClientData(context);
        ECSDK.listOrganizations(context, new ECAPIListener<Map<String, List<ECOrganizationData>>>() {
            @Override
            public void onAPICompleted(Map<String, List<ECOrganizationData>> apiResults) {
                // The result map is read under "orgs", "joined" and "notActivated". A missing
                // "joined" list clears the joined organizations, a missing "orgs" list leaves the
                // available ones as they were, and the "notActivated" value is stored even when
                // null.
                List<ECOrganizationData> availableOrgs = apiResults.get("orgs");
                List<ECOrganizationData> appOrgs = apiResults.get("joined");
                List<ECOrganizationData> notActivatedOrgs = apiResults.get("notActivated");
                if (appOrgs != null) {
                    ECOrganizationHelper.setAppOrgs(context, appOrgs);
                } else {
                    ECOrganizationHelper.setAppOrgs(context, null);
                }
                if (availableOrgs != null) {
                    ECOrganizationHelper.setAvailableAppOrgs(context, availableOrgs);
                }
                ECOrganizationHelper.setNotActivatedOrgs(context, notActivatedOrgs);
                if (apiListener != null) {
                    apiListener.onAPICompleted(apiResults);
                }
            }


            @Override
            public void onAPIProgress(long current, long total) {
                if (apiListener != null) {
                    apiListener.onAPIProgress(current, total);
                }
            }

            @Override
            public void onAPIError(ECError error) {
                // Logs at error level under its own tag, then hands the error on to the listener
                // if there is one.
                timber.log.Timber.tag("DORRONO_SDKUI").log(6, "%s", error.errorMessage);
                if (apiListener != null) {
                    apiListener.onAPIError(error);
                }
            }
        }, clientData, refresh);
    }

    //Get the topics of the selected organizations
    public void apiTopicsList(Context context, final ECAPIListener apiListener, List<ECOrganizationData> _selectedOrgs) {
        // Passes results, progress and errors straight to the listener without storing anything.
        ECUIClientData clientData = new ECUIClientData(context);
        ECSDK.listTopics(context, new ECAPIListener<Map<String, List<ECTopicData>>>() {
                    @Override
                    public void onAPICompleted(Map<String, List<ECTopicData>> apiResults) {
                        if (apiListener != null) {
                            apiListener.onAPICompleted(apiResults);
                        }
                    }

                    @Override
                    public void onAPIProgress(long current, long total) {
                        if (apiListener != null) {
                            apiListener.onAPIProgress(current, total);
                        }
                    }

                    @Override
                    public void onAPIError(ECError error) {
                        timber.log.Timber.tag("DORRONO_SDKUI").log(6, "%s", error.errorMessage);
                        if (apiListener != null) {
                            apiListener.onAPIError(error);
                        }
                    }
                },
                clientData, _selectedOrgs);
    }
}
