/*
 * Tests HaconActivity, the app's host screen for the trip planner. A fresh JourneyServer runs for
 * each test and one store server for the whole class. Planner steps go through
 * PlannerTestSupport's search, top and await, where top gives the planner screen currently shown.
 * Back depends on the task the activity sits in, so two tests replace ActivityManager's running
 * task list before they press Back. Robolectric records activity starts without launching them, so
 * each next screen in the ticket flow (store, cart, and the planner again) is built by hand from
 * the intent the previous screen started.
 */
package co.tallato.hacon;

import static de.talnolor.PlannerTestSupport.await;
import static de.talnolor.PlannerTestSupport.haconIntent;
import static de.talnolor.PlannerTestSupport.search;
import static de.talnolor.PlannerTestSupport.tomorrow;
import static de.talnolor.PlannerTestSupport.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import app.connection.details.ConnectionDetailsScreen;
import co.tallato.buy_tickets.BuyTicketsActivity;
import co.tallato.buy_tickets.StoreTestKit;
import co.tallato.sdk.SdkTestSupport;
import co.tallato.shopping_cart_new.NewShoppingCartActivity;
import de.talnolor.PlannerTestSupport;
import de.talnolor.main.TripSearchScreen;
import standin.server.journey.JourneyServer;
import standin.server.transit.TransitServer;

@RunWith(RobolectricTestRunner.class)
public class HaconActivityTest {
    private static TransitServer transit;
    private JourneyServer server;

    @Before
    public void start() {
        // A new journey server for each test, so planner results from one test cannot carry into
        // the next.
        server = PlannerTestSupport.startServer();
    }

    @After
    public void stop() {
        PlannerTestSupport.stopServer(server);
    }

    @BeforeClass
    public static void startStore() {
        // The store server is only needed by the fare test, but one instance serves the whole
        // class.
        transit = StoreTestKit.INSTANCE.startServer();
    }

    @AfterClass
    public static void stopStore() {
        StoreTestKit.INSTANCE.stopServer(transit);
    }

    /** The task the trip planner runs in: two activities, the trip planner on top. */
    private static void twoActivitiesWithPlannerOnTop(HaconActivity app) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.numActivities = 2;
        task.topActivity = new ComponentName(app, HaconActivity.class);
        // Replaces the shadow's task list with this single task, which is what the activity sees
        // when it asks ActivityManager about its task.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /**
     * The trip planner opens with the app's theme; Back leaves a trip for the search, and on
     * the first screen asks before leaving the app. Coming back from the ticket cart shows the trip
     * again.
     */
    @Test
    public void hostUsesTheAppThemeGoesBackAndAsksBeforeLeaving() {
        HaconActivity app = Robolectric.buildActivity(HaconActivity.class, haconIntent()).setup().get();
        TypedValue primary = new TypedValue();
        // Passing true resolves theme references through to the final colour value, so data holds
        // the ARGB colour itself.
        app.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, primary, true);
        assertEquals(0xFF1565C0, primary.data);
        assertEquals("Trip planner", app.getSupportActionBar().getTitle().toString());
        assertNotNull((DrawerLayout) app.findViewById(co.tallato.R.id.drawer_layout));
        // The task is faked only after setup, since the checks before this point do not depend on
        // it.
        twoActivitiesWithPlannerOnTop(app);

        search(app, "Harbour", "Stadium", tomorrow(), "08:00");
        ConnectionDetailsScreen details = (ConnectionDetailsScreen) top(app);
        assertEquals("Trip details", app.getSupportActionBar().getTitle().toString());
        // Back on a trip's details returns to the search and keeps the activity open.
        app.onBackPressed();
        assertTrue(top(app) instanceof TripSearchScreen);
        assertFalse(app.isFinishing());

        // On the search screen, the first of the planner's screens, Back shows an exit question
        // instead of finishing at once; confirming it finishes the activity.
        app.onBackPressed();
        MaterialDialog exit = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Exit Capital Metro", exit.getTitleView().getText().toString());
        exit.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(app.isFinishing());

