/*
 * Drives the organization picker, the settings screen and the topic screen against a local
 * ReportingServer. Each outcome is read back from the server's record for one device (memberships,
 * topics, user, registration fields) and from ECOrganizationHelper. setUp resets the SDK and
 * starts the server, the SDK and the database, but each test registers and joins its own
 * organizations, so a test can start with one membership or two. The private helpers at the end
 * read that device's JSON record, search the view tree for lists, and lay lists out at a fixed
 * size, because a list's rows get views only after a layout pass.
 */
package com.dorrono.ecsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrono.ecsdk.ReportingTestSupport;
import com.dorrono.ecsdk.ui.activity.ECOrganizationPickerActivity;
import com.dorrono.ecsdk.ui.activity.ECSettingsActivity;
import com.dorrono.ecsdk.ui.activity.ECTopicSelectActivity;
import com.dorrono.ecsdk.ui.utility.ECAPIHelper;
import com.dorrono.ecsdk.utils.ECOrganizationHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import standin.server.reporting.ReportingServer;

/**
 * Organizations are searched and joined from the picker, set active and left from the
 * settings (which also send the user's info), and their alert topics are subscribed.
 */
@RunWith(RobolectricTestRunner.class)
public class OrganizationsTest {
    /**
     * Every test registers under this id, so client(), memberships(), subscribedTopics() and
     * groupCode() all read the record the test created.
     */
    private static final String DEVICE = "device-organizations";
    private ReportingServer reporting;
    private Application app;

    @Before
    public void setUp() throws Exception {
        ReportingTestSupport.resetSdk();
        reporting = ReportingServer.start();
        app = RuntimeEnvironment.getApplication();
        ReportingTestSupport.startSdk(app, reporting);
        ReportingTestSupport.startDatabase();
    }

    @After
    public void tearDown() {
        reporting.stop();
    }

    @Test
    public void organizationIsFoundBySearchAndJoined() throws Exception {
        ReportingTestSupport.registerAndJoin(app, DEVICE, "ada@example.com", 101);
        ECOrganizationPickerActivity picker = Robolectric.buildActivity(ECOrganizationPickerActivity.class).setup().get();
        RecyclerView list = picker.findViewById(R.id.org_picker_list);
        // The picker waits for all three organizations the server offers before searching.
        ReportingTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);

        ((SearchView) picker.findViewById(R.id.org_searchView)).setQuery("airport", false);
        assertEquals(1, list.getAdapter().getItemCount());
        // The list is laid out so that the filtered row exists as a child view.
        layout(list);
        View row = list.getChildAt(0);
        assertEquals("Harbour Airport Security", ((TextView) row.findViewById(R.id.org_picker_item_name)).getText().toString());
        row.performClick();

