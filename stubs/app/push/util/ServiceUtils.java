package app.push.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.config.AppContext;
import app.config.RequestQueue;
import app.data.Connection;
import app.data.ContentType;
import app.data.Subscription2;
import app.data.TariffInfo;
import app.data.realtime.RealtimeInfo;
import app.push.PushService;
import app.push.RequestHandle;
import de.talnolor.tracking.Webbug;

/**
 * Stand-in for the trip-planner library's service utilities (outside code, not served): building
 * alert subscriptions for a trip, opening outside fare content, and the push service.
 */
public final class ServiceUtils {

    private ServiceUtils() {
    }

    /**
     * A new (not yet subscribed) alert for the trip; null for a trip the journey planner cannot
     * load again (no reconstruction key).
     */
    public static Subscription2 createSubscription(Context context, Connection connection, RealtimeInfo realtimeInfo,
            boolean realtime) {
        if (connection == null || connection.getReconstructionKey() == null) return null;
        return new Subscription2(null, connection, "connection", null);
    }

    /** A new commuter alert for the trip's rides; null without a commuter id. */
    public static Subscription2 createCommuterSubscription(Context context, Connection connection,
            RealtimeInfo realtimeInfo, boolean realtime, String commuterId) {
        if (commuterId == null || connection.getReconstructionKey() == null) return null;
        return new Subscription2(null, connection, "commuter", commuterId);
    }

    public static boolean isExternalContent(ContentType type) {
        return type == ContentType.EXTERNAL_LINK;
    }

    /** Opens outside fare content (a web page) and tracks it under the given event. */
    public static void openExternalContent(Context context, TariffInfo content, RequestQueue queue, AppContext host,
            String trackingEvent) {
        Webbug.trackEvent(trackingEvent);
        if (content.url == null) return;
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(content.url));
        if (!(context instanceof Activity)) view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(view);
    }

    public static PushService getPushService(Context context, RequestHandle handle) {
        return new PushService(context, handle);
    }
}
