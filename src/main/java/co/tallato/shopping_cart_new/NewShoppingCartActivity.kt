/*
 * Shows the shopping cart screen under a toolbar and decides where Back leads. onCreate reads the
 * "fromHacon" extra. When that extra is true, Back starts HaconActivity as a fresh task instead of
 * finishing this screen. The menu provider passed to HaconActivity is built through classes looked
 * up by name at run time rather than referenced directly.
 */
package co.tallato.shopping_cart_new

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

import co.tallato.R
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.base.ToolbarActivity
import co.tallato.helpers.ConfHelper
import co.tallato.widgets.dynamicmenu.MenuClickManager
import co.tallato.widgets.util.Util

class NewShoppingCartActivity : ToolbarActivity() {

    /**
     * Set once in onCreate from the launching intent, and false when the extra is absent.
     */
    private var isFromHacon: Boolean = false

    override fun getLayoutRes(): Int = R.layout.activity_new_shopping_cart

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.screen_title_shopping_cart))
        isFromHacon = intent.getBooleanExtra("fromHacon", false)
    }

    override fun onBackPressed() {
        if (isFromHacon) {
            startHaconTripPlannerScreen()
        } else {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun startHaconActivity(intent: Intent) {
        // Clearing the current task and starting a new one makes the Hacon screen the root of the
        // task, so the cart does not stay behind it on the back stack.
        intent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK or
                    Intent.FLAG_ACTIVITY_NEW_TASK
        startActivityForResult(intent, 110)
    }

    private fun startHaconTripPlannerScreen() {
        val i = Intent()
        try {
            // Both classes are looked up by name. If either is missing or any reflective call
            // fails, the exception is only printed, and Back then does nothing on this screen.
            val haconActivityClazz: Class<*> =
                Class.forName("co.tallato.hacon.HaconActivity")
            i.setClass(this@NewShoppingCartActivity, haconActivityClazz)
            val clazz = Class.forName("co.tallato.hacon.MenuProvider")
            val method =
                clazz.getMethod(
                    "getInstance",
                    *arrayOf(
                        Int::class.javaObjectType, ConfHelper::class.java,
                        MenuClickManager::class.java,
                        AnalyticsPlatformAdapter::class.java
                    )
                )

            // getInstance is static, hence the null receiver. Its width argument is derived from
            // the action bar height, and this activity is passed as the MenuClickManager.
            val mMenuProvider = clazz.cast(
                method.invoke(
                    null,
                    Util.navigationDrawerWidth(Util.getActionBarHeight(this)),
                    confHelper,
                    this,
                    analyticsPlatformAdapter
                )
            )

            // The provider must be Parcelable to travel as an intent extra. If it is not, the cast
            // throws and the catch below handles it.
            i.putExtra("de.talnolor.app.menu.drawer", mMenuProvider as Parcelable)
            i.action = "de.talnolor.android.ACTION_SHOW_CONNECTION"
            startHaconActivity(i)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}
