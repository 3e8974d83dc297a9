package de.talnolor.navigation;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.core.navigation.NavigationCallback;
import app.core.navigation.NavigationSession;
import app.navigation.manager.NavigationAction;

/**
 * Stand-in for the trip-planner library's navigation provider (outside code, not served): the one
 * navigation session of the app, handed to screens while they are started.
 */
public final class NavigationManagerProvider {
    private static NavigationSession session;

    private NavigationManagerProvider() {
    }

    public static synchronized NavigationSession getSession(Context context) {
        if (session == null || session.context != context.getApplicationContext()) {
            if (session != null) session.timer.stop();
            session = new NavigationSession(context);
        }
        return session;
    }

    /**
     * Binds a screen to the navigation while it is started: on every start the callback gets the
     * navigation; the observer leaves with the screen.
     */
    public static class ServiceBindingLifecycleObserver implements LifecycleEventObserver {
        private final Context context;
        private final app.navigation.NavigationCallback tripCallback;
        private final NavigationCallback callback;

        public ServiceBindingLifecycleObserver(Context context, app.navigation.NavigationCallback callback) {
            this.context = context;
            this.tripCallback = callback;
            this.callback = null;
        }

        public ServiceBindingLifecycleObserver(Context context, NavigationCallback callback) {
            this.context = context;
            this.tripCallback = null;
            this.callback = callback;
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_START) {
                NavigationSession s = getSession(context);
                if (tripCallback != null) tripCallback.onActionAvailable(new NavigationAction(context, s));
                if (callback != null) callback.onNavigationAvailable(s);
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                source.getLifecycle().removeObserver(this);
            }
        }
    }
}
