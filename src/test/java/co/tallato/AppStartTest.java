/*
 * Robolectric tests of the app's start and of its menus, run against a local transit server and a
 * local GTFS server that are started once for the class. Their addresses go into system properties
 * before any activity is built and are cleared afterwards. Each test builds its activities itself
 * and clicks rows found by title through rows and row. It checks the started activity through
 * started, which drains the activity's started intents, and open, which builds that activity from
 * the found intent.
 */
package co.tallato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import co.tallato.gtfs.GtfsHost;
import co.tallato.manage.CardsTestKit;
import co.tallato.manage.ManageCardsActivity;
import co.tallato.purchase_history.OrderHistoryActivity;
import co.tallato.schedules.SchedulesActivity;
import co.tallato.sdk.SdkTestSupport;
import co.tallato.sdk.TallatoSDK;
import co.tallato.settings.SettingsActivity;
import co.tallato.splash.SplashScreenActivity;
import co.tallato.ticket_storage.TicketStorageActivity;
import co.tallato.use_tickets.TicketsTestKit;
import co.tallato.voucher_redeem.VoucherRedeemActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import standin.server.gtfs.GtfsServer;
import standin.server.transit.TransitServer;

/** The app starts from its launcher, opens the main screen, whose menu opens the app's screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CustomerMobileApp.class)
public class AppStartTest {

    /**
     * Static because the servers are started once in startServers and shared by both tests.
     */
    private static TransitServer server;
    private static GtfsServer gtfs;

    @BeforeClass
    public static void startServers() {
        server = TransitServer.start();
        gtfs = GtfsServer.start();
        System.setProperty(TallatoSDK.HOST_PROPERTY, "http://127.0.0.1:" + server.port());
        System.setProperty(GtfsHost.HOST_PROPERTY, "http://127.0.0.1:" + gtfs.port());
    }

    @AfterClass
    public static void stopServers() {
        // Properties are cleared before the servers stop, so later test classes in the same JVM do
        // not pick up the local addresses.
        System.clearProperty(TallatoSDK.HOST_PROPERTY);
        System.clearProperty(GtfsHost.HOST_PROPERTY);
        server.stop();
        gtfs.stop();
    }

    @Test
    public void theLauncherOpensTheMainScreenWhoseMenuOpensEveryScreen() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        ShadowActivity splashShadow = shadowOf(splash);
        // Waits on the main looper until the splash screen finishes; only then is the next
        // activity's intent recorded.
        SdkTestSupport.awaitOnMainLooper(splash::isFinishing);
        Intent main = splashShadow.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        // Building the main screen from the splash's intent keeps any extras it passed.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertEquals("Sample Transit", ((Toolbar) home.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("Welcome to Sample Transit", text(home.findViewById(R.id.main_welcome_title)));
        RecyclerView menu = home.findViewById(R.id.main_menu_list);
        // The whole list is compared, so the order of the rows matters as well as their titles.
        assertEquals(List.of("My Tickets", "Buy Tickets", "My Cards", "Fare Capping", "Plan a Trip", "Schedules",
                "Notifications", "Settings", "Sign in"), rows(menu));

        row(menu, "Settings").performClick();
        // started drains every intent recorded so far, so the next check sees only intents from
        // the following click.
        Intent settings = started(home, "co.tallato.settings.SettingsActivity");
        assertEquals("Settings", settings.getStringExtra("title"));
        row(menu, "Fare Capping").performClick();
        started(home, "co.tallato.fare_capping.FareCappingActivity");

        row(menu, "Sign in").performClick();
        started(home, "co.tallato.authentication.AuthenticationActivity");

        // signed in, the main screen greets the user and its menu offers to sign out
        SdkTestSupport.signIn(server, "ada@example.com");
        // A new main screen is built so it reads the signed-in state; the earlier one still shows
        // the signed-out menu.
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Welcome back, Ada", text(home.findViewById(R.id.main_welcome_title)));
        menu = home.findViewById(R.id.main_menu_list);
        assertTrue(rows(menu).contains("Sign out"));
        row(menu, "Sign out").performClick();
        // Signing out from the row takes effect at once, without waiting on the looper.
        assertTrue(!TallatoSDK.isLoggedIn());
    }

    @Test
    public void signedInTheMenusOpenTheCardsTheSchedulesAndTheAccountScreensWithTheirOwnTitles() throws Exception {
        String token = SdkTestSupport.signIn(server, "grace@example.com");
        // The row on the cards screen shows the printed card number after "ID ".
        String card = "ID " + CardsTestKit.INSTANCE.createVirtual(server, token, "cat-adult", TallatoSDK.getAppInstallationId())
                .getString("printed_card_number");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        row(home.findViewById(R.id.main_menu_list), "My Cards").performClick();
        ManageCardsActivity cards = open(home, ManageCardsActivity.class);
        assertEquals("My Cards", title(cards));
        // The card list is awaited until it shows the card row and its actions.
        SdkTestSupport.awaitOnMainLooper(() -> TicketsTestKit.INSTANCE.texts(cards).containsAll(List.of(card, "Card actions")));

        // Schedules is opened from the navigation drawer's list, not from the main menu list.
        row(home.findViewById(R.id.navigation_recycler_view), "Schedules").performClick();
        assertEquals("Schedules", title(open(home, SchedulesActivity.class)));

        row(home.findViewById(R.id.main_menu_list), "Settings").performClick();
        SettingsActivity settings = open(home, SettingsActivity.class);
        assertEquals("Settings", title(settings));
        RecyclerView entries = settings.findViewById(R.id.settingsMenuGroupRecyclerView);
        // Waits until the voucher entry appears, since the settings entries may arrive later than
        // the list itself.
        SdkTestSupport.awaitOnMainLooper(() -> rows(entries).contains("Redeem Voucher"));
        row(entries, "Purchase History").performClick();
        assertEquals("Purchase History", title(open(settings, OrderHistoryActivity.class)));
        row(entries, "Ticket Storage").performClick();
        assertEquals("Ticket Storage", title(open(settings, TicketStorageActivity.class)));
        row(entries, "Redeem Voucher").performClick();
        assertEquals("Redeem Voucher", title(open(settings, VoucherRedeemActivity.class)));
    }

    /** The screen of activityClass that the activity started since the last call, as the user sees it. */
    private static <A extends Activity> A open(Activity activity, Class<A> activityClass) {
        // The found intent is passed to the new activity so it gets the extras, such as the title,
        // that the caller set.
        return Robolectric.buildActivity(activityClass, started(activity, activityClass.getName())).setup().get();
    }

    private static String title(Activity screen) {
        return ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString();
    }

    /** The intent that started activityClass among those the activity started since the last call. */
    private static Intent started(Activity activity, String activityClass) {
        Intent found = null;
        // Reads the queue until it is empty; each match overwrites found, so the last matching
        // intent wins and the queue is empty for the next call.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (activityClass.equals(next.getComponent().getClassName())) {
                found = next;
            }
        }
        if (found == null) {
            throw new AssertionError(activityClass + " was not started");
        }
        return found;
    }

    private static List<String> rows(RecyclerView list) {
        // A RecyclerView creates row views only during layout; measure(0, 0) passes unspecified
        // specs and the 1080 by 4000 pixel layout makes room for the rows, so only rows that fit
        // in 4000 pixels are counted.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(text(titleOf(list.getChildAt(i))));
        }
        return titles;
    }

    private static View row(RecyclerView list, String title) {
        // Called for its layout side effect, so the child views exist before they are searched.
        rows(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(text(titleOf(row)))) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** A row's title: in the navigation menus, or in the settings (an entry or a group). */
    private static TextView titleOf(View row) {
        // The navigation title is tried first, then a settings entry title, and finally a settings
        // group title.
        TextView title = row.findViewById(R.id.navigation_item_title);
        if (title == null) {
            title = row.findViewById(R.id.settingsMenuItemTitle);
        }
        return title != null ? title : row.findViewById(R.id.settingsMenuGroupTitle);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
