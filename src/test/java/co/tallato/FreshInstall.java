package co.tallato;

import java.lang.reflect.Field;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

/**
 * Each test runs as on a freshly installed phone: the app's database singletons, the GTFS updater,
 * My Cards' event subjects and the snackbar queue (whose unfinished snackbar would hold back the next
 * test's) outlive a test's application (and its activities, which tests never destroy) in the shared
 * JVM, so they are dropped or made new before the next test sets up its own.
 */
public class FreshInstall implements TestEnvironmentLifecyclePlugin {

    private static final String[] SINGLETONS = {
            "co.tallato.sdk.UserDaiuDatabase", "co.tallato.sdk.PassCacheDatabaseManager",
            "co.tallato.sdk.PrivateKeyDatabaseManager", "co.tallato.sdk.PassUseDatabase",
            "co.tallato.sdk.remote_config.db.RemoteConfigDatabase", "com.dorrono.ecsdk.ui.database.ECDatabaseHelper"};

    @Override
    public void onSetupApplicationState() {
        for (String name : SINGLETONS) {
            set(name, "instance", null);
        }
        set("co.tallato.gtfs.GtfsUpdater_new", "mInstance", null);
        set("com.google.android.material.snackbar.SnackbarManager", "snackbarManager", null);
        set("co.tallato.manage.ManageCardsFragment", "fareMediumPublishSubject", PublishSubject.create());
        set("co.tallato.manage.ManageCardsFragment", "fareMediumCountSubject", BehaviorSubject.create());
    }

    private static void set(String className, String fieldName, Object value) {
        try {
            Field field = Class.forName(className, true, Thread.currentThread().getContextClassLoader())
                    .getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(className + "." + fieldName, e);
        }
    }
}