        // A fresh instance opens on the details of the same connection, so the last trip outlives
        // the finished activity.
        HaconActivity again = Robolectric.buildActivity(HaconActivity.class, haconIntent()).setup().get();
        await(() -> top(again) instanceof ConnectionDetailsScreen);
        assertEquals(details.connection, ((ConnectionDetailsScreen) top(again)).connection);
    }

    /**
     * With the trip planner deeper in its task (not the second of two activities), Back still
     * leaves a trip for the search.
     */
    @Test
    public void backLeavesATripWhenThePlannerIsDeeperInTheTask() {
        HaconActivity app = Robolectric.buildActivity(HaconActivity.class, haconIntent()).setup().get();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // Three activities, unlike the two set by twoActivitiesWithPlannerOnTop, so the planner is
        // not the second of two.
        task.numActivities = 3;
        task.topActivity = new ComponentName(app, HaconActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

        search(app, "Harbour", "Stadium", tomorrow(), "08:00");
        assertTrue(top(app) instanceof ConnectionDetailsScreen);
        app.onBackPressed();
        assertTrue(top(app) instanceof TripSearchScreen);
    }

    /**
     * Tickets for a trip: the fare button of a trip's details opens the store on the trip's fare,
     * which goes into the cart; Back from the cart shows the trip again in the trip planner, with
     * the app's drawer, and Back there goes to the search.
     */
    @Test
    public void tripsFareGoesIntoTheCartAndBackReturnsToTheTripThenTheSearch() throws InterruptedException {
        // The store screens need a signed-in rider on the store server to build a cart.
        SdkTestSupport.signIn(transit, "planner@example.com");
        HaconActivity app = Robolectric.buildActivity(HaconActivity.class, haconIntent()).setup().get();
        search(app, "Central Bus Terminal", "North Gate", tomorrow(), "08:00");
        ConnectionDetailsScreen details = (ConnectionDetailsScreen) top(app);
        View fares = details.getView().findViewById(de.talnolor.android.R.id.button_show_tariff_list);
        // The fare button is pressed only after the connection's fares have updated and the button
        // is visible.
        await(() -> details.connection.isTariffUpdated() && fares.getVisibility() == View.VISIBLE);
        fares.performClick();

        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(BuyTicketsActivity.class.getName(), store.getComponent().getClassName());
        // The store opens on the product of the trip's fare, not on a general product list.
        assertEquals("prd-adult-single", store.getStringExtra(BuyTicketsActivity.EXTRA_PRODUCT_UUID));
        BuyTicketsActivity shop = Robolectric.buildActivity(BuyTicketsActivity.class, store).setup().get();
        // The store starts the cart itself after loading, so the test waits for that start to be
        // recorded.
        await(() -> shadowOf(shop).peekNextStartedActivity() != null);
        Intent cartIntent = shadowOf(shop).getNextStartedActivity();
        // This extra marks the cart as reached from the trip planner; the cart's Back then starts
        // an intent back into HaconActivity.
        assertTrue(cartIntent.getBooleanExtra("fromHacon", false));
        NewShoppingCartActivity cart = Robolectric.buildActivity(NewShoppingCartActivity.class, cartIntent).setup().get();
        StoreTestKit.INSTANCE.awaitText(cart, "Adult Single Ride");

        cart.onBackPressed();
        Intent back = shadowOf(cart).getNextStartedActivity();
        HaconActivity again = Robolectric.buildActivity(HaconActivity.class, back).setup().get();
        await(() -> top(again) instanceof ConnectionDetailsScreen);
        assertEquals(details.connection, ((ConnectionDetailsScreen) top(again)).connection);
        // A drawable in the drawer's branding image shows that the returning planner is inside the
        // app's drawer.
        assertNotNull(((ImageView) again.findViewById(co.tallato.R.id.iv_nav_branding)).getDrawable());
        // Set on the new instance, so this Back goes from details to the search rather than to the
        // exit question.
        twoActivitiesWithPlannerOnTop(again);
        again.onBackPressed();
        assertTrue(top(again) instanceof TripSearchScreen);
        assertFalse(again.isFinishing());
    }
}
