package com.dorrono.ecsdk;

import android.content.Context;

import com.androidnetworking.AndroidNetworking;
import com.dorrono.ecsdk.api.ECAPIListener;
import com.dorrono.ecsdk.api.client.ECRegister;
import com.dorrono.ecsdk.api.client.ECUpdate;
import com.dorrono.ecsdk.api.event.ECSend;
import com.dorrono.ecsdk.api.model.ECClientData;
import com.dorrono.ecsdk.api.model.ECUserData;
import com.dorrono.ecsdk.api.model.event.ECEventBaseData;
import com.dorrono.ecsdk.api.model.event.ECMediaData;
import com.dorrono.ecsdk.api.model.organization.ECOrganizationData;
import com.dorrono.ecsdk.api.model.organization.ECTopicData;
import com.dorrono.ecsdk.api.organization.ECJoin;
import com.dorrono.ecsdk.api.organization.ECLeave;
import com.dorrono.ecsdk.api.organization.ECList;
import com.dorrono.ecsdk.api.organization.activation.ECRemove;
import com.dorrono.ecsdk.api.organization.activation.ECResend;
import com.dorrono.ecsdk.api.organization.topic.ECSubscribe;
import com.dorrono.ecsdk.api.organization.topic.ECUnsubscribe;
import com.dorrono.ecsdk.utils.ECDebugTree;
import com.dorrono.ecsdk.utils.ECFileLoggingTree;
import com.dorrono.ecsdk.utils.ECLocaleManager;
import com.dorrono.ecsdk.utils.ECOrganizationHelper;
import com.dorrono.ecsdk.utils.ECPreferenceManager;

import java.util.Date;
import java.util.List;

import timber.log.Timber;

/**
 * Entry point of the SDK containing all API calls: registering and updating clients,
 * joining and leaving Organizations, managing activations and topic subscriptions,
 * listing and sending Events and uploading media.
 *
 */
public class ECSDK {
    public static final String sdkVersion = "1.0.0";
    // Base URL for API
    public static final String apiHost = "https://webapi.dorrono.com/";
    public static final String apiDevHost = "https://api.ragnarok.dorrono.com/";
    public static ECLocaleManager localeManager;
    public static final String API_STATE_BROADCAST = "api-state";
    public static final String API_PROMPT_BROADCAST = "api-prompt";
    public static final String API_TEST_MODE_BROADCAST = "api-test-mode";
    public static final int API_RESULT_ERROR = 200;
    private static Timber.Tree debugTree;
    private static Timber.Tree fileLoggingTree;

    /**
     * Sets the 'x-api-key' globally in the ECSDK. This must be called once and at the startup
     * @param apiKey the x-api-key
     */
    public static void setApiKey(String apiKey) {
        // This overwrites the process-wide key, and a later call replaces it for everything that
        // reads ECSDKConfig.getApiKey.
        ECSDKConfig.API_KEY = apiKey;
    }

    /**
     * Initializes the SDK. Should only be called once at app startup
     * @param APIKey - x-api-key
     * @param product - product supported by dorrono, set to 'dorronoSdk' for SDK consumers.
     * @param context - app-level context
     */
    public static void initialize(String APIKey, String product, Context context) {
        // initialize fields
        setApiKey(APIKey);

        ECSDKConfig.setProduct(product);

        AndroidNetworking.initialize(context);

        // set value in ECSDKConfig
        String devApiUrl = ECPreferenceManager.getString(context, "DEV_API_URL", null);
        boolean useDevApi = ECPreferenceManager.getBoolean(context, "USE_DEV_API", ECSDKConfig.getUseDevApi());
        // This writes the flag back to preferences, so a value that came from the default becomes
        // stored too.
        enableDebugAPI(useDevApi, devApiUrl, context);
        boolean isDebug = ECPreferenceManager.getBoolean(context, "IS_DEBUG", ECSDKConfig.getIsDebug());
        // This also persists the flag. Each call replaces any Timber trees planted earlier by it,
        // and turning debug off removes them.
        enableDebugMode(isDebug, context);


        // This is logged after any debug trees are planted, so the message reaches them when debug
        // is on.
        Timber.d("Starting ECSDK");
    }

    /**
     * Retrieves the list of Organizations a registered user belongs to.
     * @param context - app-level context
     * @param delegate - DorronoAPI delegate
     * @param user - data sent to the server containing the clientId/Device UUID
     */
    public static void listOrganizations(Context context, ECAPIListener delegate, ECClientData user) {
        // The admin flag defaults to false.
        listOrganizations(context, delegate, user, false);
    }

