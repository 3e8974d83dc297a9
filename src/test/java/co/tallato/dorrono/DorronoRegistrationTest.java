/*
 * Drives the sign-in-to-reporting flow end to end against two local HTTP servers, one for the
 * transit account API and one for the reporting service. setUp resets the SDK, starts both servers
 * and points the transit SDK at the local port through a system property. Only after that does it
 * start the reporting SDK, so the requests made in the test go to the local servers. The single
 * test signs a user in and registers them. It then checks the stored client record and the
 * settings screen, signs out, and registers a second user to show that the first identity is gone.
 */
package co.tallato.dorrono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import co.tallato.sdk.SdkTestSupport;
import co.tallato.sdk.TallatoSDK;
import co.tallato.widgets.util.Util;

import com.dorrono.ecsdk.ReportingTestSupport;
import com.dorrono.ecsdk.api.model.organization.ECOrganizationData;
import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.ui.activity.ECSettingsActivity;
import com.dorrono.ecsdk.utils.ECOrganizationHelper;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.reporting.ReportingServer;
import standin.server.transit.TransitServer;

/**
 * The app starts the reporting SDK and, for a signed-in user, registers the user with the
 * reporting service and joins its first organization; the SDK's My info shows what was registered;
 * signing out clears it for the next rider.
 */
@RunWith(RobolectricTestRunner.class)
public class DorronoRegistrationTest {
    private TransitServer transit;
    private ReportingServer reporting;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Runs before anything starts, so the setup below begins from the SDK's reset state rather
        // than from whatever an earlier test in the same JVM left behind.
        ReportingTestSupport.resetSdk();
        transit = TransitServer.start();
        reporting = ReportingServer.start();
        app = RuntimeEnvironment.getApplication();
        // Set before the SDK is configured and initialised, so its requests can be routed to the
        // local transit server's port; tearDown clears it again.
        System.setProperty(TallatoSDK.HOST_PROPERTY, "http://127.0.0.1:" + transit.port());
        TallatoSDK.setupEnvironment("Sample Transit", "test-client",
                TallatoSDK.fixUrl("https://overture.transit.example/"),
                TallatoSDK.fixUrl("https://accountapi.transit.example"),
                TallatoSDK.fixUrl("https://accountapi.transit.example") + "oauth/client/callback");
        // The push token given here is the value the test later expects to find as pushToken on
        // the reporting client.
        TallatoSDK.initInBackground(app, "fcm-token-42", "https://accountapi.transit.example");
        ReportingTestSupport.startSdk(app, reporting);
    }

    @After
    public void tearDown() {
        // Cleared so that later test classes in the same JVM do not inherit the port of a server
        // that is stopped on the next line.
        System.clearProperty(TallatoSDK.HOST_PROPERTY);
        transit.stop();
        reporting.stop();
    }

    @Test
    public void signedInUserIsRegisteredAndJoinsTheFirstOrganization() throws Exception {
        SdkTestSupport.signIn(transit, "ada@example.com");
        // Read after sign-in because the reporting server keys its client records by this uuid.
        String uuid = TallatoSDK.SDKUtility.getUserInfo().getUuid();

        Util.regUserAndOrgForECUI(app);
        // Registration runs in the background, so both flags are polled until the client record
        // and the device token have been sent; only then is the record read.
        ReportingTestSupport.await(TallatoSDK.SDKUtility::isClientAndOrgRegisteredForDorrono);
        ReportingTestSupport.await(TallatoSDK.SDKUtility::isDeviceTokenSentToDorrono);

        JsonObject client = reporting.client(uuid);
        assertNotNull("registered under the user's uuid", client);
        assertEquals("ada@example.com", client.getAsJsonObject("user").get("email").getAsString());
        // Only index 0 is checked, since registration joins just the first organization, which
        // must carry id 101.
        assertEquals(101, client.getAsJsonArray("memberships").get(0).getAsJsonObject().get("id").getAsInt());
        // The push token can arrive after the user record, so it is awaited rather than asserted
        // at once.
        ReportingTestSupport.await(() -> client(uuid).getAsJsonObject("user").has("pushToken"));
        assertEquals("fcm-token-42", client(uuid).getAsJsonObject("user").get("pushToken").getAsString());

        // the joined organization is known to the SDK's screens, and again after Your Profile > Save
        // registers the user anew (which empties the SDK's lists)
        ReportingTestSupport.await(() -> !ECOrganizationHelper.getAppOrgs(app).isEmpty());
        // Re-registering empties the SDK's lists, so the await after it passes only once the
        // organizations have been fetched again.
        Util.userUpdate(app, TallatoSDK.SDKUtility.getUserInfo());
        ReportingTestSupport.await(() -> !ECOrganizationHelper.getAppOrgs(app).isEmpty());
        ECOrganizationData active = ECOrganizationHelper.getActiveOrg(app);
        assertEquals("Sample Transit Police", active.name);
        // The organization must offer at least two report items; the exact count is not fixed
        // here.
        assertTrue(active.report.items.size() >= 2);

        // My info shows what the registration sent, and leaving the settings sends it back unchanged
        ECSettingsActivity settings = Robolectric.buildActivity(ECSettingsActivity.class).setup().get();
        assertEquals("Ada", ((TextView) settings.findViewById(R.id.profile_first_name_tv)).getText().toString());
        assertEquals("Lovelace", ((TextView) settings.findViewById(R.id.profile_last_name_tv)).getText().toString());
        assertEquals("ada@example.com", ((TextView) settings.findViewById(R.id.profile_email_tv)).getText().toString());
        // Leaving the settings screen sends the profile again; awaiting isFinishing lets that
        // round trip finish before the stored user is read back.
        settings.onBackPressed();
        ReportingTestSupport.await(settings::isFinishing);
        JsonObject user = client(uuid).getAsJsonObject("user");
        assertEquals("Ada", user.get("firstName").getAsString());
        assertEquals("Lovelace", user.get("lastName").getAsString());
        assertEquals("ada@example.com", user.get("email").getAsString());

        // signing out ends Ada's reporting identity: the next rider's My info is empty, and their
        // registration gets the push token
        TallatoSDK.logout(app);
        SdkTestSupport.signIn(transit, "grace@example.com");
        ECSettingsActivity next = Robolectric.buildActivity(ECSettingsActivity.class).setup().get();
        // Checked before the second user registers, so the empty field comes from the logout and
        // not from any fetch for the new user.
        assertEquals("", ((TextView) next.findViewById(R.id.profile_email_tv)).getText().toString());
        String graceUuid = TallatoSDK.SDKUtility.getUserInfo().getUuid();
        Util.regUserAndOrgForECUI(app);
        // Both conditions are combined because client() returns null until the new uuid is
        // registered, and the push token can arrive later still.
        ReportingTestSupport.await(() -> client(graceUuid) != null && client(graceUuid).getAsJsonObject("user").has("pushToken"));
        assertEquals("grace@example.com", client(graceUuid).getAsJsonObject("user").get("email").getAsString());
    }

    /**
     * Asks the server again on every call, so lambdas polled by await see the current record
     * rather than a stale snapshot.
     */
    private JsonObject client(String uuid) {
        return reporting.client(uuid);
    }
}
