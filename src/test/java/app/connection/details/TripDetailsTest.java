/*
 * Robolectric tests that drive the trip planner's connection details screen against a local
 * journey server. start launches a fresh server and activity for every test, and stop shuts the
 * server down. Each test reaches the screen through details, which searches and waits until fares
 * are loaded. It then clicks quick actions, menu items, the pager or a ride and checks the shown
 * texts, the requests the server recorded and what the connection store holds.
 */
package app.connection.details;

import static de.talnolor.PlannerTestSupport.await;
import static de.talnolor.PlannerTestSupport.finishAnimation;
import static de.talnolor.PlannerTestSupport.haconIntent;
import static de.talnolor.PlannerTestSupport.search;
import static de.talnolor.PlannerTestSupport.texts;
import static de.talnolor.PlannerTestSupport.tomorrow;
import static de.talnolor.PlannerTestSupport.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Locale;

import app.data.ConnectionLeg;
import app.data.storage.ConnectionStore;
import app.ui.dialog.JourneyDetailsScreen;
import app.ui.push.PushMessagesScreen;
import app.ui.push.PushSubscriptionScreen;
import co.tallato.hacon.HaconActivity;
import de.talnolor.PlannerTestSupport;
import de.talnolor.android.R;
import de.talnolor.maps.screen.BasicMapScreen;
import standin.server.journey.JourneyServer;

@RunWith(RobolectricTestRunner.class)
public class TripDetailsTest {
    private JourneyServer server;
    private HaconActivity app;

    @Before
    public void start() {
        server = PlannerTestSupport.startServer();
        // setup drives the activity through create, start and resume, so search can act on a
        // visible screen right away.
        app = Robolectric.buildActivity(HaconActivity.class, haconIntent()).setup().get();
    }

    @After
    public void stop() {
        PlannerTestSupport.stopServer(server);
    }

    private ConnectionDetailsScreen details(String from, String to, String date, String time) {
        search(app, from, to, date, time);
        // The cast assumes the search leaves the details screen on top of the activity's stack.
        ConnectionDetailsScreen details = (ConnectionDetailsScreen) top(app);
        // Waiting for the tariff update keeps fare assertions from racing the fare request.
        await(() -> details.connection.isTariffUpdated());
        return details;
    }

    /** A searched trip shows its legs, messages and fares; it can be saved and refreshed. */
    @Test
    public void tripDetailsShowLegsMessagesAndFaresAndSaveAndRefresh() {
        ConnectionDetailsScreen details = details("Central Bus Terminal", "North Gate", tomorrow(), "08:00");
        String shown = texts(details.getView());
        assertTrue(shown, shown.contains("08:00 (08:05)  Central Bus Terminal, platform C"));
        assertTrue(shown, shown.contains("B3 towards North Gate"));
        assertTrue(shown, shown.contains("Road works on Museum Street"));
        assertTrue(shown, shown.contains("Adult Single Ride  2.50 USD"));

        details.quickActions.saveButton.performClick();
        assertTrue(ConnectionStore.isStored(details.connection));
        assertEquals("Saved", details.quickActions.saveButton.getText().toString());

        // The request count before the refresh is also the index the refresh request gets in the
        // list.
        int before = server.requests().size();
        shadowOf(app).clickMenuItem(100);   // the screen's first action: refresh
        // Both conditions are needed: a new request can be recorded while the screen is still
        // refreshing and has not yet redrawn.
        await(() -> server.requests().size() > before && !details.refreshLayout.isRefreshing());
        assertEquals("POST /trips/refresh", server.requests().get(before));
        // After the refresh the first part must carry journey details, whose stops then show up in
        // the texts.
        assertTrue(((ConnectionLeg) details.connection.getPart(0)).hasJourneyDetails());
        assertTrue(texts(details.getView()).contains("Museum"));
    }

    /** A ride without its stops loads the trip again, then opens the ride's journey details. */
    @Test
    public void tappingARideWithoutStopsRefreshesThenShowsItsStops() {
        ConnectionDetailsScreen details = details("Central Bus Terminal", "North Gate", tomorrow(), "08:00");
        View ride = null;
        ViewGroup legs = details.getView().findViewById(R.id.list_connection);
        // The loop keeps the last child tagged with a ConnectionLeg, so ride ends up as the last
        // ride in the list; if none is tagged, ride stays null and the next line fails.
        for (int i = 0; i < legs.getChildCount(); i++) if (legs.getChildAt(i).getTag() instanceof ConnectionLeg) ride = legs.getChildAt(i);
        // Checking first that the stops are missing proves the click has to load them before the
        // journey details can open.
        assertFalse(((ConnectionLeg) ride.getTag()).hasJourneyDetails());
        ride.performClick();
        await(() -> top(app) instanceof JourneyDetailsScreen);
        String stops = texts(top(app).getView());
        assertTrue(stops, stops.contains("08:05 (08:10)  Museum"));
        assertTrue(stops, stops.contains("08:10 (08:15)  Stadium"));
    }

