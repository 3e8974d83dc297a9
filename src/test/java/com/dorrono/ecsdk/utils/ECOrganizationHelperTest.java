/*
 * Robolectric tests of ECOrganizationHelper. Each test starts from a reset SDK and registers
 * itself on the default EventBus, so every ECOrganizationChangedEvent the helper posts is
 * collected in a list. The tests then call setAppOrgs, setActiveOrg, removeOrganization and
 * saveSelectedOrgsList, and check the active organization, the organization list, the posted
 * events and the stored "app_orgs" preference.
 */
package com.dorrono.ecsdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dorrono.ecsdk.ReportingTestSupport;
import com.dorrono.ecsdk.api.model.organization.ECOrganizationData;
import com.dorrono.ecsdk.events.ECOrganizationChangedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The rules the report and settings screens rest on: which organization is active, what leaving
 * it does, and that edits on the active organization are what gets stored and sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ECOrganizationHelperTest {
    private Application app;
    /**
     * Filled by onEvent. EventBus's default posting mode delivers on the posting thread, so events
     * are already here when the helper call returns.
     */
    private final List<ECOrganizationChangedEvent> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The first test expects no active organization at the start, so it depends on this reset.
        ReportingTestSupport.resetSdk();
        app = RuntimeEnvironment.getApplication();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Without this the bus keeps the instance, and EventBus refuses a second registration of
        // the same subscriber.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(ECOrganizationChangedEvent event) {
        events.add(event);
    }

    @Test
    public void firstJoinedOrganizationIsActiveUntilAnotherIsChosen() {
        // Nothing is stored yet, so there is no active organization.
        assertNull(ECOrganizationHelper.getActiveOrg(app));
        ECOrganizationHelper.setAppOrgs(app, Arrays.asList(org(101, "Transit"), org(102, "Airport")));
        // No organization was chosen, so the first of [101, 102] becomes active.
        assertEquals(101, ECOrganizationHelper.getActiveOrg(app).id);

        ECOrganizationHelper.setActiveOrg(app, org(102, "Airport"));
        assertEquals(102, ECOrganizationHelper.getActiveOrg(app).id);
        // The latest event carries both sides of the switch: 102 now and 101 before.
        assertEquals(102, events.get(events.size() - 1).organization.id);
        assertEquals(101, events.get(events.size() - 1).previousOrganization.id);
    }

    @Test
    public void leavingTheActiveOrganizationMakesTheNextOneActive() {
        ECOrganizationHelper.setAppOrgs(app, Arrays.asList(org(101, "Transit"), org(102, "Airport")));
        ECOrganizationHelper.setActiveOrg(app, org(102, "Airport"));
        // Cleared so that events.get(0) below is the removal's event.
        events.clear();

        ECOrganizationHelper.removeOrganization(app, org(102, "Airport"));

        assertEquals(1, ECOrganizationHelper.getAppOrgs(app).size());
        // Leaving 102, the active one, makes the remaining 101 active.
        assertEquals(101, ECOrganizationHelper.getActiveOrg(app).id);
        ECOrganizationChangedEvent event = events.get(0);
        // The event is marked as a removal, not a plain switch.
        assertTrue(event.removed);
        assertEquals(101, event.organization.id);
        assertEquals(102, event.previousOrganization.id);
    }

    @Test
    public void editsOnTheActiveOrganizationAreTheAppOrganizationsAndAreStored() {
        ECOrganizationHelper.setAppOrgs(app, Arrays.asList(org(101, "Transit")));
        ECOrganizationData active = ECOrganizationHelper.getActiveOrg(app);
        // Same instance, not a copy, so edits to the active organization change the list entry.
        assertSame(active, ECOrganizationHelper.getAppOrgs(app).get(0));

        active.reportPlaceholderText = "edited";
        ECOrganizationHelper.saveSelectedOrgsList(app, ECOrganizationHelper.getAppOrgs(app));
        // The stored text holds the edited field as a quoted string, so the edit reached storage.
        assertTrue(ECPreferenceManager.getString(app, "app_orgs", "").contains("\"edited\""));
    }

    /**
     * Sets only id and name; every other field keeps its default.
     */
    private static ECOrganizationData org(int id, String name) {
        ECOrganizationData org = new ECOrganizationData();
        org.id = id;
        org.name = name;
        return org;
    }
}
