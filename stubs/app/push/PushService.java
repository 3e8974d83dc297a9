package app.push;

import android.content.Context;

import com.google.gson.JsonObject;

import java.util.List;

import app.data.Message;
import app.data.Subscription2;
import app.format.Formatter;
import app.push.store.SubscriptionStore;
import app.util.AppUtils;
import de.talnolor.notification.registration.PushRegistrationHandler;
import de.talnolor.request.JourneyClient;
import de.talnolor.request.JourneyParser;
import de.talnolor.request.RequestException;

/**
 * Stand-in for the trip-planner library's push service client (outside code, not served): alert
 * subscriptions on the journey planner's push server. Requests run in the background; answers
 * come on the main thread, and a cancelled handle drops them.
 */
public class PushService {

    /** The messages of a subscription. */
    public interface MessagesCallback {
        void onMessages(List<Message> messages);

        void onError(CharSequence message);
    }

    private final Context context;
    private final RequestHandle handle;

    public PushService(Context context, RequestHandle handle) {
        this.context = context.getApplicationContext();
        this.handle = handle;
    }

    /** Subscribes the trip (or, for a commuter alert, its rides on the chosen days) and stores it. */
    public void subscribe(Subscription2 subscription, PushCallback callback) {
        core.base.async.Formatter.execute(() -> {
            JsonObject body = new JsonObject();
            body.addProperty("key", subscription.getConnection().getReconstructionKey());
            body.addProperty("kind", subscription.getKind());
            body.addProperty("directions", subscription.getDirections());
            body.addProperty("device", PushRegistrationHandler.getInstance().getRegistrationId(context));
            com.google.gson.JsonArray days = new com.google.gson.JsonArray();
            for (int d : subscription.days) days.add(d);
            body.add("days", days);
            try {
                String id = JourneyClient.post("push/subscriptions", body, handle).get("id").getAsString();
                subscription.setId(id);
                SubscriptionStore.put(context, subscription);
                answer(() -> callback.onSuccess(id));
            } catch (RequestException e) {
                answer(() -> callback.onError(Formatter.formatError(context, e.info)));
            }
        });
    }

    public void unsubscribe(String id, PushCallback callback) {
        core.base.async.Formatter.execute(() -> {
            try {
                JourneyClient.delete("push/subscriptions/" + id, handle);
                SubscriptionStore.remove(context, id);
                answer(() -> callback.onSuccess(id));
            } catch (RequestException e) {
                answer(() -> callback.onError(Formatter.formatError(context, e.info)));
            }
        });
    }

    /** Loads the subscription's messages and keeps their count. */
    public void messages(String id, MessagesCallback callback) {
        core.base.async.Formatter.execute(() -> {
            try {
                List<Message> messages = JourneyParser.messages(
                        JourneyClient.get("push/subscriptions/" + id + "/messages", handle).getAsJsonArray("messages"));
                Subscription2 s = SubscriptionStore.getSubscription(context, id);
                if (s != null) {
                    s.setMessageCount(messages.size());
                    SubscriptionStore.put(context, s);
                }
                answer(() -> callback.onMessages(messages));
            } catch (RequestException e) {
                answer(() -> callback.onError(Formatter.formatError(context, e.info)));
            }
        });
    }

    private void answer(Runnable r) {
        AppUtils.runOnUiThread(() -> {
            if (!handle.isCancelled()) r.run();
        });
    }
}
