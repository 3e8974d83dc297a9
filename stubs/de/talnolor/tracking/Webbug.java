package de.talnolor.tracking;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the trip-planner library's usage tracking (outside code, not served): screen views
 * and events go to the device log under the tag "Webbug" (no tracking server).
 */
public final class Webbug {
    private static final String TAG = "Webbug";

    private Webbug() {
    }

    /** A named value sent with an event. */
    public static class Param {
        public final String name;
        public final String value;

        public Param(String name, String value) {
            this.name = name;
            this.value = value;
        }

        @Override
        public String toString() {
            return name + "=" + value;
        }
    }

    /** A named value sent with an event or screen view. */
    public static class Attribute extends Param {
        public Attribute(String name, String value) {
            super(name, value);
        }
    }

    public static void trackEvent(String event) {
        Log.d(TAG, "event " + event);
    }

    public static void trackEvent(String event, Param param) {
        Log.d(TAG, "event " + event + " " + param);
    }

    public static void trackScreen(Activity activity, String screen) {
        Log.d(TAG, "screen " + screen);
    }

    public static void trackScreen(Activity activity, String screen, Attribute attribute) {
        Log.d(TAG, "screen " + screen + " " + attribute);
    }
}