    /** Paging past the last trip loads later trips from the journey planner and shows the first of them. */
    @Test
    public void pagingPastTheLastTripLoadsLaterTrips() {
        ConnectionDetailsScreen details = details("Harbour", "Market Square", tomorrow(), "07:00");
        int count = details.connectionSet.getConnectionCount();
        int lastDeparture = details.connectionSet.getConnection(count - 1).getDeparture().getDepartureTime();
        // Jumping to the last page without smooth scrolling is what makes the screen ask the
        // server for later trips.
        details.headPager.setCurrentItem(details.headPagerAdapter.getCount() - 1, false);
        await(() -> details.connectionSet.getConnectionCount() > count);
        assertTrue(server.requests().contains("POST /trips/scroll"));
        // Identity comparison: the screen must show the very first appended trip, at index count,
        // not merely any later one.
        await(() -> details.connection == details.connectionSet.getConnection(count));
        // Its departure lies after the last departure of the first page, so the appended trips
        // really are later.
        assertTrue(details.connection.getDeparture().getDepartureTime() > lastDeparture);
    }

    /** An alert is set at the push server; then the alert button shows the alert's messages. */
    @Test
    public void alertIsSetAtThePushServerAndShowsItsMessages() {
        ConnectionDetailsScreen details = details("Central Bus Terminal", "North Gate", tomorrow(), "08:00");
        details.quickActions.pushButton.performClick();
        PushSubscriptionScreen alert = (PushSubscriptionScreen) top(app);
        alert.getView().findViewById(R.id.haf_button_save_alert).performClick();
        await(() -> top(app) == details);
        // Exactly one subscription, keyed by the trip's reconstruction key, proves the save sent
        // this trip and sent it once.
        assertEquals(1, server.subscribedTrips().size());
        assertEquals(details.connection.getReconstructionKey(), server.subscribedTrips().get(0));
        assertEquals("Alert on", details.quickActions.pushButton.getText().toString());

        // With an alert on, the same button opens the alert's messages instead of the subscription
        // screen.
        details.quickActions.pushButton.performClick();
        assertTrue(top(app) instanceof PushMessagesScreen);
        await(() -> texts(top(app).getView()).contains("leaves Central Bus Terminal 5 min late"));
    }

    /** A trip that arrived more than two hours ago (CONNECTION_EXPIRATION_TIME) is not saved. */
    @Test
    public void pastTripsAreNotSaved() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        // Calendar months start at 0, hence the +1; for January MONTH is 0 and the text gets 01.
        String yesterday = String.format(Locale.US, "%04d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH));
        ConnectionDetailsScreen details = details("Central Bus Terminal", "North Gate", yesterday, "08:00");
        details.quickActions.saveButton.performClick();
        assertFalse(ConnectionStore.isStored(details.connection));
        // The toast is the only visible sign that the save was refused.
        assertEquals("Past trips cannot be saved", ShadowToast.getTextOfLatestToast());
    }

    /** The map quick action shows the trip on a map inside the details; "Show list" goes back. */
    @Test
    public void mapShowsTheRouteAndListComesBack() {
        ConnectionDetailsScreen details = details("Harbour", "Stadium", tomorrow(), "08:00");
        details.quickActions.mapButton.performClick();
        // Ending the transition at once lets the visibility flags settle without waiting for
        // animation time.
        finishAnimation(details.container);
        await(() -> details.mapVisible && !details.detailsVisible);
        BasicMapScreen map = details.mapScreen;
        assertNotNull(map);
        assertEquals(1, map.layers.size());
        // One line per part of the connection on the single layer.
        assertEquals(details.connection.getPartCount(), map.layers.get(0).lines.size());
        assertTrue(details.listMenuAction.isVisible());
        // Runs the list action directly rather than through a menu click.
        details.listMenuAction.run();
        finishAnimation(details.container);
        await(() -> !details.mapVisible);
        assertEquals(View.VISIBLE, details.container.getVisibility());
    }
}