        // Joining finishes the picker with orgPickerResultCode. The joined organization becomes
        // active, and the server lists both memberships in the order they were joined.
        ReportingTestSupport.await(picker::isFinishing);
        assertEquals(ECOrganizationPickerActivity.orgPickerResultCode, shadowOf(picker).getResultCode());
        assertEquals(102, ECOrganizationHelper.getActiveOrg(app).id);
        assertEquals(List.of(101, 102), memberships());
    }

    @Test
    public void settingsSetTheActiveOrganizationLeaveOneAndSendMyInfo() throws Exception {
        ReportingTestSupport.registerAndJoin(app, DEVICE, "ada@example.com", 101, 102);
        ECSettingsActivity settings = Robolectric.buildActivity(ECSettingsActivity.class).setup().get();
        // The RecyclerView sits somewhere under the container, so findRecycler searches the
        // container depth-first.
        RecyclerView organizations = findRecycler(settings.findViewById(R.id.add_org_list_container));
        ReportingTestSupport.await(() -> organizations.getAdapter() != null && organizations.getAdapter().getItemCount() == 2);
        // the list shows the organizations by name; the first joined stays the active one
        assertEquals(101, ECOrganizationHelper.getActiveOrg(app).id);
        // Tapping a row's selection button makes that organization active. await(() -> true) only
        // drains the main looper once, so any posted work finishes before the check.
        row(organizations, "Harbour Airport Security").findViewById(R.id.selected_org_IB).performClick();
        ReportingTestSupport.await(() -> true);
        assertEquals(102, ECOrganizationHelper.getActiveOrg(app).id);
        // Deleting the first organization leaves only one in the app and on the server.
        row(organizations, "Sample Transit Police").findViewById(R.id.delete_org_btn).performClick();
        ReportingTestSupport.await(() -> ECOrganizationHelper.getAppOrgs(app).size() == 1);
        assertEquals(List.of(102), memberships());

        ((EditText) settings.findViewById(R.id.profile_first_name_tv)).setText("Grace");
        // The back press sends the edited user info before the screen finishes, so the server's
        // record then holds the new first name.
        settings.onBackPressed();
        ReportingTestSupport.await(settings::isFinishing);
        assertEquals("Grace", reporting.client(DEVICE).getAsJsonObject("user").get("firstName").getAsString());
        // Leaving 101 and saving the profile both keep 102 as the active organization.
        assertEquals(102, ECOrganizationHelper.getActiveOrg(app).id);
    }

    @Test
    public void topicsOfTheActiveOrganizationAreSubscribedAndCanBeTurnedOff() throws Exception {
        ReportingTestSupport.registerAndJoin(app, DEVICE, "ada@example.com", 101);
        ECTopicSelectActivity topics = Robolectric.buildActivity(ECTopicSelectActivity.class).setup().get();
        RecyclerView list = findRecycler(topics.findViewById(R.id.topic_fragment));
        // Opening the screen subscribes the active organization's three topics on the server, and
        // the list loads on its own, so the test waits for both.
        ReportingTestSupport.await(() -> subscribedTopics().size() == 3);
        ReportingTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        layout(list);

        // The Weather row is found by its label, because the test does not fix the order of the
        // rows.
        SwitchCompat weather = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if ("Weather".contentEquals(((TextView) row.findViewById(R.id.topic_item_name)).getText())) {
                weather = row.findViewById(R.id.topic_item_switch);
            }
        }
        // If no row is labelled Weather, weather stays null and this call throws.
        assertTrue(weather.isChecked());
        // Clicking the switch unsubscribes that topic on the server, and the test expects Weather
        // to be topic 1003.
        weather.performClick();
        ReportingTestSupport.await(() -> subscribedTopics().size() == 2);
        assertFalse(subscribedTopics().contains(1003));
    }

    @Test
    public void groupCodeTypedInTheSettingsIsCheckedWhenLeaving() throws Exception {
        ReportingTestSupport.registerAndJoin(app, DEVICE, "ada@example.com", 101);
        ECSettingsActivity settings = Robolectric.buildActivity(ECSettingsActivity.class).setup().get();
        RecyclerView organizations = findRecycler(settings.findViewById(R.id.add_org_list_container));
        ReportingTestSupport.await(() -> organizations.getAdapter() != null && organizations.getAdapter().getItemCount() == 1);

        // With a wrong code, the back press shows an alert with the server's message and the
        // screen stays open.
        groupCodeField(row(organizations, "Sample Transit Police")).setText("WRONG-CODE");
        settings.onBackPressed();
        ReportingTestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "The group code is not valid.".contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        assertFalse(settings.isFinishing());

        // With the right code, the back press goes through: the server stores the code in the
        // membership's group_code field, and the screen finishes.
        groupCodeField(row(organizations, "Sample Transit Police")).setText("TRANSIT-STAFF");
        settings.onBackPressed();
        ReportingTestSupport.await(() -> "TRANSIT-STAFF".equals(groupCode()));
        ReportingTestSupport.await(settings::isFinishing);
    }

    @Test
    public void privateOrganizationWaitsForItsActivation() throws Exception {
        ReportingTestSupport.registerAndJoin(app, DEVICE, "ada@example.com", 101);
        ECOrganizationPickerActivity picker = Robolectric.buildActivity(ECOrganizationPickerActivity.class).setup().get();
        RecyclerView list = picker.findViewById(R.id.org_picker_list);
        ReportingTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        ((SearchView) picker.findViewById(R.id.org_searchView)).setQuery("campus", false);
        layout(list);
        // Joining the organization that matches "campus" adds no membership on the server. The app
        // keeps it among its not-activated organizations instead.
        list.getChildAt(0).performClick();
        ReportingTestSupport.await(picker::isFinishing);
        assertEquals(103, ECOrganizationHelper.getNotActiveOrgs(app).get(0).id);
        assertEquals(List.of(101), memberships());

        ECSettingsActivity settings = Robolectric.buildActivity(ECSettingsActivity.class).setup().get();
        RecyclerView waiting = findRecycler(settings.findViewById(R.id.add_org_not_activated_container));
        ReportingTestSupport.await(() -> waiting.getAdapter() != null && waiting.getAdapter().getItemCount() == 1);
        layout(waiting);
        // Resend asks the server to send the activation again. The server counts each send, so one
        // from joining plus this one makes 2.
        waiting.getChildAt(0).findViewById(R.id.org_not_activated_resend_btn).performClick();
        ReportingTestSupport.await(() -> reporting.client(DEVICE).getAsJsonArray("pending").get(0).getAsJsonObject().get("sent").getAsInt() == 2);

        // activate returns true when the server finds the pending request. The refreshed list then
        // moves 103 into the app's organizations.
        assertTrue(reporting.activate(DEVICE, 103));
        ReportingTestSupport.call(l -> ECAPIHelper.getInstance().apiOrganizationList(app, true, l));
        assertEquals(2, ECOrganizationHelper.getAppOrgs(app).size());
        assertTrue(ECOrganizationHelper.getNotActiveOrgs(app).isEmpty());
    }

    /** The group code field of an organization row (its label is "Group code"). */
    private static EditText groupCodeField(View row) {
        // Fields without a label view are skipped. A row with no "Group code" field fails the
        // test.
        android.view.ViewGroup fields = row.findViewById(R.id.add_org_extra_fields_ll);
        for (int i = 0; i < fields.getChildCount(); i++) {
            TextView label = fields.getChildAt(i).findViewById(R.id.org_info_field_label);
            if (label != null && "Group code".contentEquals(label.getText())) {
                return fields.getChildAt(i).findViewById(R.id.org_info_field_tv);
            }
        }
        throw new AssertionError("no group code field");
    }

    private String groupCode() {
        // Returns the first group_code value that is set, across all memberships, or null while
        // none is set, so the await above keeps polling until the back press reaches the server.
        for (JsonElement m : reporting.client(DEVICE).getAsJsonArray("memberships")) {
            for (JsonElement f : m.getAsJsonObject().getAsJsonArray("registrationFields")) {
                JsonObject field = f.getAsJsonObject();
                if ("group_code".equals(field.get("name").getAsString()) && !field.get("value").isJsonNull()) {
                    return field.get("value").getAsString();
                }
            }
        }
        return null;
    }

    private List<Integer> memberships() {
        List<Integer> ids = new ArrayList<>();
        // Membership ids in the order the server lists them, which the tests compare with List.of.
        for (JsonElement m : reporting.client(DEVICE).getAsJsonArray("memberships")) {
            ids.add(m.getAsJsonObject().get("id").getAsInt());
        }
        return ids;
    }

    private List<Integer> subscribedTopics() {
        List<Integer> ids = new ArrayList<>();
        JsonObject client = reporting.client(DEVICE);
        // Topic ids as the server stores them for this device.
        JsonArray topics = client.getAsJsonArray("topics");
        for (JsonElement t : topics) {
            ids.add(t.getAsInt());
        }
        return ids;
    }

    /** The organization row with this name (after laying the list out). */
    private static View row(RecyclerView list, String name) {
        // Rows exist as children only after layout, and only those laid out inside the 480 by 1600
        // box are searched.
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.contentEquals(((TextView) row.findViewById(R.id.add_org_item_name_tv)).getText())) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static RecyclerView findRecycler(View root) {
        // Depth-first, the first RecyclerView found wins. Returns null when neither the root nor
        // any view below it is one.
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecycler(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void layout(View view) {
        // Exact measure specs give the view a fixed 480 by 1600 size whatever its layout params
        // ask for, so the short lists in these tests lay their rows out as children.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
    }
}
