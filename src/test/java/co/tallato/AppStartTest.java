package co.tallato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import co.tallato.sdk.SdkTestSupport;
import co.tallato.sdk.TallatoSDK;
import co.tallato.splash.SplashScreenActivity;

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

import standin.server.transit.TransitServer;

/** S1: the app starts from its launcher, opens the main screen, whose menu opens the app's screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CustomerMobileApp.class)
public class AppStartTest {

    private static TransitServer server;

    @BeforeClass
    public static void startServer() {
        server = TransitServer.start();
        System.setProperty(TallatoSDK.HOST_PROPERTY, "http://127.0.0.1:" + server.port());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(TallatoSDK.HOST_PROPERTY);
        server.stop();
    }

    @Test
    public void theLauncherOpensTheMainScreenWhoseMenuOpensEveryScreen() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        ShadowActivity splashShadow = shadowOf(splash);
        SdkTestSupport.awaitOnMainLooper(splash::isFinishing);
        Intent main = splashShadow.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertEquals("Sample Transit", ((Toolbar) home.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("Welcome to Sample Transit", text(home.findViewById(R.id.main_welcome_title)));
        RecyclerView menu = home.findViewById(R.id.main_menu_list);
        assertEquals(List.of("My Tickets", "Buy Tickets", "My Cards", "Fare Capping", "Plan a Trip", "Notifications",
                "Settings", "Sign in"), rows(menu));

        row(menu, "Settings").performClick();
        Intent settings = started(home, "co.tallato.settings.SettingsActivity");
        assertEquals("Settings", settings.getStringExtra("title"));
        row(menu, "Fare Capping").performClick();
        started(home, "co.tallato.fare_capping.FareCappingActivity");

        row(menu, "Sign in").performClick();
        started(home, "co.tallato.authentication.AuthenticationActivity");

        // signed in, the main screen greets the user and its menu offers to sign out
        SdkTestSupport.signIn(server, "ada@example.com");
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Welcome back, Ada", text(home.findViewById(R.id.main_welcome_title)));
        menu = home.findViewById(R.id.main_menu_list);
        assertTrue(rows(menu).contains("Sign out"));
        row(menu, "Sign out").performClick();
        assertTrue(!TallatoSDK.isLoggedIn());
    }

    /** The intent that started activityClass among those the activity started since the last call. */
    private static Intent started(MainActivity activity, String activityClass) {
        Intent found = null;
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
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(text(list.getChildAt(i).findViewById(R.id.navigation_item_title)));
        }
        return titles;
    }

    private static View row(RecyclerView list, String title) {
        rows(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(text(row.findViewById(R.id.navigation_item_title)))) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
