/*
 * Robolectric tests of the network map download. The first test creates the service, routes binds
 * to it, opens the maps screen and checks the list, the stored files, the server's request log and
 * the notifications. The second test binds directly, starts a download, destroys the service at
 * once and waits for any result to reach the listener.
 */
package de.talnolor.maps;

import static de.talnolor.PlannerTestSupport.await;
import static de.talnolor.PlannerTestSupport.texts;
import static de.talnolor.PlannerTestSupport.top;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import common.app.core.error.ErrorInfo;
import common.app.data.networkmap.NetworkMap;

import de.talnolor.PlannerTestSupport;
import de.talnolor.android.R;
import de.talnolor.main.TalnolorApp;
import standin.server.journey.JourneyServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkMapTest {
    private JourneyServer server;

    @Before
    public void start() {
        // Also sets the host property, so the maps list and downloads come from this server.
        server = PlannerTestSupport.startServer();
    }

    @After
    public void stop() {
        PlannerTestSupport.stopServer(server);
    }

    /**
     * The network maps screen (opened as the download notification opens it) lists the
     * journey planner's maps; a tapped map is downloaded by the service with a progress
     * notification, stored with its picture and shown as downloaded.
     */
    @Test
    public void networkMapIsDownloadedInTheBackground() {
        Application context = RuntimeEnvironment.getApplication();
        // Robolectric does not bind services by itself. Registering this binder makes the screen's
        // bindService reach this same instance.
        NetworkMapService service = Robolectric.buildService(NetworkMapService.class).create().get();
        Intent bind = new Intent(context, NetworkMapService.class);
        shadowOf(context).setComponentNameAndServiceForBindService(new ComponentName(context, NetworkMapService.class),
                service.onBind(bind));

        Intent open = new Intent("ACTION_SHOW_STACK", null, context, TalnolorApp.class).putExtra("EXTRA_STACK", "networkmaps");
        TalnolorApp app = Robolectric.buildActivity(TalnolorApp.class, open).setup().get();
        assertTrue(top(app) instanceof NetworkMapScreen);
        ViewGroup list = top(app).getView().findViewById(R.id.haf_list);
        // Both entries come from the server, so the test waits for the list to fill.
        await(() -> list.getChildCount() == 2);
        assertTrue(texts(list), texts(list).contains("City network"));

        list.getChildAt(0).performClick();
        // texts joins visible texts with newlines, so this needs the size line directly followed
        // by "Downloaded".
        await(() -> texts(list).contains("City network (7 KB)\nDownloaded"));
        File dir = new File(context.getFilesDir(), "networkmaps");
        // File.length gives 0 for a missing file, so these checks also prove both files exist.
        assertTrue(new File(dir, "networkmap_city.zip").length() > 0);
        assertTrue(new File(dir, "networkmap_city.png").length() > 0);
        // The server logs request lines, so this proves the zip came from it.
        assertTrue(server.requests().contains("GET /networkmaps/city.zip"));
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        boolean reported = false;
        // Any notification whose text extra is "Downloaded" counts. The |= keeps a match once one
        // is found.
        for (android.app.Notification n : shadowOf(notifications).getAllNotifications()) {
            reported |= "Downloaded".equals(n.extras.getString("android.text"));
        }
        assertTrue(reported);
    }

    /** A download still under way when the service goes away ends without bringing the app down. */
    @Test
    public void aDownloadUnderWayWhenTheServiceGoesAwayEndsQuietly() {
        Application context = RuntimeEnvironment.getApplication();
        // The controller is kept so the test can destroy the service later.
        ServiceController<NetworkMapService> controller = Robolectric.buildService(NetworkMapService.class).create();
        NetworkMapService.LocalBinder binder =
                (NetworkMapService.LocalBinder) controller.get().onBind(new Intent(context, NetworkMapService.class));
        List<ErrorInfo> results = new ArrayList<>();
        binder.addListener(new NetworkMapService.NetworkMapListener() {
            @Override
            public void onDownloadResult(ErrorInfo code) {
                results.add(code);
            }

            @Override
            public void onProgressMap(Map<String, Integer> downloadProgress) {
            }

            @Override
            public void onMapCompleted(String mapId) {
            }
        });

        binder.download(new NetworkMap("city", "City network", 7000, "networkmap_city", server.url() + "networkmaps/city.zip"));
        // Destroyed right after the download starts, so the download is still under way.
        controller.destroy();
        // Passes once any result arrives. If none comes within await's 15 seconds, the test fails
        // with "timed out".
        await(() -> !results.isEmpty());
    }
}
