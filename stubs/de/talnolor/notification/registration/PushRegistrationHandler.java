package de.talnolor.notification.registration;

import android.content.Context;

import com.google.gson.JsonObject;

import de.talnolor.request.JourneyClient;
import de.talnolor.request.RequestException;

/**
 * Stand-in for the trip-planner library's push registration (outside code, not served): keeps the
 * device's push token and registers it with the journey planner's push server (in the background;
 * without a journey-planner host it is only kept).
 */
public final class PushRegistrationHandler {
    private static final PushRegistrationHandler INSTANCE = new PushRegistrationHandler();

    private PushRegistrationHandler() {
    }

    public static PushRegistrationHandler getInstance() {
        return INSTANCE;
    }

    public void setRegistrationId(Context context, String token) {
        context.getSharedPreferences("talnolor_push", Context.MODE_PRIVATE).edit().putString("token", token).apply();
        core.base.async.Formatter.execute(() -> {
            JsonObject body = new JsonObject();
            body.addProperty("token", token);
            try {
                JourneyClient.post("push/devices", body, null);
            } catch (RequestException e) {
                // registered again with the next token
            }
        });
    }

    /** The device's push token, or null. */
    public String getRegistrationId(Context context) {
        return context.getSharedPreferences("talnolor_push", Context.MODE_PRIVATE).getString("token", null);
    }
}
