package co.tallato.widgets.dynamicmenu

import android.app.Activity
import co.tallato.sdk.model.menu.MenuItem

/**
 * The screen that hosts a configured menu: it may take over item taps and tells the menu how to
 * open what an item names.
 */
interface MenuClickManager {

    /** @return true if the screen handled the tap itself and the menu must do nothing more */
    fun onMenuItemClicked(item: MenuItem): Boolean

    /** @return true if screens opened from the menu start a new task stack */
    fun shouldUseTaskStack(): Boolean

    fun onLogOutInitiated()

    fun onLogInInitiated()

    /** @return true if the screen handled a web item that needs a connection the device lacks */
    fun onWebViewItemRequiresConnection(): Boolean

    fun onActionSheetClicked(actionSheetType: String?)

    fun getAttachedActivity(): Activity?
}
