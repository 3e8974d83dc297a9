/*
 * Flattens the settings menu groups into one list of rows, with group titles as String and entries
 * as MenuItem, and renders them as two view types. setMenuGroups rebuilds that list and refreshes
 * the whole adapter, and binding colours text and icons from the configuration helper. A tap is
 * routed by the entry's action screen. Sign-out and sign-in go to the MenuClickManager, and
 * sign-in also opens the sign-in flow. Account screens from SettingsMenuRouter start directly
 * unless the manager takes the tap, and every other entry goes through MenuRouter.
 */
package co.tallato.settings.menu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.base.MenuRouter
import co.tallato.helpers.ConfHelper
import co.tallato.sdk.model.menu.MenuGroup
import co.tallato.sdk.model.menu.MenuItem
import co.tallato.widgets.dynamicmenu.MenuClickManager
import co.tallato.widgets.dynamicmenu.MenuItemDrawableLoader
import co.tallato.widgets.util.isOnline
import javax.inject.Inject

/**
 * The settings menu: each group's title, then its entries (hidden ones left out). A tap signs in
 * or out, or opens what the entry names once the screen (MenuClickManager) lets it.
 */
class SettingsMenuAdapter(private val context: Context, private val menuClickManager: MenuClickManager) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @Inject
    lateinit var confHelper: ConfHelper

    @Inject
    lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter

    /** Group titles (String) and entries (MenuItem), in order. */
    private val rows = mutableListOf<Any>()

    /**
     * Injection runs in the constructor, so confHelper and analyticsPlatformAdapter are set before
     * the first bind.
     */
    init {
        CustomerMobileApp.component.inject(this)
    }

    fun setMenuGroups(menuGroups: List<MenuGroup>?) {
        rows.clear()
        // A group whose entries are all hidden drops out entirely, title included, and a group
        // with a null title adds entries with no header. For example, "Account" with one visible
        // entry of three gives two rows: the title, then that entry.
        menuGroups.orEmpty().forEach { group ->
            val items = group.menuItems.orEmpty().filterNot { it.shouldHide }
            if (items.isNotEmpty()) {
                group.title?.let { rows.add(it) }
                rows.addAll(items)
            }
        }
        // The whole list has been replaced, so a full refresh is used instead of item-level
        // notifications.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = rows.size

    /**
     * Every non-MenuItem row is treated as a header; onBindViewHolder relies on this when it casts
     * those rows to String.
     */
    override fun getItemViewType(position: Int): Int = if (rows[position] is MenuItem) TYPE_ITEM else TYPE_HEADER

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_ITEM) ItemViewHolder(inflater.inflate(R.layout.settings_menu_item, parent, false))
        else HeaderViewHolder(inflater.inflate(R.layout.settings_menu_header, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> {
                holder.title.text = rows[position] as String
                holder.title.setTextColor(confHelper.getBackgroundThemeSecondaryTextColor())
            }
            is ItemViewHolder -> {
                val item = rows[position] as MenuItem
                holder.title.text = item.title
                holder.title.setTextColor(confHelper.getCollectionThemePrimaryTextColor())
                val icon = MenuItemDrawableLoader.getDrawableIdRes(item.icon)
                // -1 means the loader has no drawable for the icon name. Clearing the image stops
                // a recycled row from keeping the previous entry's icon.
                if (icon != -1) holder.icon.setImageResource(icon) else holder.icon.setImageDrawable(null)
                holder.icon.setColorFilter(confHelper.getCollectionThemeAccentColor())
                // The listener is set again on every bind, so a recycled row acts on its current
                // entry.
                holder.itemView.setOnClickListener { onItemClicked(item) }
            }
        }
    }

    private fun onItemClicked(item: MenuItem) {
        // With no attached activity the tap is ignored, since every branch below needs one.
        val activity = menuClickManager.getAttachedActivity() ?: return
        when (item.action?.screen) {
            SettingsMenuRouter.LOGOUT -> menuClickManager.onLogOutInitiated()
            SettingsMenuRouter.LOGIN -> {
                menuClickManager.onLogInInitiated()
                MenuRouter.signIn(activity, confHelper)
            }
            else -> {
                // Sign-in and sign-out were handled above and never reach here. A null result
                // means the entry belongs to the app's general router.
                val accountScreen = SettingsMenuRouter.accountScreen(activity, item)
                if (accountScreen == null) {
                    MenuRouter.open(activity, item, menuClickManager, confHelper, analyticsPlatformAdapter, activity.isOnline())
                } else if (!menuClickManager.onMenuItemClicked(item)) {
                    activity.startActivity(accountScreen)
                }
            }
        }
    }

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.settingsMenuGroupTitle)
    }

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.settingsMenuItemIcon)
        val title: TextView = view.findViewById(R.id.settingsMenuItemTitle)
    }

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_ITEM = 1
    }
}
