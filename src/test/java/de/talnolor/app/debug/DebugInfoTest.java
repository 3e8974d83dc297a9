/*
 * Robolectric test of the debug information screens. A journey server is started before each test
 * and stopped after it, and the trip planner searches against it. The test follows started intents
 * by hand: trip planner, then the debug list, then an entry's details, then the share chooser.
 */
package de.talnolor.app.debug;

import static de.talnolor.PlannerTestSupport.await;
import static de.talnolor.PlannerTestSupport.haconIntent;
import static de.talnolor.PlannerTestSupport.search;
import static de.talnolor.PlannerTestSupport.texts;
import static de.talnolor.PlannerTestSupport.tomorrow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import co.tallato.hacon.HaconActivity;
import de.talnolor.PlannerTestSupport;
import de.talnolor.android.R;
import standin.server.journey.JourneyServer;

@RunWith(RobolectricTestRunner.class)
public class DebugInfoTest {
    private JourneyServer server;

    @Before
    public void start() {
        // Also points the host property at this server, so the app's requests reach it. stopServer
        // clears the property again.
        server = PlannerTestSupport.startServer();
    }

    @After
    public void stop() {
        PlannerTestSupport.stopServer(server);
    }

    /**
     * The debug information (from the trip planner's menu) lists the requests to the journey
     * planner; an entry's details show the request and the answer and can be shared.
     */
    @Test
    public void debugInfoListsRequestsAndShowsTheirDetails() {
        HaconActivity app = Robolectric.buildActivity(HaconActivity.class, haconIntent()).setup().get();
        search(app, "Harbour", "Stadium", tomorrow(), "08:00");
        shadowOf(app).clickMenuItem(2);
        // Robolectric records started intents without launching them, so each next screen is built
        // from the recorded intent.
        Intent debug = shadowOf(app).getNextStartedActivity();
        assertEquals(DebugInfoActivity.class.getName(), debug.getComponent().getClassName());

        DebugInfoActivity info = Robolectric.buildActivity(DebugInfoActivity.class, debug).setup().get();
        assertEquals(4, ((TabLayout) info.findViewById(R.id.tabs_debug_info)).getTabCount());
        ViewGroup log = info.findViewById(R.id.haf_request_log_list);
        // The failure message is the list's text, so a failed run shows what was logged.
        assertTrue(texts(log), texts(log).contains("POST " + server.url() + "trips"));
        // the oldest entry, at the end: the search
        log.getChildAt(log.getChildCount() - 1).performClick();
        // The tap only records this intent, and the details activity is built from it.
        Intent details = shadowOf(info).getNextStartedActivity();

        LogDetailsActivity entry = Robolectric.buildActivity(LogDetailsActivity.class, details).setup().get();
        ViewPager pages = entry.findViewById(R.id.pager_log_details_view);
        // The page text fills in later, so the looper runs until the request body appears.
        await(() -> texts(pages).contains("\"from\":\"Harbour\""));
        ((TabLayout) entry.findViewById(R.id.tabs_log_details)).getTabAt(1).select();
        await(() -> texts(pages).contains("\"connections\""));

        shadowOf(entry).clickMenuItem(R.id.menu_share);
        Intent chooser = shadowOf(entry).getNextStartedActivity();
        // Sharing goes through a chooser, whose EXTRA_INTENT holds the actual send intent.
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("--- response ---"));
    }
}