    /**
     * Retrieves the list of Organizations a registered user belongs to.
     * @param context - app-level context
     * @param delegate - DorronoAPI delegate
     * @param user - data sent to the server containing the clientId/Device UUID
     * @param isAdmin - admin flag passed with the request
     */
    public static void listOrganizations(Context context, ECAPIListener delegate, ECClientData user, Boolean isAdmin) {
        new ECList(context, delegate, user, isAdmin);
    }

    /**
     * Registers a new user given a {@link ECUserData} object
     * @param context - app-level context
     * @param delegate - DorronoAPI delegate
     * @param user - data sent to the server containing the clientId/Device UUID
     */
    public static void register(Context context, ECAPIListener delegate, ECUserData user) {
        // Registers with a null token.
        new ECRegister(context, delegate, user, null);
    }

    /**
     * Registers a new user given a {@link ECUserData} object
     * @param context - app-level context
     * @param delegate - DorronoAPI delegate
     * @param user - data sent to the server containing the clientId/Device UUID
     * @param token - client token
     */
    public static void register(Context context, ECAPIListener delegate, ECUserData user, String token) {
        new ECRegister(context, delegate, user, token);
    }

    /**
     * Update a registered user
     * @param context - app-level context
     * @param delegate - DorronoAPI
     * @param data - {@link ECUserData}
     * @param clientData - {@link ECClientData}
     */
    public static void clientUpdate(Context context, ECAPIListener delegate, ECUserData data, ECClientData clientData) {
        new ECUpdate(context, delegate, data, clientData);
    }

    /**
     * Joins Organizations
     * @param context - app-level context
     * @param delegate - DorronoAPI
     * @param clientData - {@link ECClientData}
     * @param organizationDataList - {@link ECOrganizationData}
     */
    public static void joinOrganizations(Context context, ECAPIListener delegate, ECClientData clientData, List<ECOrganizationData> organizationDataList) {
        new ECJoin(context, delegate, clientData, organizationDataList);
    }

    /**
     * Leaves Organizations
     * @param context - app-level context
     * @param delegate - DorronoAPI
     * @param clientData - {@link ECClientData}
     * @param organizationDataList - {@link ECOrganizationData}
     */
    public static void leaveOrganizations(Context context, ECAPIListener delegate, ECClientData clientData, List<ECOrganizationData> organizationDataList) {
        new ECLeave(context, delegate, clientData, organizationDataList);
    }

    /**
     * Resends the activation for an Organization
     * @param context - app-level context
     * @param delegate - DorronoAPI
     * @param clientData - {@link ECClientData}
     * @param organizationData - {@link ECOrganizationData}
     */
    public static void resendActivation(Context context, ECAPIListener delegate, ECClientData clientData, ECOrganizationData organizationData) {
        new ECResend(context, delegate, clientData, organizationData);
    }

    /**
     * Removes the activation for an Organization
     * @param context - app-level context
     * @param delegate - DorronoAPI
     * @param clientData - {@link ECClientData}
     * @param organizationData - {@link ECOrganizationData}
     */
    public static void removeActivation(Context context, ECAPIListener delegate, ECClientData clientData, ECOrganizationData organizationData) {
        new ECRemove(context, delegate, clientData, organizationData);
    }

    /**
     * Lists Events
     * @param context - app-level context
     * @param delegate - DorronoAPI
     * @param data - {@link ECClientData}
     * @param startDate - Date to begin getting Events from
     * @param detail - return all Event types and details
     */
    public static void listEvents(Context context, ECAPIListener delegate, ECClientData data, Date startDate, Boolean detail) {
        // The fully qualified name is needed because the imported ECList is the organization one;
        // this is the event list request.
        new com.dorrono.ecsdk.api.event.ECList(context, delegate, data, startDate, detail);
    }

    /**
     * Sends Events
     * @param context - app-level context
     * @param delegate - DorronoAPI
     * @param data - {@link ECClientData}
     * @param eventList - {@link ECEventBaseData} specific data container
     */
    public static void sendEvents(Context context, ECAPIListener delegate, ECClientData data, List<ECEventBaseData> eventList) {
        new ECSend(context, delegate, data, eventList);
    }

    /**
     * Uploads media for an Event
     * @param context - app-level context
     * @param delegate - DorronoAPI
     * @param data - {@link ECClientData}
     * @param media - {@link ECMediaData} specific data container
     */
    public static void uploadMedia(Context context, ECAPIListener delegate, ECClientData data, ECMediaData media) {
      // The imported ECSend is the event one; this is the event media upload.
      new com.dorrono.ecsdk.api.event.media.ECSend(context, delegate, data, media);
    }

    /**
     * Uploads media for the user
     * @param context - app-level context
     * @param delegate - DorronoAPI
     * @param data - {@link ECClientData}
     * @param media - {@link ECMediaData} specific data container
     */
    public static void uploadUserMedia(Context context, ECAPIListener delegate, ECClientData data, ECMediaData media) {
        // This is the client media upload, a third class with the same name.
        new com.dorrono.ecsdk.api.client.media.ECSend(context, delegate, data, media);
    }

