package com.dorrono.ecsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dorrono.ecsdk.api.ECAPIListener;
import com.dorrono.ecsdk.api.model.ECError;
import com.dorrono.ecsdk.api.model.organization.ECOrganizationData;
import com.dorrono.ecsdk.ui.ECUISDK;
import com.dorrono.ecsdk.ui.database.ECDBLoaderService;
import com.dorrono.ecsdk.ui.model.ECUIClientData;
import com.dorrono.ecsdk.ui.model.ECUIUserData;
import com.dorrono.ecsdk.ui.utility.ECAPIHelper;
import com.dorrono.ecsdk.utils.ECPreferenceManager;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import standin.server.reporting.ReportingServer;

/**
 * Starts the reporting SDK the way the app does, against the reporting stand-in, and waits for the
 * work it hands to the main looper.
 */
public final class ReportingTestSupport {

    private ReportingTestSupport() {
    }

    /**
     * Clears what an earlier test in the same sandbox left in the SDK's singletons (the default
     * event bus the SDK installs once per process, helpers bound to it, the database helper bound
     * to the earlier application, running services, the host setting).
     */
    public static void resetSdk() throws Exception {
        setStatic(EventBus.class, "defaultInstance", null);
        ECAPIHelper.instance = null;
        setStatic(com.dorrono.ecsdk.ui.notification.ECNotificationHelper.class, "instance", null);
        ECDBLoaderService service = (ECDBLoaderService) getStatic(ECDBLoaderService.class, "instance");
        if (service != null) {
            Field looper = ECDBLoaderService.class.getDeclaredField("mServiceLooper");
            looper.setAccessible(true);
            android.os.Looper serviceLooper = (android.os.Looper) looper.get(service);
            serviceLooper.quitSafely();
            serviceLooper.getThread().join(2000);
        }
        com.dorrono.ecsdk.ui.database.ECDatabaseHelper helper =
                (com.dorrono.ecsdk.ui.database.ECDatabaseHelper) getStatic(com.dorrono.ecsdk.ui.database.ECDatabaseHelper.class, "instance");
        if (helper != null) {
            helper.close();
        }
        setStatic(com.dorrono.ecsdk.ui.database.ECDatabaseHelper.class, "instance", null);
        setStatic(ECDBLoaderService.class, "instance", null);
        setStatic(com.dorrono.ecsdk.ui.services.ECMessageSenderService.class, "instance", null);
        setStatic(com.dorrono.ecsdk.ui.services.ECMediaSenderService.class, "instance", null);
        setStatic(ECUISDK.class, "instance", null);
        ECUISDK.currentActivity = null;
        ECUISDK.mainActivity = null;
        ECSDKConfig.OVERRIDE_DEVICE_ID = null;
        ECSDKConfig.USE_UUID_FOR_DEVICE_ID = false;
        ECSDKConfig.USE_DEV_API = false;
        ECSDKConfig.DEV_API_URL = ECSDK.apiDevHost;
    }

    /**
     * Points the SDK's host setting at the stand-in and starts the SDK as CustomerMobileApp does
     * (by reflection, constructor then getBaseContext).
     */
    public static ECUISDK startSdk(Application app, ReportingServer server) throws Exception {
        ECPreferenceManager.putBoolean(app, "USE_DEV_API", true);
        ECPreferenceManager.putString(app, "DEV_API_URL", server.url());
        Class<?> sdk = Class.forName("com.dorrono.ecsdk.ui.ECUISDK");
        Object instance = sdk.getConstructor(Application.class).newInstance(app);
        sdk.getMethod("getBaseContext", android.content.Context.class).invoke(null, app);
        return (ECUISDK) instance;
    }

    public static ECDBLoaderService startDatabase() {
        return Robolectric.buildService(ECDBLoaderService.class).create().get();
    }

    /**
     * Registers this device as a client (the first call without a token makes the SDK register)
     * and joins the organizations, through the SDK's own calls; then refreshes the app's
     * organization lists.
     */
    public static void registerAndJoin(Application app, String deviceId, String email, int... organizationIds) throws Exception {
        ECSDKConfig.setOverrideDeviceId(deviceId);
        ECUIUserData user = new ECUIUserData(app);
        user.email = email;
        user.firstName = "Ada";
        user.lastName = "Lovelace";
        call(l -> ECSDK.clientUpdate(app, l, user, new ECUIClientData(app)));
        Map<String, List<ECOrganizationData>> lists = call(l -> ECSDK.listOrganizations(app, l, new ECUIClientData(app)));
        List<ECOrganizationData> join = new ArrayList<>();
        for (ECOrganizationData organization : lists.get("orgs")) {
            for (int id : organizationIds) {
                if (organization.id == id) {
                    join.add(organization);
                }
            }
        }
        if (!join.isEmpty()) {
            call(l -> ECSDK.joinOrganizations(app, l, new ECUIClientData(app), join));
        }
        call(l -> ECAPIHelper.getInstance().apiOrganizationList(app, true, l));
    }

    public interface Request {
        void send(ECAPIListener listener);
    }

    /**
     * Sends one request through the SDK and returns its result; an API error fails the test.
     */
    @SuppressWarnings("unchecked")
    public static <T> T call(Request request) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        AtomicReference<ECError> error = new AtomicReference<>();
        request.send(new ECAPIListener() {
            @Override
            public void onAPICompleted(Object value) {
                result.set(value != null ? value : Boolean.TRUE);
            }

            @Override
            public void onAPIProgress(long progress, long max) {
            }

            @Override
            public void onAPIError(ECError e) {
                error.set(e);
            }
        });
        await(() -> result.get() != null || error.get() != null);
        if (error.get() != null) {
            throw new AssertionError("API error: " + error.get());
        }
        return result.get() == Boolean.TRUE ? null : (T) result.get();
    }

    /**
     * Runs the main looper until the condition holds (network answers and database results are
     * posted there).
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits until the app asked to start the service (Robolectric records the intent but creates
     * no service) and returns that intent.
     */
    public static android.content.Intent awaitStartedService(Application app, Class<?> service) throws InterruptedException {
        android.content.Intent[] found = new android.content.Intent[1];
        await(() -> {
            android.content.Intent next;
            while ((next = shadowOf(app).getNextStartedService()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(service.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static Object getStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
