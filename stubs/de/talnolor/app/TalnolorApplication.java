package de.talnolor.app;

import android.content.Context;

import core.base.utils.requestlog.FileRequestLog;
import core.base.utils.requestlog.RequestLog;
import de.talnolor.app.menu.NavigationMenuProvider;

/**
 * Stand-in for the trip-planner library's application set-up (outside code, not served). The host
 * app calls {@link #initialize} by reflection at start-up with its drawer menu; the trip-planner
 * screen calls it itself when the app did not. The trip planner's stores belong to the context
 * given here.
 */
public final class TalnolorApplication {
    private static Context context;
    private static NavigationMenuProvider menuProvider;

    private TalnolorApplication() {
    }

    /** Reads the trip planner's settings, opens the request log and keeps the app's drawer menu. */
    public static synchronized void initialize(Context context, NavigationMenuProvider menuProvider) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (TalnolorApplication.context != app) {
            MainConfig.current.load(app);
            RequestLog.instance = new FileRequestLog(app);
        }
        TalnolorApplication.context = app;
        if (menuProvider != null) TalnolorApplication.menuProvider = menuProvider;
    }

    public static synchronized boolean isInitialized() {
        return context != null;
    }

    public static synchronized Context getContext() {
        return context;
    }

    public static synchronized NavigationMenuProvider getMenuProvider() {
        return menuProvider;
    }
}
