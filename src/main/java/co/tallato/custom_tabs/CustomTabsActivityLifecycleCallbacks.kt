package co.tallato.custom_tabs

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.os.Bundle
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection

/**
 * Keeps the browser's Custom Tabs service bound (and warmed up) while the app has activities, so
 * the web pages the app opens in a Custom Tab show quickly. Nothing happens on a device without a
 * browser that offers Custom Tabs.
 */
class CustomTabsActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    private var activities = 0
    private var connection: CustomTabsServiceConnection? = null

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities++
        if (connection != null) return
        val browser = CustomTabsClient.getPackageName(activity, null) ?: return
        val appContext = activity.applicationContext
        val serviceConnection = object : CustomTabsServiceConnection() {
            override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
                client.warmup(0)
            }

            override fun onServiceDisconnected(name: ComponentName) {
                appContext.unbindService(this)
                connection = null
            }
        }
        if (CustomTabsClient.bindCustomTabsService(activity.applicationContext, browser, serviceConnection)) {
            connection = serviceConnection
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities--
        if (activities == 0) {
            connection?.let { activity.applicationContext.unbindService(it) }
            connection = null
        }
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
