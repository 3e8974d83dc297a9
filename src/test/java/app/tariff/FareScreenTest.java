/*
 * One Robolectric test of the fare screen against a local journey server, which start and stop
 * bring up and down around the test. It searches a trip and opens the fare list from the details
 * screen. It then reads the texts and the traveller radio buttons, which option finds by their
 * label.
 */
package app.tariff;

import static de.talnolor.PlannerTestSupport.await;
import static de.talnolor.PlannerTestSupport.haconIntent;
import static de.talnolor.PlannerTestSupport.search;
import static de.talnolor.PlannerTestSupport.texts;
import static de.talnolor.PlannerTestSupport.tomorrow;
import static de.talnolor.PlannerTestSupport.top;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.connection.details.ConnectionDetailsScreen;
import co.tallato.hacon.HaconActivity;
import de.talnolor.PlannerTestSupport;
import de.talnolor.android.R;
import standin.server.journey.JourneyServer;

@RunWith(RobolectricTestRunner.class)
public class FareScreenTest {
    private JourneyServer server;

    @Before
    public void start() {
        server = PlannerTestSupport.startServer();
    }

    @After
    public void stop() {
        PlannerTestSupport.stopServer(server);
    }

    /**
     * Looks through each ViewGroup child of the filter container and casts every child of such a
     * group to RadioButton, so each group is expected to hold radio buttons only.
     */
    private static RadioButton option(View root, String name) {
        ViewGroup filters = root.findViewById(R.id.container_tariff_filters);
        for (int i = 0; i < filters.getChildCount(); i++) {
            if (!(filters.getChildAt(i) instanceof ViewGroup)) continue;
            ViewGroup group = (ViewGroup) filters.getChildAt(i);
            for (int j = 0; j < group.getChildCount(); j++) {
                RadioButton b = (RadioButton) group.getChildAt(j);
                if (b.getText().toString().equals(name)) return b;
            }
        }
        // No match fails the test with the label that was looked for.
        throw new AssertionError(name);
    }

    /**
     * The fare button of a trip to the airport, whose express fares the app does not sell, opens the
     * fare screen; it lists the express fares by group for the chosen traveller, with the fare zone's
     * note; choosing another traveller shows that traveller's fares.
     */
    @Test
    public void fareScreenListsTheTripsFaresByTraveller() {
        HaconActivity app = Robolectric.buildActivity(HaconActivity.class, haconIntent()).setup().get();
        search(app, "Central Station", "Airport", tomorrow(), "09:00");
        ConnectionDetailsScreen details = (ConnectionDetailsScreen) top(app);
        // Waits until the fares are loaded and the fare button is visible before clicking it.
        await(() -> details.connection.isTariffUpdated()
                && details.getView().findViewById(R.id.button_show_tariff_list).getVisibility() == View.VISIBLE);
        details.getView().findViewById(R.id.button_show_tariff_list).performClick();
        // "Express Single Ride" is also a substring of "Reduced Express Single Ride", so the
        // negative check is what makes sure the adult fares, not the reduced ones, are shown
        // before reading.
        await(() -> top(app) instanceof TariffScreenFragment
                && texts(top(app).getView()).contains("Express Single Ride")
                && !texts(top(app).getView()).contains("Reduced Express Single Ride"));
        View fares = top(app).getView();
        String shown = texts(fares);
        assertTrue(shown, shown.contains("Central Station to Airport"));
        assertTrue(shown, shown.contains("This trip reaches the express zone"));
        assertTrue(shown, shown.contains("Single tickets"));
        assertTrue(shown, shown.contains("Express Single Ride  4.00 USD"));
        assertFalse(shown, shown.contains("Reduced Express Single Ride"));
        // Adult is the traveller checked when the screen opens.
        assertTrue(option(fares, "Adult").isChecked());

        option(fares, "Reduced fare").performClick();
        await(() -> texts(fares).contains("Reduced Express Single Ride  2.00 USD"));
        // The reduced line does not contain "Express Single Ride  4.00 USD", so this check passes
        // only when the adult fare line is gone.
        assertFalse(texts(fares).contains("Express Single Ride  4.00 USD"));
    }
}
