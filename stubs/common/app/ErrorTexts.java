/*
 * Picks a string resource per outcome kind; SERVER uses the default server-error text.
 */
package common.app;

import android.content.Context;

import common.app.core.error.ErrorInfo;
import de.talnolor.android.R;

/**
 * Stand-in for the trip-planner library's download result texts (outside code, not served).
 */
public final class ErrorTexts {

    private ErrorTexts() {
    }

    public static String message(Context context, ErrorInfo info) {
        switch (info.kind) {
            case NONE:
                return context.getString(R.string.haf_network_map_done);
            case CANCELLED:
                return context.getString(R.string.haf_search_cancelled);
            case NETWORK:
                return context.getString(R.string.haf_error_network);
            case STORAGE:
                return context.getString(R.string.haf_error_storage);
            default:
                return context.getString(R.string.haf_error_server);
        }
    }
}
