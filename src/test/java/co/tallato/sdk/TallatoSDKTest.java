/*
 * Tests TallatoSDK's static entry points: how fixUrl rewrites URLs depending on the host system
 * property, a full session from doLogin to logout against a TransitServer started in the test
 * itself, and both formats of getElapsedTime. The host property is process-wide, so the @After
 * method clears it. That keeps one test's server port from leaking into the next, even when a test
 * fails.
 */
package co.tallato.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.transit.TransitServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TallatoSDKTest {

    @After
    public void clearHost() {
        System.clearProperty(TallatoSDK.HOST_PROPERTY);
    }

    @Test
    public void fixUrlPutsTheHostSettingInPlaceOfTheAppsHostAndKeepsThePath() {
        System.setProperty(TallatoSDK.HOST_PROPERTY, "http://127.0.0.1:8123");
        assertEquals("http://127.0.0.1:8123/", TallatoSDK.fixUrl("https://overture.transit.example/"));
        assertEquals("http://127.0.0.1:8123/", TallatoSDK.fixUrl("https://accountapi.transit.example"));
        assertEquals("http://127.0.0.1:8123/v4.0/", TallatoSDK.fixUrl("https://overture.transit.example/v4.0"));

        System.clearProperty(TallatoSDK.HOST_PROPERTY);
        // Without the property, the URL keeps its own host and only gains the trailing slash.
        assertEquals("https://accountapi.transit.example/", TallatoSDK.fixUrl("https://accountapi.transit.example"));
    }

    @Test
    public void aSessionStartsWithDoLoginAndEndsWithLogout() throws Exception {
        TransitServer server = TransitServer.start();
        try {
            SdkTestSupport.startSdk(RuntimeEnvironment.getApplication(), server);
            // Logging out first makes the signed-out assertions hold whatever state earlier tests
            // in the process left behind.
            TallatoSDK.logout(null);
            assertFalse(TallatoSDK.isLoggedIn());
            assertNull(TallatoSDK.SDKUtility.getAuthToken());

            String token = SdkTestSupport.signIn(server, "ada@example.com");

            assertTrue(TallatoSDK.isLoggedIn());
            assertEquals(token, TallatoSDK.SDKUtility.getAuthToken());
            assertEquals("Ada Lovelace", TallatoSDK.SDKUtility.getUserInfo().getFullName());
            // Signing in leaves at least one private key in PrivateKeyDatabaseManager; the logout
            // below must empty that store again.
            assertFalse(PrivateKeyDatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getPrivateKeys().isEmpty());

            TallatoSDK.logout(null);
            assertFalse(TallatoSDK.isLoggedIn());
            assertNull(TallatoSDK.SDKUtility.getUserInfo());
            assertTrue(PrivateKeyDatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getPrivateKeys().isEmpty());
        } finally {
            // Stopped in finally, so a failed assertion does not leave the server running for
            // later tests.
            server.stop();
        }
    }

    @Test
    public void elapsedTimeIsAClockForCountdownsAndWordsOtherwise() {
        // Initialized against a local address this test starts nothing on; only formatting is
        // exercised, and no network result is awaited.
        TallatoSDK.initInBackground(RuntimeEnvironment.getApplication(), "", "http://127.0.0.1:9/");
        // 26 h 5 min 9 s is 94,509,000 ms. The countdown form splits off the whole day ("1d") and
        // shows the remaining 2:05:09. The word form keeps 26 hours and drops the seconds.
        long duration = ((26 * 60 + 5) * 60 + 9) * 1000L;
        assertEquals("1d 2:05:09", TallatoSDK.SDKUtility.getElapsedTime(duration, true));
        assertEquals("26 hours 5 minutes", TallatoSDK.SDKUtility.getElapsedTime(duration, false));
        // 61 seconds reads as the singular "1 minute", with the extra second dropped.
        assertEquals("1 minute", TallatoSDK.SDKUtility.getElapsedTime(61_000, false));
        // A negative duration shows as zero in the countdown form.
        assertEquals("0:00:00", TallatoSDK.SDKUtility.getElapsedTime(-5_000, true));
    }
}
