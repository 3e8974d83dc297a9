/*
 * A stateless set of view, theme and system helpers, plus a group of calls that reach the
 * DorronoUtil class only by reflection and decide what to send from TallatoSDK state. Every
 * reflective call catches any exception and only prints the stack trace, so when that class is
 * absent these calls do nothing. regUserAndOrgForECUI and userUpdate both go through
 * registerUserAndOrg, which clears alerts before it registers. registerECUINotifications picks
 * between sending the device token and fetching notifications, based on an SDK flag.
 */
package co.tallato.widgets.util

import android.accessibilityservice.AccessibilityServiceInfo
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.provider.Settings
import android.text.Html
import android.text.Spanned
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.view.accessibility.AccessibilityManager
import co.tallato.sdk.TallatoSDK
import co.tallato.sdk.model.common.User

object Util {


    @JvmStatic
    fun dpToPx(dp: Double): Int {
        // Adding 0.5 before toInt truncates makes this round to the nearest pixel for positive
        // input, e.g. 1.5 dp at density 3.0 gives 4.5 + 0.5 = 5.0, so 5 px.
        return (dp * Resources.getSystem().displayMetrics.density + 0.5).toInt()
    }


    interface LayoutDoneListener<V : View> {
        fun onLayoutFinished(view: V)
    }