    /**
     * Sends Events
     * @param context - app-level context
     * @param delegate - DorronoAPI
     * @param eventList - {@link ECEventBaseData} specific data container
     * @param clientData - {@link ECClientData}
     */
    public static void trigger(Context context, ECAPIListener delegate, List<ECEventBaseData> eventList, ECClientData clientData) {
        // This is the same request as sendEvents, but the event list comes before the client data
        // in the arguments.
        new ECSend(context, delegate, clientData, eventList);
    }

    /**
     * Lists the topics of the given Organizations
     * @param context - app-level context
     * @param delegate - DorronoAPI
     * @param data - {@link ECClientData}
     * @param organizationDataList - {@link ECOrganizationData}
     */
    public static void listTopics(Context context, ECAPIListener delegate, ECClientData data, List<ECOrganizationData> organizationDataList) {
        // This is the topic ECList, a different class from the imported organization ECList.
        new com.dorrono.ecsdk.api.organization.topic.ECList(context, delegate, data, organizationDataList);
    }

    /**
     * Subscribes a user to topics
     * @param context - app-level context
     * @param delegate - DorronoAPI
     * @param data - {@link ECClientData}
     * @param organizationData {@link ECOrganizationData}
     * @param topicDataList - {@link ECTopicData} specific data container
     */
    public static void subscribeToTopics(Context context, ECAPIListener delegate, ECClientData data, ECOrganizationData organizationData, List<ECTopicData> topicDataList) {
        new ECSubscribe(context, delegate, data, organizationData, topicDataList);
    }

    /**
     * Unsubscribes a user from topics
     * @param context - app-level context
     * @param delegate - DorronoAPI
     * @param data - {@link ECClientData}
     * @param organization {@link ECOrganizationData}
     * @param topicDataList - {@link ECTopicData} specific data container
     */
    public static void unsubscribeToTopics(Context context, ECAPIListener delegate, ECClientData data, ECOrganizationData organization, List<ECTopicData> topicDataList) {
        new ECUnsubscribe(context, delegate, data, organization, topicDataList);
    }

    /**
     * Turns the debug mode on or off and stores the choice. By default it is off
     * @param state - true to enable the debug mode and false to disable it.
     * @param context - the call site context.
     */
    public static void enableDebugMode(boolean state, Context context) {
        ECSDKConfig.IS_DEBUG = state;
        // Persisted so the next initialize reads it back.
        ECPreferenceManager.putBoolean(context, "IS_DEBUG", state);
        if (debugTree != null) {
            Timber.uproot(debugTree);
            Timber.uproot(fileLoggingTree);
            debugTree = null;
            fileLoggingTree = null;
        }
        if (state) {
            debugTree = new ECDebugTree();
            fileLoggingTree = new ECFileLoggingTree();
            Timber.plant(debugTree);
            Timber.plant(fileLoggingTree);
        }
    }

    /**
     * Turns use of the dev API on or off. By default it is off
     * @param useDevApi - true to use the dev API and false to use the regular one.
     * @param devApiURL - URL for devAPI; empty resets it to the default dev host
     * @param context - the call site context.
     */
    public static void enableDebugAPI(boolean useDevApi, String devApiURL, Context context) {
        // The flag is persisted even when devApiURL is null.
        ECSDKConfig.enableDevApi(useDevApi, context);

        if (devApiURL != null) {
            if (devApiURL.isEmpty()) {
                // An empty URL resets to apiDevHost and deletes the stored value. A null URL
                // leaves both the config and the stored value unchanged.
                ECSDKConfig.DEV_API_URL = apiDevHost;
                ECPreferenceManager.remove(context, "DEV_API_URL");
            } else {
                ECSDKConfig.DEV_API_URL = devApiURL;
                ECPreferenceManager.putString(context, "DEV_API_URL", devApiURL);
            }
        }
    }

    public static String getClientToken(Context context) {
        // Returns null when no token has been stored, including after logout.
        return ECPreferenceManager.getString(context, "token", null);
    }

    public static void login(Context context, String token) {
        // Switches device ids to UUID mode and stores the token under the key getClientToken
        // reads.
        ECSDKConfig.setUseUUIDForDeviceId(true);
        ECPreferenceManager.putString(context, "token", token);
    }

    public static void logout(Context context) {

        // Only the override device id is reset in memory. Other static flags, such as
        // USE_UUID_FOR_DEVICE_ID set by login, keep their values until changed.
        ECSDKConfig.setOverrideDeviceId(null);
        ECPreferenceManager.removeAllPreferences(context);
        ECOrganizationHelper.clearSelectedOrgsList(context);
    }
}
