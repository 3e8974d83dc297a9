package app.core.navigation.manager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.core.base.RouteParams;
import app.core.data.realtime.model.RealtimeInfo;
import app.core.speech.SpeechOutput;
import app.data.Connection;

/**
 * Stand-in for the trip-planner library's navigation (outside code, not served): the trip being
 * navigated and its state (started, running, paused), with the listeners told about it. A listener
 * is kept once however often it is added.
 */
public abstract class NavigationAction {

    /** A pause step did not call its super method. */
    public static class SuperNotCalledException extends RuntimeException {
        public SuperNotCalledException(String message) {
            super(message);
        }
    }

    public volatile Connection connection;
    public volatile RealtimeInfo realtimeInfo;
    public volatile boolean hasStarted;
    public volatile boolean isRunning;
    public volatile boolean isPaused;
    public volatile boolean superCalled;
    public volatile NavigationStatus status = NavigationStatus.STOPPED;
    public SpeechOutput speechOutput;
    public final Set<NavigationListener> listeners = new LinkedHashSet<>();

    public boolean isNavigating() {
        return hasStarted && (isRunning || isPaused);
    }

    public void addListener(NavigationListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void removeListener(NavigationListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    protected List<NavigationListener> listenerList() {
        synchronized (listeners) {
            return new ArrayList<>(listeners);
        }
    }

    public abstract void start(Connection connection, RealtimeInfo realtimeInfo, RouteParams params);

    public abstract void resume();

    /** @param byUser whether the user stopped it (else it ended by itself) */
    public abstract void stop(boolean byUser);
}
