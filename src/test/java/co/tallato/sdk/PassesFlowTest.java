/*
 * Runs the SDK's network and storage classes against a TransitServer the test starts itself and
 * stops in finally. loadPasses asks BMNetwork for available passes and waits on the main looper
 * for the cloud callback. The test then activates one pass through the REST client and saves the
 * reply into the pass cache. It also records an offline use of the other pass in PassUseDatabase,
 * which SendBatchPassUsesRequest sends and empties. A second load must show that pass in use.
 */
package co.tallato.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import co.tallato.sdk.Api.ApiUtility;
import co.tallato.sdk.Api.JsonResponse;
import co.tallato.sdk.network_impl.BMNetwork;
import co.tallato.sdk.post_body.PostPassActivation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.transit.TransitServer;

/**
 * The user's passes through the SDK: loaded from the server into the pass cache, activated in the
 * cloud, and activated offline then reported with the batch of pass uses.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PassesFlowTest {

    @After
    public void clearHost() {
        // Removes the host property after each test, so a later test in the same JVM does not
        // inherit this one's host.
        System.clearProperty(TallatoSDK.HOST_PROPERTY);
    }

    private static Passes loadPasses(Application app) throws InterruptedException {
        // The callbacks fill these references, since the anonymous class can capture only
        // effectively final locals.
        AtomicReference<Passes> cloud = new AtomicReference<>();
        AtomicReference<ArrayList<Pass>> local = new AtomicReference<>();
        new BMNetwork().getAvailablePasses(app, new GetAvailablePasses.GetPassesCallback() {
            @Override
            public void onCloudPasses(Passes cloudPasses) {
                cloud.set(cloudPasses);
            }

            @Override
            public void onLocalPasses(ArrayList<Pass> localPasses) {
                local.set(localPasses);
            }

            @Override
            public void onError(BMErrors errors) {
                throw new AssertionError(errors.getErrors().toString());
            }
        }, "usable", "10", "1");
        SdkTestSupport.awaitOnMainLooper(() -> cloud.get() != null);
        // The local list must already be set when the cloud one arrives; if it is still null,
        // isEmpty throws.
        assertTrue(local.get().isEmpty());
        return cloud.get();
    }

    @Test
    public void boughtPassesAreCachedAndActivatedInTheCloudOrOfflineThenReported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TransitServer server = TransitServer.start();
        try {
            SdkTestSupport.startSdk(app, server);
            String token = SdkTestSupport.signIn(server, "rider@example.com");
            String card = SdkTestSupport.addCard(server, token);
            SdkTestSupport.buy(server, token, card, "prd-adult-single", 250);
            SdkTestSupport.buy(server, token, card, "prd-adult-day", 500);

            Passes passes = loadPasses(app);
            assertEquals(2, passes.getPasses().size());
            PassCacheDatabaseManager cache = PassCacheDatabaseManager.getInstance(app);
            Pass single = null;
            Pass day = null;
            for (Pass pass : passes.getPasses()) {
                assertNotNull(cache.getPass(pass.getUuid()));
                // Any pass not of the single-ride product is taken as the day pass, which holds
                // because exactly two were bought and counted.
                if ("prd-adult-single".equals(pass.getProductUuid())) single = pass; else day = pass;
            }
            assertEquals(Pass.STATUS_USABLE, single.getStatus(Calendar.getInstance()));

            // cloud activation of the single ride, as NativeV3 does it
            JsonResponse reply = BMNetwork.readEnvelope(RestClientImpl.getRestClient(true)
                    .postSinglePassActivation(single.getUuid(), new PostPassActivation("0.0", "0.0", null))
                    .toBlocking().first());
            // The activation reply is parsed and saved into the cache, and holds only the
            // activated pass.
            Passes activated = cache.parseJsonResponseAndSaveWithDBClear(reply);
            assertEquals(1, activated.getPasses().size());
            assertEquals(Pass.STATUS_USING, cache.getPass(single.getUuid()).getStatus(Calendar.getInstance()));

            // offline activation of the day pass: recorded on the device, then sent in a batch
            Calendar now = Calendar.getInstance();
            PassUseDatabase uses = PassUseDatabase.getInstance(app);
            // The use is recorded against the pass's first event, with the current time in the
            // form ApiUtility.getSFromCalendar gives.
            uses.insert(day.getUuid(), day.getPassEvents().get(0).getEvent().getUuid(),
                    ApiUtility.getSFromCalendar(now), "0.0", "0.0", 1);
            SendBatchPassUsesRequest request = new SendBatchPassUsesRequest(app);
            // doInBackground runs directly on the test thread and returns true on success; the
            // sent uses are then gone from the database.
            assertTrue(request.doInBackground());
            assertTrue(uses.getPassUses().isEmpty());

            boolean dayInUse = false;
            for (Pass pass : loadPasses(app).getPasses()) {
                // |= keeps the flag true once the day pass is found in USING status.
                dayInUse |= pass.getUuid().equals(day.getUuid())
                        && Pass.STATUS_USING.equals(pass.getStatus(Calendar.getInstance()));
            }
            assertTrue(dayInUse);
        } finally {
            server.stop();
        }
    }
}
