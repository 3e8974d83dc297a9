package app.push.export;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;

import app.data.Subscription2;
import app.format.Formatter;
import app.push.Cancelable;
import app.push.RequestHandle;
import app.util.AppUtils;
import de.talnolor.request.JourneyClient;
import de.talnolor.request.RequestException;

/**
 * Stand-in for the trip-planner library's trip export (outside code, not served): the push server
 * publishes the trip as a calendar file, and its link is handed to another app (share sheet).
 */
public class ExportRequest {
    private final Context context;
    private final Cancelable cancelable;

    public ExportRequest(Context context, Cancelable cancelable) {
        this.context = context;
        this.cancelable = cancelable;
    }

    public void export(Subscription2 subscription, ExportListener listener) {
        core.base.async.Formatter.execute(() -> {
            JsonObject body = new JsonObject();
            body.addProperty("key", subscription.getConnection().getReconstructionKey());
            try {
                String url = JourneyClient.post("push/export", body, cancelable).get("url").getAsString();
                AppUtils.runOnUiThread(() -> {
                    Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                            .putExtra(Intent.EXTRA_TEXT, subscription.getConnection() + "\n" + url);
                    context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                });
                listener.onSuccess();
            } catch (RequestException e) {
                if (cancelable instanceof RequestHandle && ((RequestHandle) cancelable).isCancelled()) listener.onCancelled();
                else listener.onError(Formatter.formatError(context, e.info));
            }
        });
    }
}
