/*
 * Holds the SDK's process-wide settings as static fields with defaults, read through static
 * getters and changed through setters or, from classes in the same package such as ECSDK, by
 * writing the protected fields directly. Only enableDevApi also persists its value to preferences,
 * under the same key that ECSDK.initialize reads back at startup.
 */
package com.dorrono.ecsdk;

import android.content.Context;

import com.dorrono.ecsdk.utils.ECPreferenceManager;

/**
 * Configuration for the SDK.
 */
public class ECSDKConfig {

    protected static final String TAG = "com.dorrono.ecsdk";
    protected static boolean IS_DEBUG = false;
    protected static boolean IS_AIRPORT = false;
    protected static boolean USE_DEV_API = false;
    protected static boolean USE_UUID_FOR_DEVICE_ID = false;
    protected static boolean MAX_GPS_DATA = true;
    /**
     * Starts at the public dev host; ECSDK.enableDebugAPI replaces it with a custom URL, or resets
     * it to this host when given an empty one.
     */
    protected static String DEV_API_URL = ECSDK.apiDevHost;
    protected static String API_KEY = "";
    protected static String OVERRIDE_DEVICE_ID;
    protected static String PRODUCT = "dorronoSdk";

    public static boolean getIsDebug() {
        return IS_DEBUG;
    }

    public static void enableDevApi(boolean state, Context context) {
        USE_DEV_API = state;
        ECPreferenceManager.putBoolean(context, "USE_DEV_API", state);
    }

    public static boolean getUseDevApi() {
        return USE_DEV_API;
    }

    public static String getDevApiURL() {
        return DEV_API_URL;
    }

    public static String getApiKey() { return API_KEY; }

    public static boolean useUUIDForDeviceId() {
        return USE_UUID_FOR_DEVICE_ID;
    }

    /**
     * Takes a boxed Boolean, so passing null throws NullPointerException on unboxing; the same
     * holds for setMaxGPSData.
     */
    public static void setUseUUIDForDeviceId(Boolean bool) {
        USE_UUID_FOR_DEVICE_ID = bool;
    }

    public static boolean isIsAirport() {
        return IS_AIRPORT;
    }

    public static void setProduct(String product) {
        PRODUCT = product;
    }

    public static String getProduct() {
        return PRODUCT;
    }

    public static void setMaxGPSData(Boolean bool) {
        MAX_GPS_DATA = bool;
    }

    public static Boolean getMaxGPSData() {
        return MAX_GPS_DATA;
    }

    public static String getOverrideDeviceId() {
        return OVERRIDE_DEVICE_ID;
    }

    public static void setOverrideDeviceId(String deviceId) {
        OVERRIDE_DEVICE_ID = deviceId;
    }

    public static String getTag() { return TAG; }
}
