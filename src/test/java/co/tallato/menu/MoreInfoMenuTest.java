/*
 * Checks the settings menu's More Info entry under Robolectric. The test finds the entry in the
 * configuration read through a new ConfHelper and AssetParser, opens MenuActivity with that
 * entry's action, then clicks rows of the sub-menu list. One transit server serves the class, and
 * the SDK host system property points at its port until the class ends. Each click on a web entry
 * is checked through the next started intent, and after the network shadow is set to disconnected
 * the same click yields a No connection dialog instead.
 */
package co.tallato.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import co.tallato.AssetParser;
import co.tallato.CustomerMobileApp;
import co.tallato.R;
import co.tallato.helpers.ConfHelper;
import co.tallato.sdk.TallatoSDK;
import co.tallato.sdk.model.common.Action;
import co.tallato.sdk.model.menu.MenuGroup;
import co.tallato.sdk.model.menu.MenuItem;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.server.transit.TransitServer;

/** The settings' "More Info" entry lists its configured sub-menu, whose entries open their screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CustomerMobileApp.class)
public class MoreInfoMenuTest {

    private static TransitServer server;

    @BeforeClass
    public static void startServer() {
        server = TransitServer.start();
        // Points TallatoSDK.HOST_PROPERTY at the local server's port; stopServer clears it before
        // stopping the server.
        System.setProperty(TallatoSDK.HOST_PROPERTY, "http://127.0.0.1:" + server.port());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(TallatoSDK.HOST_PROPERTY);
        server.stop();
    }

    @Test
    public void theMoreInfoEntriesOpenTheirPagesAndAWebPageNeedsAConnection() {
        Context context = RuntimeEnvironment.getApplication();
        // The action comes from the configuration itself, so the screen is fed exactly what More
        // Info is configured to open.
        Action moreInfo = settingsEntry(new ConfHelper(context, new AssetParser(context)), "More Info").getAction();
        Intent intent = new Intent(context, MenuActivity.class)
                .putExtra("EXTRA_KEY_ACTION", moreInfo)
                .putExtra(Intent.EXTRA_TITLE, "More Info");
        MenuActivity activity = Robolectric.buildActivity(MenuActivity.class, intent).setup().get();
        // Idling the main looper lets posted work run, so the title and list are in place before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("More Info", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        RecyclerView list = activity.findViewById(R.id.moreInfoMenuGroupRecyclerView);
        // The list starts with the More Info title as its own row, ahead of the two entries.
        assertEquals(List.of("More Info", "Acknowledgments", "Terms and Conditions"), rows(list));

        row(list, "Terms and Conditions").performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        // Matched by class name as a string, so no reference to the web view class is needed.
        assertEquals("co.tallato.webview.WebViewActivity", page.getComponent().getClassName());
        assertEquals("https://sampletransit.example/terms", page.getStringExtra("url"));
        assertEquals("Terms and Conditions", page.getStringExtra("title"));

        row(list, "Acknowledgments").performClick();
        // The acknowledgments page is a packaged asset, passed in the same url extra.
        assertEquals("file:///android_asset/acknowledgments.html",
                shadowOf(activity).getNextStartedActivity().getStringExtra("url"));

        // offline, a web page is not opened: the screen says the connection is missing
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A disconnected Wi-Fi network info makes the active network report that there is no
        // connection.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        row(list, "Terms and Conditions").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No intent is started; the screen shows a MaterialDialog titled No connection instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("No connection", ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
    }

    /**
     * Walks every group of the settings menu and returns the first item whose title matches
     * exactly; the test fails if none matches.
     */
    private static MenuItem settingsEntry(ConfHelper confHelper, String title) {
        for (MenuGroup group : confHelper.getConf().getSettingsMenu()) {
            for (MenuItem item : group.getMenuItems()) {
                if (title.equals(item.getTitle())) {
                    return item;
                }
            }
        }
        throw new AssertionError("no settings entry " + title);
    }

    private static List<String> rows(RecyclerView list) {
        // Measuring and laying out at 1080 by 4000 px makes the RecyclerView bind its rows, so the
        // child count covers every row that fits, here all three.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A row that is itself a TextView is read directly; any other row is read through its
            // navigation_item_title view.
            TextView title = row instanceof TextView ? (TextView) row : row.findViewById(R.id.navigation_item_title);
            texts.add(title.getText().toString());
        }
        return texts;
    }

    private static View row(RecyclerView list, String title) {
        // Called for its layout step, so the rows exist as children before the search.
        rows(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows without a navigation_item_title view are skipped.
            TextView text = row.findViewById(R.id.navigation_item_title);
            if (text != null && title.equals(text.getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no entry " + title);
    }
}