    @JvmStatic
    fun <V : View> registerForLayout(view: V?, cb: LayoutDoneListener<V>) {
        // The view must be non-null, because !! throws on null before any listener is added.
        val vto = view!!.viewTreeObserver
        // If the observer is no longer alive, no listener is added and the callback never runs.
        if (vto.isAlive) {
            vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                @SuppressWarnings("deprecation")
                override fun onGlobalLayout() {
                    // Removing the listener first makes the callback fire once, on the first
                    // layout pass only. It removes from the view's current observer, because the
                    // one captured above may have been replaced since.
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    cb.onLayoutFinished(view)
                }
            })
        }
    }

    fun fromHtml(source: String?): Spanned {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Flag 0 is the legacy parsing mode, so both branches parse the same way on old and
            // new API levels.
            Html.fromHtml(source, 0)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(source)
        }
    }

    @JvmStatic
    fun getActionBarHeight(context: Context): Int {
        val result: Int = calculateActionBarHeight(context)
        return result
    }


    private fun calculateActionBarHeight(context: Context): Int {
        val tv = TypedValue()
        // resolveRefs is true, so a theme attribute that points to a dimension resource is
        // followed to its value before it is converted to pixels with the current display metrics.
        return if (context.theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            TypedValue.complexToDimensionPixelSize(
                tv.data,
                context.resources.displayMetrics
            )
        } else 56 // default height when the theme defines no action bar size

    }


    /**
     * Returns the stored brightness setting as it is, or 0.5f when the activity is null or the
     * setting is missing.
     */
    fun getSystemBrightness(activity: Activity?): Float {
        return if (activity != null) {
            try {
                // This return leaves the function directly, so the 0.5f below is reached only
                // after SettingNotFoundException.
                return Settings.System.getFloat(
                    activity.contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS
                )
            } catch (e: Settings.SettingNotFoundException) {
            }
            0.5f
        } else { 0.5f }
    }

    @JvmStatic
    fun isTalkBackAccessibilityEnabled(context: Context?): Boolean {
        val mAccessibilityManager = context?.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager ?: return false
        // The safe cast and the elvis operator turn a null context, or a missing service, into
        // false. Otherwise the result is true only when accessibility is on and at least one
        // enabled service gives spoken feedback.
        return mAccessibilityManager.isEnabled && mAccessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN).size > 0
    }


    @JvmStatic
    fun sendTokenToECUI(context: Context?, refreshedToken: String?) {
        try {
            // DorronoUtil is looked up by name, so there is no compile-time dependency on it. If
            // the class or method is absent, or the call throws, only a stack trace is printed.
            val dorronoUtilClass = Class.forName("co.tallato.dorrono.DorronoUtil")
            val dorronoUtilMethod = dorronoUtilClass.getMethod("sendDeviceTokenToElert", Context::class.java,String::class.java)
            dorronoUtilMethod.invoke(null, context,refreshedToken)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    private fun registerUserAndOrg(
        context: Application?,
        email: String?,
        firstName: String?,
        lastName: String?,
        phone: String?,
        uuid: String?,
        isOnlyUserUpdate: Boolean
    ) {
     try {
         // Alerts are cleared before the registration lookup, so they are gone even if the lookup
         // or the call below fails.
         invokeECUIUtilMethod("clearAlerts", context?.applicationContext, null)
         val dorronoUtilClass = Class.forName("co.tallato.dorrono.DorronoUtil")
         val dorronoUtilMethod = dorronoUtilClass.getMethod(
             "registerECUIOrg",
             Application::class.java,
             String::class.java,
             String::class.java,
             String::class.java,
             String::class.java,
             String::class.java,
             Boolean::class.javaPrimitiveType
         )
         dorronoUtilMethod.invoke(null, context, email, firstName, lastName, phone, uuid, isOnlyUserUpdate)
     } catch (e: Exception) {
         e.printStackTrace()
     }

    }

    @JvmStatic
    fun regUserAndOrgForECUI(application: Application) {
        // Registration runs only while logged in and not yet registered. If getUserInfo throws,
        // user stays null and nothing is sent.
        if (!TallatoSDK.SDKUtility.isClientAndOrgRegisteredForDorrono() && TallatoSDK.isLoggedIn()) {
            var user: User? = null
            try {
                user = TallatoSDK.SDKUtility.getUserInfo()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (user != null)
                registerUserAndOrg(application, user.email, user.firstName, user.lastName, user.mobile, user.uuid, isOnlyUserUpdate = false)
        }
    }


    @JvmStatic
    fun registerECUINotifications(context: Context?) {
        // Until the token is marked as sent, only the token goes out; after that, each call
        // fetches notifications instead.
        if (!TallatoSDK.SDKUtility.isDeviceTokenSentToDorrono()) {
            sendTokenToECUI(context, TallatoSDK.SDKUtility.getDeviceToken())
        } else {
            invokeECUIUtilMethod("fetchECUINotifications", context, null)
        }
    }

    @JvmStatic
    fun getResId(resName: String, c: Class<*>): Int {
        try {
            val idField = c.getDeclaredField(resName)
            // For a static field the argument to getInt is ignored. A missing or non-int field
            // ends in the catch and gives -1.
            return idField.getInt(idField)
        } catch (e: Exception) {
            e.printStackTrace()
            return -1
        }
    }


    @JvmStatic
    fun invokeECUIUtilMethod(methodName: String, context: Context?, activity: Activity?) {
        try {
            val dorronoUtilClass = Class.forName("co.tallato.dorrono.DorronoUtil")
            // Only these three names are dispatched; any other name loads the class and then does
            // nothing. The first two pass the context and the third passes the activity, each as
            // the only argument.
            when (methodName) {
                "clearAlerts" -> {
                    val dorronoUtilMethod = dorronoUtilClass.getMethod(methodName, Context::class.java)
                    dorronoUtilMethod.invoke(null, context)
                }
                "fetchECUINotifications" -> {
                    val dorronoUtilMethod = dorronoUtilClass.getMethod(methodName, Context::class.java)
                    dorronoUtilMethod.invoke(null, context)
                }
                "showCallPromptDialog" -> {
                    val dorronoUtilMethod = dorronoUtilClass.getMethod(methodName, Activity::class.java)
                    dorronoUtilMethod.invoke(null, activity)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun getClass(className: String): Class<*>? {
        return try {
            // For the ECUISDK name, the value of its static MessageListClass field is returned,
            // not ECUISDK itself. Unknown names and any lookup failure give null.
            when (className) {
                "com.dorrono.ecsdk.ui.ECUISDK" -> {
                    val c = Class.forName("com.dorrono.ecsdk.ui.ECUISDK")
                    c.getField("MessageListClass").get(null) as Class<*>
                }
                "co.tallato.dorrono.DorronoReportActivity" -> {
                    Class.forName("co.tallato.dorrono.DorronoReportActivity")
                }
                else -> null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @JvmStatic
    fun userUpdate(application : Application?,user: User?){
        // A null user does nothing; otherwise the same registration runs with isOnlyUserUpdate set
        // to true.
        user?.let { registerUserAndOrg(application, user.email, user.firstName, user.lastName, user.mobile, user.uuid, isOnlyUserUpdate = true) }
    }

    @JvmStatic
    fun getOrgs(application:Application,activity: Activity?,launchReport:Boolean) {
        try {
            val dorronoUtilClass = Class.forName("co.tallato.dorrono.DorronoUtil")
            val dorronoUtilMethod = dorronoUtilClass.getMethod("getOrg", Application::class.java, Activity::class.java,Boolean::class.java)
            dorronoUtilMethod.invoke(null, application,activity,launchReport)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    @JvmStatic
    fun mapValueFromRangeToRange(
        value: Double, //value
        fromLow: Double, //inRangeLow
        fromHigh: Double, //inRangeHigh
        toLow: Double, //outRangeLow
        toHigh: Double //outRangeHigh
    ): Double {
        // Linear mapping with no clamping: 5 in 0..10 mapped to 100..200 gives 0.5 × 100 + 100 =
        // 150, and 15 gives 250. Equal fromLow and fromHigh divide by zero and give an infinite or
        // NaN result.
        return (value - fromLow) / (fromHigh - fromLow) * (toHigh - toLow) + toLow
    }

    @JvmStatic
    fun navigationDrawerWidth(actionBarHeight : Int) = actionBarHeight * 5


}
