/*
 * Static helpers over one SharedPreferences file, which is opened through getPreferences on every
 * call rather than held in a field. Each getter and single-value putter first returns the default
 * or does nothing when the context is null, then opens the file. Each write builds its own editor
 * and ends with apply, which updates the in-memory values at once and writes to disk in the
 * background. putMultiple batches mixed values into one editor, while remove and
 * removeAllPreferences drop one key or every key.
 */
package com.dorrono.ecsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * The SDK's settings and state (token, host settings, profile values, onboarding flags, the
 * organization lists), all in one preferences file. A null context reads defaults and writes
 * nothing. Putting a null string removes the key.
 */
public class ECPreferenceManager {
    /**
     * Name of the file every method opens; changing it leaves earlier values in the old file, so
     * all getters would fall back to their defaults.
     */
    public static final String PREFERENCES_NAME = "dorrono_ecsdk";

    private ECPreferenceManager() {
    }

    public static SharedPreferences getPreferences(Context context) {
        // Prefers the application context and falls back to the given context only when
        // getApplicationContext returns null; unlike the other methods, a null context here throws
        // a NullPointerException.
        return context.getApplicationContext() != null
                ? context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
                : context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        return getPreferences(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        // A null value removes the key instead of storing null, so a later getString returns the
        // caller's default again.
        if (value == null) {
            getPreferences(context).edit().remove(key).apply();
        } else {
            getPreferences(context).edit().putString(key, value).apply();
        }
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        if (context == null) {
            return;
        }
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        return getPreferences(context).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        if (context == null) {
            return;
        }
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        return getPreferences(context).getLong(key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        if (context == null) {
            return;
        }
        getPreferences(context).edit().putLong(key, value).apply();
    }

    /**
     * Writes all values in one edit. Strings, booleans, integers, longs and floats are stored as
     * such; null removes the key; anything else is stored as its text.
     */
    public static void putMultiple(Context context, Map<String, Object> values) {
        if (context == null || values == null) {
            return;
        }
        // One editor collects every entry, so the single apply below publishes all of them
        // together rather than one write per key.
        SharedPreferences.Editor editor = getPreferences(context).edit();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            if (value == null) {
                editor.remove(entry.getKey());
            } else if (value instanceof Boolean) {
                editor.putBoolean(entry.getKey(), (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(entry.getKey(), (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(entry.getKey(), (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(entry.getKey(), (Float) value);
            } else {
                editor.putString(entry.getKey(), value.toString());
            }
        }
        editor.apply();
    }

    public static void remove(Context context, String key) {
        if (context == null) {
            return;
        }
        getPreferences(context).edit().remove(key).apply();
    }

    /**
     * Clears the whole file: token, host settings, profile, flags and organization lists.
     */
    public static void removeAllPreferences(Context context) {
        if (context == null) {
            return;
        }
        getPreferences(context).edit().clear().apply();
    }
}
