package app.core.navigation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.core.base.RouteParams;
import app.core.data.realtime.model.RealtimeInfo;
import app.core.navigation.manager.NavigationAction;
import app.core.navigation.manager.NavigationListener;
import app.core.navigation.manager.NavigationStatus;
import app.core.speech.SpeechOutput;
import app.data.Connection;
import app.data.ConnectionPart;
import app.data.EntryDate;
import app.navigation.manager.NavigationEvent;
import app.util.AppUtils;
import de.talnolor.android.R;
import de.talnolor.request.JourneyClient;
import de.talnolor.request.JourneyParser;
import de.talnolor.request.RequestException;

/**
 * Stand-in for the trip-planner library's navigation session (outside code, not served): guides
 * along one trip. Where the traveller is comes from the clock and the trip's (realtime) times:
 * stop i is where part i starts, and the current stop is the last one already left. While running,
 * a timer loads the trip again from the journey planner every minute (realtime updates) and moves
 * the current stop on; each new stop is announced by speech. Pausing stops the updates and the
 * guidance until resumed.
 */
public class NavigationSession extends NavigationAction {
    private static final long TICK = 60_000L;

    /** Runs the updates while started. */
    public class Timer implements Runnable {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private boolean running;

        public void start() {
            if (running) return;
            running = true;
            handler.postDelayed(this, TICK);
        }

        public void stop() {
            running = false;
            handler.removeCallbacks(this);
        }

        @Override
        public void run() {
            if (!running) return;
            update();
            handler.postDelayed(this, TICK);
        }
    }

    public volatile int currentStopIndex;
    public volatile int currentSectionIndex;
    public final Timer timer = new Timer();
    public final Context context;
    private final Set<app.navigation.manager.NavigationListener> tripListeners = new LinkedHashSet<>();
    private boolean updatesPaused;
    private boolean guidancePaused;

    public NavigationSession(Context context) {
        this.context = context.getApplicationContext();
    }

    public void addTripListener(app.navigation.manager.NavigationListener l) {
        synchronized (tripListeners) {
            tripListeners.add(l);
        }
    }

    public void removeTripListener(app.navigation.manager.NavigationListener l) {
        synchronized (tripListeners) {
            tripListeners.remove(l);
        }
    }

    @Override
    public void start(Connection connection, RealtimeInfo realtimeInfo, RouteParams params) {
        boolean changed = this.connection != null && !this.connection.equals(connection);
        this.connection = connection;
        this.realtimeInfo = realtimeInfo;
        hasStarted = true;
        isRunning = true;
        isPaused = false;
        updatesPaused = false;
        guidancePaused = false;
        if (speechOutput == null) speechOutput = new SpeechOutput(context);
        currentStopIndex = -1;
        notifyStatus(NavigationStatus.STARTED);
        if (changed) notifyStatus(NavigationStatus.CONNECTION_CHANGED);
        moveOn();
        timer.start();
    }

    @Override
    public void resume() {
        isPaused = false;
        isRunning = true;
        updatesPaused = false;
        guidancePaused = false;
        timer.start();
        notifyStatus(NavigationStatus.RESUMED);
        moveOn();
    }

    @Override
    public void stop(boolean byUser) {
        hasStarted = false;
        isRunning = false;
        isPaused = false;
        timer.stop();
        if (speechOutput != null) speechOutput.queue.clear();
        notifyStatus(NavigationStatus.STOPPED);
    }

    /** Stops loading the trip again until resumed. */
    public void pauseUpdates() {
        updatesPaused = true;
        superCalled = true;
    }

    /** Stops the spoken guidance until resumed. */
    public void pauseGuidance() {
        guidancePaused = true;
        if (speechOutput != null) speechOutput.queue.clear();
        superCalled = true;
    }

    private void update() {
        if (updatesPaused || connection == null) return;
        Connection current = connection;
        core.base.async.Formatter.execute(() -> {
            JsonObject body = new JsonObject();
            body.addProperty("key", current.getReconstructionKey());
            try {
                Connection loaded = JourneyParser.connection(JourneyClient.post("trips/refresh", body, null).getAsJsonObject("connection"));
                AppUtils.runOnUiThread(() -> {
                    if (!isRunning || connection != current) return;
                    if (!loaded.getJson().equals(current.getJson())) {
                        connection = loaded;
                        notifyStatus(NavigationStatus.CONNECTION_CHANGED);
                    }
                    moveOn();
                });
            } catch (RequestException e) {
                AppUtils.runOnUiThread(this::moveOn);
            }
        });
    }

    /** Moves the current stop to the last one already left by now. */
    private void moveOn() {
        Connection c = connection;
        if (c == null || !isRunning) return;
        long now = new EntryDate().toMinutes();
        int stop = 0;
        for (int i = 0; i < c.getPartCount(); i++) {
            int dep = c.getPart(i).getDeparture().getCurrentDepartureTime();
            if (dep >= 0 && EntryDate.combine(c.getDate().getDay(), dep) <= now) stop = i;
        }
        if (stop == currentStopIndex) return;
        currentStopIndex = stop;
        currentSectionIndex = stop;
        for (NavigationListener l : listenerList()) l.onConnectionIndexChanged(currentSectionIndex, currentStopIndex);
        notifyStatus(NavigationStatus.INDEX_UPDATE);
        if (!guidancePaused && speechOutput != null) {
            ConnectionPart part = c.getPart(stop);
            speechOutput.say(context.getString(R.string.haf_navigation_next, part.getDeparture().getLocation().getName(),
                    part.getArrival().getLocation().getName()));
        }
    }

    private void notifyStatus(NavigationStatus s) {
        status = s;
        NavigationEvent event = eventFor(s);
        for (NavigationListener l : listenerList()) l.onNavigationStatusChanged(s);
        List<app.navigation.manager.NavigationListener> trip;
        synchronized (tripListeners) {
            trip = new ArrayList<>(tripListeners);
        }
        for (app.navigation.manager.NavigationListener l : trip) {
            l.onNavigationEvent(event);
            l.onStateChanged(event.ordinal(), s.ordinal());
        }
    }

    private static NavigationEvent eventFor(NavigationStatus s) {
        switch (s) {
            case STARTED:
                return NavigationEvent.STARTED;
            case PAUSED:
                return NavigationEvent.PAUSED;
            case RESUMED:
                return NavigationEvent.RESUMED;
            case STOPPED:
                return NavigationEvent.STOPPED;
            case CONNECTION_CHANGED:
                return NavigationEvent.CONNECTION_CHANGED;
            default:
                return NavigationEvent.LOCATION_UPDATE;
        }
    }
}
