/*
 * Checks RemoteConfigUpdater against a JDK HttpServer on a free port. The server answers
 * /remote_configs with whatever reply holds and records each request's Authorization header and
 * raw query. A Dagger SdkComponent is built with RemoteConfigModule pointed at that server, and
 * RemoteConfigHelper reads the stored key-value pairs back. Three updates run in order: the first
 * stores both keys; the second replaces the whole set, so a key missing from its reply is gone;
 * the third, an error reply, leaves the stored set as it was.
 */
package co.tallato.sdk.remote_config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import co.tallato.sdk.TallatoSDK;
import co.tallato.sdk.di.DaggerSdkComponent;
import co.tallato.sdk.di.SdkComponent;
import co.tallato.sdk.di.modules.RemoteConfigModule;
import co.tallato.sdk.di.modules.RepositoryModule;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import kotlinx.coroutines.Job;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteConfigUpdaterTest {

    /**
     * Each organization_config entry is a key with a string value, which is how the helper returns
     * it.
     */
    private static final String CONFIG = "{\"data\":{\"organization_config\":["
            + "{\"key\":\"payload_expiration\",\"value\":\"30\"},{\"key\":\"color\",\"value\":\"red\"}]}}";

    @Test
    public void aRefreshReplacesTheStoredConfigurationAndAFailedOneKeepsIt() throws Exception {
        // AtomicReferences, because the handler runs on the server's threads while the test swaps
        // the reply between updates and reads what was recorded.
        AtomicReference<String> reply = new AtomicReference<>(CONFIG);
        AtomicReference<String> authorization = new AtomicReference<>();
        AtomicReference<String> query = new AtomicReference<>();
        // Port 0 lets the system choose a free port, which getAddress() reports below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/remote_configs", exchange -> {
            authorization.set(exchange.getRequestHeaders().getFirst("Authorization"));
            query.set(exchange.getRequestURI().getRawQuery());
            byte[] body = reply.get().getBytes(StandardCharsets.UTF_8);
            // The content length is given exactly as the body's byte count, so the response is
            // sent with a fixed length.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            Context context = RuntimeEnvironment.getApplication();
            // The base URL ends with a slash.
            SdkComponent component = DaggerSdkComponent.builder().remoteConfigModule(new RemoteConfigModule(context,
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/")).repositoryModule(new RepositoryModule()).build();
            RemoteConfigHelper helper = new RemoteConfigHelper(context);

            // updateConfig returns a coroutine Job, and the test thread polls it until it
            // completes before checking anything.
            await(new RemoteConfigUpdater(component, "client-7").updateConfig());
            // The client id goes out in a "Client client_id=" Authorization value, and the query
            // asks for CUSTOMER_CONFIG.
            assertEquals("Client client_id=client-7", authorization.get());
            assertEquals("config_type=CUSTOMER_CONFIG", query.get());
            assertEquals("30", helper.query("payload_expiration"));
            assertEquals("red", helper.query("color"));

            reply.set("{\"data\":{\"organization_config\":[{\"key\":\"payload_expiration\",\"value\":\"45\"}]}}");
            await(new RemoteConfigUpdater(component, "client-7").updateConfig());
            assertEquals("45", helper.query("payload_expiration"));
            // The colour key, absent from the second reply, now reads as null: a refresh replaces
            // the stored set rather than merging into it.
            assertNull(helper.query("color"));

            reply.set("{\"errors\":[{\"code\":500,\"message\":\"down\"}]}");
            // The error reply still arrives with status 200; the job completes, and the earlier
            // value 45 is kept.
            await(new RemoteConfigUpdater(component, "client-7").updateConfig());
            assertEquals("45", helper.query("payload_expiration"));
        } finally {
            server.stop(0);
        }
    }

    /**
     * Polls every 10 ms for up to ten seconds; the assertion after the loop fails the test if the
     * job never completed, instead of hanging.
     */
    private static void await(Job job) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!job.isCompleted() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        assertEquals(true, job.isCompleted());
    }
}
