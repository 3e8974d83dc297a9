package co.tallato;

import java.lang.reflect.Field;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Each test runs as on a freshly installed phone: the app's database singletons outlive a test's
 * application in the shared JVM, so they are dropped before the next test sets up its own.
 */
public class FreshInstall implements TestEnvironmentLifecyclePlugin {

    private static final String[] SINGLETONS = {
            "co.tallato.sdk.UserDaiuDatabase", "co.tallato.sdk.PassCacheDatabaseManager",
            "co.tallato.sdk.PrivateKeyDatabaseManager", "co.tallato.sdk.PassUseDatabase",
            "co.tallato.sdk.remote_config.db.RemoteConfigDatabase", "com.dorrono.ecsdk.ui.database.ECDatabaseHelper"};

    @Override
    public void onSetupApplicationState() {
        for (String name : SINGLETONS) {
            try {
                Field instance = Class.forName(name, true, Thread.currentThread().getContextClassLoader())
                        .getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(name, e);
            }
        }
    }
}
