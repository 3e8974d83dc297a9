package com.dorrono.ecsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorrono.ecsdk.api.model.organization.ECOrganizationData;
import com.dorrono.ecsdk.events.ECOrganizationChangedEvent;
import com.dorrono.ecsdk.events.ECOrganizationNotActiveEvent;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The organizations of this app, kept in the SDK settings:
 * <ul>
 * <li>app organizations: the ones the user joined (the "joined" list of /organization.list, then
 * kept up to date by joins and leaves);</li>
 * <li>available organizations: every organization the app may join ("orgs");</li>
 * <li>not activated organizations: private ones whose activation is pending ("notActivated");</li>
 * <li>the active organization, which reports go to: the one chosen; when none is chosen (or the
 * chosen one was left), the first app organization, which then stays the chosen one.</li>
 * </ul>
 * While the stored list does not change, {@link #getAppOrgs} hands out the same objects in a list of
 * the caller's own (a screen may sort it), so an edit made on the active organization (a group code,
 * say) is what the next join sends; {@link #saveSelectedOrgsList} stores it. Changes of the active
 * organization or of the lists are posted as {@link ECOrganizationChangedEvent} /
 * {@link ECOrganizationNotActiveEvent}.
 */
public class ECOrganizationHelper {
    private static final String KEY_APP_ORGS = "app_orgs";
    private static final String KEY_AVAILABLE_ORGS = "available_orgs";
    private static final String KEY_NOT_ACTIVATED_ORGS = "not_activated_orgs";
    private static final String KEY_ACTIVE_ORG_ID = "active_org_id";

    private static final Type LIST_TYPE = new TypeToken<List<ECOrganizationData>>() { }.getType();

    private static SharedPreferences cachedPreferences;
    private static String cachedJson;
    private static List<ECOrganizationData> cachedAppOrgs;

    private ECOrganizationHelper() {
    }

    // ------------------------------------------------------------------ app (joined) organizations

    public static synchronized List<ECOrganizationData> getAppOrgs(Context context) {
        if (context == null) {
            return new ArrayList<>();
        }
        SharedPreferences preferences = ECPreferenceManager.getPreferences(context);
        String json = preferences.getString(KEY_APP_ORGS, null);
        if (cachedAppOrgs != null && preferences == cachedPreferences
                && (json == null ? cachedJson == null : json.equals(cachedJson))) {
            return new ArrayList<>(cachedAppOrgs);
        }
        cachedPreferences = preferences;
        cachedJson = json;
        cachedAppOrgs = read(json);
        return new ArrayList<>(cachedAppOrgs);
    }

    /**
     * Replaces the joined organizations (null clears them). When the active organization is not
     * among them any more, the first one becomes active.
     */
    public static void setAppOrgs(Context context, List<ECOrganizationData> organizations) {
        if (context == null) {
            return;
        }
        ECOrganizationData previous = getActiveOrg(context);
        storeAppOrgs(context, organizations != null ? organizations : new ArrayList<>());
        ECOrganizationData active = getActiveOrg(context);
        if (!same(previous, active)) {
            post(new ECOrganizationChangedEvent(false, active, previous));
        }
    }

    /**
     * Stores the app organizations as they are now, edits included.
     */
    public static void saveSelectedOrgsList(Context context, List<ECOrganizationData> organizations) {
        if (context == null) {
            return;
        }
        storeAppOrgs(context, organizations != null ? organizations : new ArrayList<>());
    }

    /**
     * Forgets every organization list and the active organization (logout, new registration).
     */
    public static synchronized void clearSelectedOrgsList(Context context) {
        if (context == null) {
            return;
        }
        ECPreferenceManager.getPreferences(context).edit()
                .remove(KEY_APP_ORGS)
                .remove(KEY_AVAILABLE_ORGS)
                .remove(KEY_NOT_ACTIVATED_ORGS)
                .remove(KEY_ACTIVE_ORG_ID)
                .commit();
        cachedAppOrgs = null;
        cachedJson = null;
        cachedPreferences = null;
    }

    /**
     * Adds a joined organization (replacing an older copy of it) and takes it off the not
     * activated list; with makeActive it becomes the active organization.
     */
    public static void addOrganization(Context context, ECOrganizationData organization, boolean makeActive) {
        if (context == null || organization == null) {
            return;
        }
        ECOrganizationData previous = getActiveOrg(context);
        List<ECOrganizationData> organizations = new ArrayList<>(getAppOrgs(context));
        int index = organizations.indexOf(organization);
        if (index >= 0) {
            organizations.set(index, organization);
        } else {
            organizations.add(organization);
        }
        storeAppOrgs(context, organizations);

        List<ECOrganizationData> notActivated = getNotActiveOrgs(context);
        if (notActivated.remove(organization)) {
            store(context, KEY_NOT_ACTIVATED_ORGS, notActivated);
        }
        if (makeActive) {
            ECPreferenceManager.putInt(context, KEY_ACTIVE_ORG_ID, organization.id);
        }
        post(new ECOrganizationChangedEvent(false, getActiveOrg(context), previous));
    }

    /**
     * Takes an organization the user left off the joined list. If it was the active one, the first
     * remaining organization becomes active; the event then reports the removal with the new and
     * the previous active organization.
     */
    public static void removeOrganization(Context context, ECOrganizationData organization) {
        if (context == null || organization == null) {
            return;
        }
        ECOrganizationData previous = getActiveOrg(context);
        List<ECOrganizationData> organizations = new ArrayList<>(getAppOrgs(context));
        organizations.remove(organization);
        storeAppOrgs(context, organizations);
        post(new ECOrganizationChangedEvent(true, getActiveOrg(context), previous));
    }

    // ------------------------------------------------------------------ active organization

    /**
     * The organization reports go to: the chosen one while the user is a member of it, else the
     * first joined organization, which becomes the chosen one; null when the user joined none.
     */
    public static ECOrganizationData getActiveOrg(Context context) {
        List<ECOrganizationData> organizations = getAppOrgs(context);
        if (organizations.isEmpty()) {
            return null;
        }
        int activeId = ECPreferenceManager.getInt(context, KEY_ACTIVE_ORG_ID, -1);
        for (ECOrganizationData organization : organizations) {
            if (organization.id == activeId) {
                return organization;
            }
        }
        ECPreferenceManager.putInt(context, KEY_ACTIVE_ORG_ID, organizations.get(0).id);
        return organizations.get(0);
    }

    /**
     * Makes an organization the active one; one the app does not list among its joined
     * organizations yet is added to them.
     */
    public static void setActiveOrg(Context context, ECOrganizationData organization) {
        if (context == null || organization == null) {
            return;
        }
        ECOrganizationData previous = getActiveOrg(context);
        List<ECOrganizationData> organizations = getAppOrgs(context);
        if (!organizations.contains(organization)) {
            List<ECOrganizationData> updated = new ArrayList<>(organizations);
            updated.add(organization);
            storeAppOrgs(context, updated);
        }
        ECPreferenceManager.putInt(context, KEY_ACTIVE_ORG_ID, organization.id);
        post(new ECOrganizationChangedEvent(false, getActiveOrg(context), previous));
    }

    // ------------------------------------------------------------------ available organizations

    public static List<ECOrganizationData> getAvailableAppOrgs(Context context) {
        return context == null ? new ArrayList<>() : read(ECPreferenceManager.getString(context, KEY_AVAILABLE_ORGS, null));
    }

    public static void setAvailableAppOrgs(Context context, List<ECOrganizationData> organizations) {
        store(context, KEY_AVAILABLE_ORGS, organizations);
    }

    // ------------------------------------------------------------------ not activated organizations

    public static List<ECOrganizationData> getNotActiveOrgs(Context context) {
        return context == null ? new ArrayList<>() : read(ECPreferenceManager.getString(context, KEY_NOT_ACTIVATED_ORGS, null));
    }

    public static void setNotActivatedOrgs(Context context, List<ECOrganizationData> organizations) {
        store(context, KEY_NOT_ACTIVATED_ORGS, organizations);
        post(new ECOrganizationNotActiveEvent(null));
    }

    /**
     * Keeps a private organization the user asked to join until its activation is done.
     */
    public static void addNotActivatedOrgs(Context context, ECOrganizationData organization) {
        if (context == null || organization == null) {
            return;
        }
        List<ECOrganizationData> organizations = getNotActiveOrgs(context);
        int index = organizations.indexOf(organization);
        if (index >= 0) {
            organizations.set(index, organization);
        } else {
            organizations.add(organization);
        }
        store(context, KEY_NOT_ACTIVATED_ORGS, organizations);
        post(new ECOrganizationNotActiveEvent(organization));
    }

    // ------------------------------------------------------------------ storage

    private static synchronized void storeAppOrgs(Context context, List<ECOrganizationData> organizations) {
        String json = ECUtils.getGson().toJson(organizations, LIST_TYPE);
        ECPreferenceManager.getPreferences(context).edit().putString(KEY_APP_ORGS, json).commit();
        cachedPreferences = ECPreferenceManager.getPreferences(context);
        cachedJson = json;
        cachedAppOrgs = new ArrayList<>(organizations);
    }

    private static void store(Context context, String key, List<ECOrganizationData> organizations) {
        if (context == null) {
            return;
        }
        if (organizations == null) {
            ECPreferenceManager.getPreferences(context).edit().remove(key).commit();
        } else {
            ECPreferenceManager.getPreferences(context).edit().putString(key, ECUtils.getGson().toJson(organizations, LIST_TYPE)).commit();
        }
    }

    private static List<ECOrganizationData> read(String json) {
        if (json == null) {
            return new ArrayList<>();
        }
        List<ECOrganizationData> organizations = ECUtils.getGson().fromJson(json, LIST_TYPE);
        return organizations != null ? organizations : new ArrayList<>();
    }

    private static boolean same(ECOrganizationData a, ECOrganizationData b) {
        return a == null ? b == null : a.equals(b);
    }

    private static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
