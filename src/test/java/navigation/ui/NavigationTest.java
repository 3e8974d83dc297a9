package navigation.ui;

import static de.talnolor.PlannerTestSupport.await;
import static de.talnolor.PlannerTestSupport.haconIntent;
import static de.talnolor.PlannerTestSupport.search;
import static de.talnolor.PlannerTestSupport.texts;
import static de.talnolor.PlannerTestSupport.tomorrow;
import static de.talnolor.PlannerTestSupport.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.connection.details.ConnectionDetailsScreen;
import app.core.navigation.NavigationSession;
import co.tallato.hacon.HaconActivity;
import de.talnolor.PlannerTestSupport;
import de.talnolor.navigation.NavigationManagerProvider;
import standin.server.journey.JourneyServer;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    private JourneyServer server;

    @Before
    public void start() {
        server = PlannerTestSupport.startServer();
    }

    @After
    public void stop() {
        PlannerTestSupport.stopServer(server);
    }

    /** Answers the question shown last with its positive button; the question's text. */
    private static String confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        String question = ((TextView) d.findViewById(android.R.id.message)).getText().toString();
        ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PlannerTestSupport.await(() -> !d.isShowing());
        return question;
    }

    /**
     * Navigation of a saved trip that leaves later starts, after the question, from its
     * details on a map with one card per part (its own route); while it runs, Navigate shows it
     * again. Swiping the cards pauses it and moves the map to the part; it resumes and stops.
     */
    @Test
    public void tripIsNavigatedOnAMap() {
        HaconActivity app = Robolectric.buildActivity(HaconActivity.class, haconIntent()).setup().get();
        search(app, "Harbour", "Stadium", tomorrow(), "08:00");
        ConnectionDetailsScreen details = (ConnectionDetailsScreen) top(app);
        details.quickActions.saveButton.performClick();
        assertEquals(View.VISIBLE, details.quickActions.navigateButton.getVisibility());
        details.quickActions.navigateButton.performClick();
        assertEquals("This trip leaves later or has a cancelled ride. Start navigation anyway?", confirm());
        await(() -> top(app) instanceof NavigationScreen);
        NavigationSession session = NavigationManagerProvider.getSession(app);
        assertEquals(details.connection, session.connection);
        shadowOf(app).clickMenuItem(android.R.id.home);   // Up: back to the details
        Dialog question = ShadowDialog.getLatestDialog();
        details.quickActions.navigateButton.performClick();
        await(() -> top(app) instanceof NavigationScreen);
        assertSame(question, ShadowDialog.getLatestDialog());   // no question: the running navigation shows
        NavigationScreen screen = (NavigationScreen) top(app);
        NavigationMapContent content = (NavigationMapContent) screen.mapContent;
        await(() -> content.pagerAdapter != null && content.pagerAdapter.getCount() == 3);
        assertTrue(session.isRunning);
        assertEquals(details.connection, content.route);
        assertEquals("Stop", content.resumeButton.getText().toString());
        assertEquals(1, screen.layers.size());
        assertTrue(texts(content).contains("Harbour to Stadium"));

        assertEquals(1, content.pager.getCurrentItem());   // the card of the tram, the trip's first stop
        content.pager.setCurrentItem(2);
        await(() -> session.isPaused);
        assertFalse(session.isRunning);
        assertEquals(2, screen.camera.points.length);   // the walk from University to Stadium
        await(() -> "Resume".equals(content.resumeButton.getText().toString()));

        content.resumeButton.performClick();
        assertTrue(session.isRunning);
        await(() -> "Stop".equals(content.resumeButton.getText().toString()));
        content.resumeButton.performClick();
        confirm();
        assertFalse(session.isNavigating());
        await(() -> "Start".equals(content.resumeButton.getText().toString()) || content.resumeButton.getVisibility() == View.GONE);
    }
}
