/*
 * Checks that starting the app fetches the client's remote configuration from a local
 * TransitServer. The server is started once for the class, and its address goes into the SDK host
 * property. That happens in @BeforeClass, which runs before Robolectric creates the application
 * for the test. The test then polls the remote config helper until the payload_expiration key has
 * a value and compares that value.
 */
package co.tallato;

import static org.junit.Assert.assertEquals;

import co.tallato.sdk.TallatoSDK;
import co.tallato.sdk.remote_config.RemoteConfigHelper;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.transit.TransitServer;

/** The app's start refreshes the client's remote configuration from the account API. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CustomerMobileApp.class)
public class RemoteConfigRefreshTest {

    private static TransitServer server;

    @BeforeClass
    public static void startServer() {
        server = TransitServer.start();
        // The property holds a full base URL built from the loopback address and the port the
        // server picked.
        System.setProperty(TallatoSDK.HOST_PROPERTY, "http://127.0.0.1:" + server.port());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(TallatoSDK.HOST_PROPERTY);
        server.stop();
    }

    @Test
    public void theStartStoresTheClientsRemoteConfiguration() throws Exception {
        RemoteConfigHelper helper = TallatoSDK.SDKUtility.getRemoteConfigHelper();
        AtomicReference<String> expiration = new AtomicReference<>();
        long deadline = System.currentTimeMillis() + 10_000;
        // Polls every 50 ms for up to 10 s and stops at the first non-null answer. If the deadline
        // passes, expiration is still null, and the assertion below fails with null as the actual
        // value.
        while (expiration.get() == null && System.currentTimeMillis() < deadline) {
            expiration.set(helper.query("payload_expiration"));
            Thread.sleep(50);
        }
        // the pass screens add the passes' expiration time to the barcode payload
        assertEquals("$expiration_time", expiration.get());
    }
}
