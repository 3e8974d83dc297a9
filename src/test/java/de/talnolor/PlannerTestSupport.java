package de.talnolor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import app.screen.BaseScreen;
import de.talnolor.android.R;
import co.tallato.hacon.HaconActivity;
import de.talnolor.main.TalnolorApp;
import de.talnolor.request.JourneyClient;
import standin.server.journey.JourneyServer;

/**
 * Starts the journey-planner stand-in for a test, points the trip planner's host setting at it and
 * drives the trip planner's screens as a user would.
 */
public final class PlannerTestSupport {

    private PlannerTestSupport() {
    }

    public static JourneyServer startServer() {
        JourneyServer server = JourneyServer.start();
        System.setProperty(JourneyClient.HOST_PROPERTY, server.url());
        return server;
    }

    public static void stopServer(JourneyServer server) {
        System.clearProperty(JourneyClient.HOST_PROPERTY);
        server.stop();
    }

    /** The intent the shopping cart uses to return to the trip planner (without the app's menu). */
    public static Intent haconIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), HaconActivity.class)
                .setAction(TalnolorApp.ACTION_SHOW_CONNECTION).putExtra("title", "Trip planner");
    }

    /** Tomorrow as yyyy-MM-dd (a day whose trips have not left yet). */
    public static String tomorrow() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        return String.format(Locale.US, "%04d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Runs the main looper (and its clock, for animations and delays) until the condition holds;
     * background requests answer on it.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Plays the view's animation to its end, as drawing frames would (no frames are drawn here);
     * its listener hears the end.
     */
    public static void finishAnimation(View view) {
        android.view.animation.Animation a = view.getAnimation();
        if (a == null) return;
        long now = android.view.animation.AnimationUtils.currentAnimationTimeMillis();
        a.getTransformation(now, new android.view.animation.Transformation());
        a.getTransformation(now + a.getDuration() + 1, new android.view.animation.Transformation());
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static BaseScreen top(TalnolorApp app) {
        return app.getRequestQueue().getTopScreen();
    }

    /** Types a search into the trip search and runs it; waits for the trip details. */
    public static void search(TalnolorApp app, String from, String to, String date, String time) {
        View root = top(app).getView();
        ((TextView) root.findViewById(R.id.haf_input_from)).setText(from);
        ((TextView) root.findViewById(R.id.haf_input_to)).setText(to);
        ((TextView) root.findViewById(R.id.haf_input_date)).setText(date);
        ((TextView) root.findViewById(R.id.haf_input_time)).setText(time);
        BaseScreen search = top(app);
        root.findViewById(R.id.haf_button_search).performClick();
        await(() -> top(app) != search);
    }

    /** Every text the view shows (visible views only), one per line. */
    public static String texts(View view) {
        StringBuilder b = new StringBuilder();
        collect(view, b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        if (v == null || v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) b.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), b);
        }
    }
}
