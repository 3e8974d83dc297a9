/*
 * Runs the SDK against a local ReportingServer with a saved client token that this server never
 * issued, then asks for the organization lists. setUp resets the SDK singletons left by earlier
 * tests before starting the server and then the SDK, so that startSdk can point the SDK's host
 * setting at this server's URL. tearDown stops the server after each test.
 */
package com.dorrono.ecsdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.dorrono.ecsdk.ECSDK;
import com.dorrono.ecsdk.ReportingTestSupport;
import com.dorrono.ecsdk.api.model.organization.ECOrganizationData;
import com.dorrono.ecsdk.ui.model.ECUIClientData;
import com.dorrono.ecsdk.utils.ECPreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import standin.server.reporting.ReportingServer;

/**
 * A token the service no longer knows makes the SDK register the device again and repeat the
 * request with the new token.
 */
@RunWith(RobolectricTestRunner.class)
public class ECAPITokenTest {
    private ReportingServer reporting;
    private Application app;

    @Before
    public void setUp() throws Exception {
        ReportingTestSupport.resetSdk();
        reporting = ReportingServer.start();
        app = RuntimeEnvironment.getApplication();
        ReportingTestSupport.startSdk(app, reporting);
    }

    @After
    public void tearDown() {
        reporting.stop();
    }

    @Test
    public void unknownTokenIsReplacedAndTheRequestRepeated() throws Exception {
        // The SDK sends the token saved under PREF_API_TOKEN, so this value reaches the server as
        // a token it does not know.
        ECPreferenceManager.putString(app, ECAPI.PREF_API_TOKEN, "token-of-another-server");

        Map<String, List<ECOrganizationData>> lists = ReportingTestSupport.call(l ->
                ECSDK.listOrganizations(app, l, new ECUIClientData(app)));

        // Three organizations show that the repeated request succeeded. The token checks then show
        // that the token was replaced by a new one, not kept.
        assertEquals(3, lists.get("orgs").size());
        String token = ECSDK.getClientToken(app);
        assertNotNull(token);
        assertNotEquals("token-of-another-server", token);
    }
}
