/*
 * Opens WebViewActivity with a URL and a title and inspects it through Robolectric's WebView
 * shadow. The tests cover the toolbar title, the loaded URL and the refresh indicator until the
 * page finishes. They also cover a PDF wrapped in an embedded document viewer, finishing when no
 * title is given, cancelling HTTP authentication and closing on back when the page is alone in its
 * task. A local transit server backs the pages and is set as the SDK host for the whole class.
 */
package co.tallato.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.HttpAuthHandler;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import co.tallato.CustomerMobileApp;
import co.tallato.R;
import co.tallato.sdk.TallatoSDK;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.util.Collections;

import standin.server.transit.TransitServer;

/** The in-app web page shows a page under its title, loading until the page is there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CustomerMobileApp.class)
public class WebPageTest {

    /**
     * Shared by all tests; it is set in startServer before any test runs.
     */
    private static TransitServer server;

    @BeforeClass
    public static void startServer() {
        server = TransitServer.start();
        System.setProperty(TallatoSDK.HOST_PROPERTY, "http://127.0.0.1:" + server.port());
    }

    /**
     * The property is cleared before the server stops, so nothing after this class reads a dead
     * host.
     */
    @AfterClass
    public static void stopServer() {
        System.clearProperty(TallatoSDK.HOST_PROPERTY);
        server.stop();
    }

    /**
     * Builds the activity with the URL and title extras and runs the main looper, so the startup
     * work has happened before the caller inspects the activity.
     */
    private static WebViewActivity open(String url, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewActivity.EXTRA_URL, url)
                .putExtra(WebViewActivity.EXTRA_TITLE, title);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void aPageLoadsUnderItsTitle() {
        String page = server.url() + "users/verify_email?token=none";
        WebViewActivity activity = open(page, "Verify your e-mail");

        assertEquals("Verify your e-mail", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        android.webkit.WebView webView = activity.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(page, shadow.getLastLoadedUrl());
        SwipeRefreshLayout loading = activity.findViewById(R.id.swipeRefreshLayout);
        // The refresh indicator spins from the start of the load and is still on before the page
        // reports that it has finished.
        assertTrue(loading.isRefreshing());

        // Calls the activity's WebViewClient directly, because the shadowed WebView never finishes
        // a real load.
        shadow.getWebViewClient().onPageFinished(webView, page);
        assertFalse(loading.isRefreshing());
    }

    @Test
    public void aPdfOpensInTheDocumentViewerAndAPageWithoutTitleIsNotShown() {
        WebViewActivity activity = open("https://sampletransit.example/fares.pdf", "Fares");
        // A PDF address is not loaded as it is but is passed as the url parameter of an embedded
        // document viewer.
        assertEquals("https://docs.google.com/gview?embedded=true&url=https://sampletransit.example/fares.pdf",
                shadowOf((android.webkit.WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());

        // With a null title, the activity finishes instead of showing the page.
        assertTrue(open(server.url() + "users/verify_email", null).isFinishing());
    }

    /** A page asking for HTTP authentication is refused, not answered with built-in credentials. */
    @Test
    public void anHttpAuthenticationChallengeIsCancelled() {
        WebViewActivity activity = open(server.url() + "users/verify_email?token=none", "Verify your e-mail");
        android.webkit.WebView webView = activity.findViewById(R.id.webView);
        // One-element arrays, because the anonymous handler can only capture effectively final
        // locals but may write into them.
        boolean[] cancelled = {false};
        boolean[] proceeded = {false};
        HttpAuthHandler handler = new HttpAuthHandler() {
            @Override
            public void proceed(String username, String password) {
                proceeded[0] = true;
            }

            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        };

        // The realm and host are arbitrary; only the handler's cancel and proceed calls matter.
        shadowOf(webView).getWebViewClient().onReceivedHttpAuthRequest(webView, handler, "elsewhere.example", "realm");
        assertTrue(cancelled[0]);
        assertFalse(proceeded[0]);
    }

    /** Back on a web page that is the only screen of its task closes it, leaving no blank screen. */
    @Test
    public void backOnTheOnlyPageOfTheTaskClosesIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewActivity.EXTRA_URL, server.url() + "users/verify_email?token=none")
                .putExtra(WebViewActivity.EXTRA_TITLE, "Verify your e-mail");
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        WebViewActivity activity = controller.get();
        // A fake task that holds one activity, with this page on top, is what the activity manager
        // reports, so back sees the page as the only screen.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.numActivities = 1;
        task.topActivity = new ComponentName(activity, WebViewActivity.class);
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // Runs the rest of the lifecycle so that the activity is torn down.
        controller.pause().stop().destroy();
    }
}
