package com.dorrono.ecsdk.utils;

import android.content.Context;
import android.provider.Settings;

import com.dorrono.ecsdk.ECSDKConfig;
import com.dorrono.ecsdk.api.model.UTCDateGSONAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.UUID;

/**
 * JSON conversion of the SDK's models (dates in UTC), the device id, the GMT offset and the time
 * stamps events carry.
 */
public class ECUtils {
    private static final String PREF_DEVICE_UUID = "deviceUUID";

    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Date.class, new UTCDateGSONAdapter())
            .create();

    private ECUtils() {
    }

    public static Gson getGson() {
        return GSON;
    }

    /**
     * Minutes east of GMT for the current time zone, for example 60 in Paris in winter.
     */
    public static int getGMTOffset() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
    }

    /**
     * The device id the server knows this client by: the override when one is set (the app's
     * user id), else a UUID kept in the settings when UUID ids are switched on or the system has
     * no Android id, else the Android id.
     */
    public static String getDeviceId(Context context) {
        if (ECSDKConfig.getOverrideDeviceId() != null) {
            return ECSDKConfig.getOverrideDeviceId();
        }
        String androidId = null;
        if (context != null && !ECSDKConfig.useUUIDForDeviceId()) {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (androidId != null && !androidId.isEmpty()) {
            return androidId;
        }
        String uuid = ECPreferenceManager.getString(context, PREF_DEVICE_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            ECPreferenceManager.putString(context, PREF_DEVICE_UUID, uuid);
        }
        return uuid;
    }

    public static Object getFromJSON(JsonElement json, Class type) throws JsonSyntaxException {
        return GSON.fromJson(json, type);
    }

    /**
     * The object as a JSON object, or null when it does not convert to one.
     */
    public static JsonObject getAsJSONObject(Object object) {
        if (object == null) {
            return null;
        }
        try {
            JsonElement tree = GSON.toJsonTree(object);
            return tree.isJsonObject() ? tree.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * As {@link #getAsJSONObject(Object)}; with withoutMedia the "media" member is left out (the
     * notifications keep these objects and need only the texts, ids and dates).
     */
    public static JsonObject getAsJSONObject(Object object, boolean withoutMedia) {
        JsonObject json = getAsJSONObject(object);
        if (json != null && withoutMedia) {
            json.remove("media");
        }
        return json;
    }

    public static String getAsJSONString(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Firebase Test Lab devices (the system setting "firebase.test.lab" is "true") may not send
     * reports.
     */
    public static boolean isTestDevice(Context context) {
        if (context == null) {
            return false;
        }
        String testLab = Settings.System.getString(context.getContentResolver(), "firebase.test.lab");
        return "true".equals(testLab);
    }

    /**
     * The current time; events carry it as their time stamp and it goes out in UTC.
     */
    public static Date getGMTDateTime() {
        return Calendar.getInstance(TimeZone.getTimeZone("GMT")).getTime();
    }
}
