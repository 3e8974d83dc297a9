/*
 * Wraps the core ECSDK for an Android app and manages its UI-side services from one place. The
 * constructor must run first, once, with the Application. It reads the API key from the manifest,
 * initializes ECSDK, installs the default EventBus, registers two local broadcast receivers and
 * then publishes itself as the static instance. Every static helper reads that shared instance to
 * reach the Application context, the location helper and the stored service intents, and throws a
 * RuntimeException until it is set. GPS access starts the location helper lazily, and the message
 * and media sender services are started and stopped through stored intents.
 */
package com.dorrono.ecsdk.ui;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorrono.ecsdk.ECSDK;
import com.dorrono.ecsdk.api.model.event.ECGPSData;
import com.dorrono.ecsdk.ui.activity.ECMessageDetailActivity;
import com.dorrono.ecsdk.ui.activity.ECMessageListActivity;
import com.dorrono.ecsdk.ui.database.ECDBLoaderService;
import com.dorrono.ecsdk.ui.events.ECAPIEventSendEvent;
import com.dorrono.ecsdk.ui.events.ECDBLoaderServiceEvent;
import com.dorrono.ecsdk.ui.location.ECLocationHelper;
import com.dorrono.ecsdk.ui.services.ECMediaSenderService;
import com.dorrono.ecsdk.ui.services.ECMessageSenderService;
import com.dorrono.ecsdk.ui.utility.ECAPIHelper;
import com.dorrono.ecsdk.utils.ECLocaleManager;
import com.evernote.android.state.StateSaver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * SDK Proxy that hides underlying components using Facade design pattern
 */

public class ECUISDK {

    /**
     * Kept in step with "api-state" local broadcasts by the receiver registered in the
     * constructor.
     */
    public static boolean inSafetyAlert = false;
    /**
     * Kept in step with "api-test-mode" local broadcasts by the receiver registered in the
     * constructor.
     */
    public static boolean inTestMode = false;

    /**
     * Set only at the end of the constructor, so all static helpers throw until construction
     * finishes.
     */
    private static ECUISDK instance;
    /**
     * Intent used to start the message sender service, kept so that endMessageSenderService can
     * stop the same component.
     */
    private Intent sendService;
    private Intent mediaSendService;
    private Application mApplication = null;
    /**
     * Created on the first startGPS call and kept afterwards, so a later start reuses it through
     * start().
     */
    public ECLocationHelper mLocationHelper;

    public static Activity currentActivity;

    /**
     * Assigned default activity classes in the constructor, so any replacement must be assigned
     * after the SDK is constructed.
     */
    public static Class MessageListClass;
    public static Class MessageDetailClass;

    public static boolean appRunning = false;
    public static ECMainActivity mainActivity;
    public static int runningActivities = 0;

    /**
     * Builds the SDK and sets the shared state that all static helpers depend on.
     */
    public ECUISDK(Application application){
        mApplication = application;

        MessageDetailClass = ECMessageDetailActivity.class;
        MessageListClass = ECMessageListActivity.class;

        StateSaver.setEnabledForAllActivitiesAndSupportFragments(application, true);
        ApplicationInfo ai = null;

        try {
            // GET_META_DATA is required here, otherwise ai.metaData is not filled in and the key
            // lookup fails.
            ai = application.getPackageManager().getApplicationInfo(application.getPackageName(),
                    PackageManager.GET_META_DATA);
            ECSDK.initialize(ai.metaData.getString("com.dorrono.ApiKey"), application.getString(R.string.PRODUCT), application.getApplicationContext());
        }
        catch (PackageManager.NameNotFoundException e) {
            Timber.e("Failed to load API KEY, NameNotFound: " + e.getMessage());
        }
        catch (NullPointerException e) {
            // Catches the case where the manifest declares no meta-data bundle, so ai.metaData is
            // null and ECSDK is left uninitialized rather than crashing.
            Timber.e("Failed to load API KEY, NullPointer: " + e.getMessage());
        }

        // Must happen before any EventBus.getDefault() call, because EventBus rejects installing a
        // default bus once one exists. With subscriber exceptions not thrown, a failing subscriber
        // is logged instead of breaking the post.
        EventBus.builder().throwSubscriberException(false).installDefaultEventBus();

        LocalBroadcastManager.getInstance(application).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing extra or any value of zero or less clears the flag. For example,
                // states=2 gives true, while states=0 or no extra gives false.
                if(intent.hasExtra("states")){
                    if(intent.getIntExtra("states",0) > 0) {
                        inSafetyAlert = true;
                    }
                    else{
                        inSafetyAlert = false;
                    }
                }else{
                    inSafetyAlert = false;
                }
            }
        }, new IntentFilter("api-state"));

        LocalBroadcastManager.getInstance(application).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // As with the safety flag, a missing extra counts as false, so only an explicit
                // true turns test mode on.
                if(intent.hasExtra("test_mode")){
                    if(intent.getBooleanExtra("test_mode", false)) {
                        inTestMode = true;
                    }
                    else{
                        inTestMode = false;
                    }
                }else{
                    inTestMode = false;
                }
            }
        }, new IntentFilter("api-test-mode"));

        // Registration happens before instance is assigned, which leaves instance as the very last
        // step of construction.
        EventBus.getDefault().register(this);
        instance = this;
    }

    /**
     * Callers pass positive or negative deltas, for example +1 and -1 around an activity's
     * lifetime. The count is clamped at zero, so a count of 1 followed by a delta of -2 gives 0,
     * not -1. The passed activity always becomes currentActivity, whatever the delta.
     */
    public static void modifyRunningActivityCount(int num, Activity activity)
    {
        currentActivity = activity;
        runningActivities += num;
        if (runningActivities <= 0)
        {
            runningActivities = 0;
        }
    }

    /**
     * Creates a new locale manager on every call and stores it globally on ECSDK, then returns the
     * context with that locale applied. This is meant for an activity's attachBaseContext.
     */
    public static Context getBaseContext(Context context) {

        ECSDK.localeManager = new ECLocaleManager(context);
        return ECSDK.localeManager.setLocale(context);
    }

    public void onConfigurationChanged(Context newContext) {

        // Uses the locale manager last stored on ECSDK, for example by getBaseContext, and
        // discards the returned context.
        ECSDK.localeManager.setLocale(newContext);

    }

    public static void startGPS()
    {
        startGPS(null);
    }

    /**
     * A null context falls back to the Application context. The first call only constructs the
     * helper, and later calls restart the existing one through start().
     */
    public static void startGPS(Context context)
    {
        if(instance == null)
        {
            throw new RuntimeException("ECSDK HAS NOT BEEN INITIALIZED YET AND CAN NOT STOP GPS");
        }

        Context application = instance.mApplication.getApplicationContext();

        if(context == null)
        {
            context = application;
        }

        if(context != null) {
            if (instance.mLocationHelper == null) {
                instance.mLocationHelper = new ECLocationHelper(context);
            } else {
                instance.mLocationHelper.start();
            }
        }else{
            throw new RuntimeException("ECSDK MISSING CONTEXT TO START GPS.");
        }
    }

    /**
     * Closes the helper but keeps it, so a later startGPS calls start() on the same object instead
     * of creating a new one.
     */
    public static void stopGPS()
    {
        if(instance == null)
        {
            throw new RuntimeException("ECSDK HAS NOT BEEN INITIALIZED YET AND CAN NOT STOP GPS");
        }

        if(instance.mLocationHelper != null)
            instance.mLocationHelper.close();
    }

    public static ECGPSData getGPSData()
    {
        return getGPSData(null);
    }

    /**
     * Starts GPS lazily when no helper exists yet, then reads the helper's current data, which may
     * not reflect a fix yet right after starting.
     */
    public static ECGPSData getGPSData(Context context)
    {
        if(instance == null)
        {
            throw new RuntimeException("ECSDK HAS NOT BEEN INITIALIZED YET AND CAN NOT GET GPS");
        }

        if(instance.mLocationHelper == null)
        {
            startGPS(context);
        }

        return instance.mLocationHelper.getGpsData();
    }

    public static Boolean hasGPSData()
    {
        return hasGPSData(null);
    }

    /**
     * Reports the helper's canGetLocation flag, creating the helper first if needed.
     */
    public static Boolean hasGPSData(Context context)
    {
        if(instance == null)
        {
            throw new RuntimeException("ECSDK HAS NOT BEEN INITIALIZED YET AND CAN NOT CHECK GPS");
        }

        if(instance.mLocationHelper == null)
        {
            startGPS(context);
        }

        return instance.mLocationHelper.canGetLocation;
    }

    public static Location getGPSLocation()
    {
        return getGPSLocation(null);
    }

    /**
     * Returns the helper's last stored Location, creating the helper first if needed.
     */
    public static Location getGPSLocation(Context context)
    {
        if(instance == null)
        {
            throw new RuntimeException("ECSDK HAS NOT BEEN INITIALIZED YET AND CAN NOT GET GPS LOCATION");
        }

        if(instance.mLocationHelper == null)
        {
            startGPS(context);
        }

        return instance.mLocationHelper.mLocation;
    }

    public static void startMessageSenderService()
    {
        startMessageSenderService(false);
    }

    /**
     * When no service instance exists, a new intent is built and started. From API 26 it must be
     * started as a foreground service, and the service itself then has to call startForeground.
     * When the service is already running, it is only asked to send again if force is true.
     * Otherwise the call does nothing.
     */
    public static void startMessageSenderService(Boolean force)
    {
        if (instance == null) {
            throw new RuntimeException("ECSDK HAS NOT BEEN INITIALIZED YET AND CAN NOT START MESSAGE SENDING");
        }

        if(instance.mApplication == null)
        {
            throw new RuntimeException("ECSDK DOES NOT HAVE ACTIVE APPLICATION FOR STARTING MESSAGE SENDING");
        }

        if(!ECMessageSenderService.isInstanceCreated()) {
            instance.sendService = new Intent(instance.mApplication, ECMessageSenderService.class);
            instance.sendService.setAction(instance.mApplication.getResources().getString(R.string.SEND_MESSAGE_SERVICE));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                instance.mApplication.startForegroundService(instance.sendService);
            } else {
                instance.mApplication.startService(instance.sendService);
            }
            Timber.d("Starting Sending Service");
        }else{
            if(ECMessageSenderService.getInstance() != null) {
                if(force) {
                    Timber.d("Sending Service already running");
                    ECMessageSenderService.getInstance().sendMessages();
                }
            }
        }

    }

    /**
     * Runs on the posting thread, and only removes expired messages while the database loader
     * service is alive.
     */
    @Subscribe
    public void onEvent(ECDBLoaderServiceEvent dbLoaderServiceEvent) {
        if (ECDBLoaderService.isInstanceCreated())
        {
            ECDBLoaderService.getInstance().deleteExpiredMessages();
        }
    }

    /**
     * Delivered on the main thread. The sender service is stopped when the event is null or
     * carries no error, so after a failed send the service keeps running.
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onEvent(final ECAPIEventSendEvent apiEventSendEvent) {
        if(apiEventSendEvent == null || apiEventSendEvent.error == null )
        {
            endMessageSenderService();
        }

    }

    /**
     * If no intent was stored, for example because the service was started elsewhere, an
     * equivalent one is rebuilt. Android matches stopService by component, so stopping still
     * works.
     */
    public static void endMessageSenderService()
    {
        if (instance == null) {
            throw new RuntimeException("ECSDK HAS NOT BEEN INITIALIZED YET AND CAN NOT END MESSAGE SENDING");
        }

        if(instance.mApplication == null)
        {
            throw new RuntimeException("ECSDK DOES NOT HAVE ACTIVE APPLICATION FOR ENDING MESSAGE SENDING");
        }

        if (instance.sendService == null)
        {
            instance.sendService = new Intent(instance.mApplication, ECMessageSenderService.class);
            instance.sendService.setAction(instance.mApplication.getResources().getString(R.string.SEND_MESSAGE_SERVICE));
        }

        Timber.d("Stopping Sending Service");
        instance.mApplication.stopService(instance.sendService);
    }

    /**
     * Starts the media service only when no instance exists, using the same foreground rule from
     * API 26 as the message sender. Unlike message sending, it has no force path to trigger an
     * already running service.
     */
    public static void startMediaSenderService()
    {
        if (instance == null) {
            throw new RuntimeException("ECSDK HAS NOT BEEN INITIALIZED YET AND CAN NOT START MEDIA SENDING");
        }

        if(instance.mApplication == null)
        {
            throw new RuntimeException("ECSDK DOES NOT HAVE ACTIVE APPLICATION FOR START MEDIA SENDING");
        }

        if(!ECMediaSenderService.isInstanceCreated()) {
            instance.mediaSendService = new Intent(instance.mApplication, ECMediaSenderService.class);
            instance.mediaSendService.setAction(instance.mApplication.getResources().getString(R.string.SEND_MEDIA_SERVICE));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                instance.mApplication.startForegroundService(instance.mediaSendService);
            } else {
                instance.mApplication.startService(instance.mediaSendService);
            }
            Timber.d("Starting Sending Media Service");

        }
    }

    /**
     * Rebuilds the intent when none is stored, the same way endMessageSenderService does.
     */
    public static void endMediaSenderService()
    {
        if (instance == null) {
            throw new RuntimeException("ECSDK HAS NOT BEEN INITIALIZED YET AND CAN NOT END MEDIA SENDING");
        }

        if(instance.mApplication == null)
        {
            throw new RuntimeException("ECSDK DOES NOT HAVE ACTIVE APPLICATION FOR END MEDIA SENDING");
        }

        if (instance.mediaSendService == null)
        {
            instance.mediaSendService = new Intent(instance.mApplication, ECMediaSenderService.class);
            instance.mediaSendService.setAction(instance.mApplication.getResources().getString(R.string.SEND_MEDIA_SERVICE));
        }

        Timber.d("Stopping Media Service");
        instance.mApplication.stopService(instance.mediaSendService);
    }

    /**
     * Logs in through ECSDK first, then asks ECAPIHelper to fetch the event list for the new user.
     */
    public static void login(String userId)
    {
        if (instance == null) {
            throw new RuntimeException("ECSDK HAS NOT BEEN INITIALIZED YET AND CAN NOT LOG IN");
        }
        if(instance.mApplication == null)
        {
            throw new RuntimeException("ECSDK DOES NOT HAVE ACTIVE APPLICATION YOU CAN NOT LOG IN");
        }

        ECSDK.login(instance.mApplication, userId);
        ECAPIHelper.getInstance().apiEventList(instance.mApplication, null, true);
    }

    public static void logout() {
        if (instance == null) {
            throw new RuntimeException("ECSDK HAS NOT BEEN INITIALIZED YET AND CAN NOT LOG OUT");
        }
        if(instance.mApplication == null)
        {
            throw new RuntimeException("ECSDK DOES NOT HAVE ACTIVE APPLICATION YOU CAN NOT LOG OUT");
        }

        // Stored messages are cleared before the ECSDK logout, so no local messages from the
        // previous user remain.
        ECDBLoaderService.clearAllMessages();
        ECSDK.logout(instance.mApplication);
    }
}
