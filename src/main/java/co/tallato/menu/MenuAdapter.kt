/*
 * Flattens configured menu groups into one RecyclerView list of header rows and entry rows, and
 * routes taps on entries. setMenuGroups turns each group into its title followed by its entries,
 * and getItemViewType tells the two kinds apart by their type. The two holders bind titles and
 * entries with theme colours from the injected ConfHelper. A tap goes to open, which picks an
 * activity and passes the entry, click manager, ConfHelper, analytics adapter and current online
 * state to MenuRouter. Injection runs in init, so both lateinit fields are set before any row
 * binds.
 */
package co.tallato.menu

import android.app.Activity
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
 * A configured menu by groups: each group's title, then its entries. A tap is offered to the
 * screen (MenuClickManager) first, then opened by [MenuRouter].
 */
class MenuAdapter(private val context: Context, private val menuClickManager: MenuClickManager) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @Inject
    lateinit var confHelper: ConfHelper

    @Inject
    lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter

    /** Group titles (String) and entries (MenuItem), in order. */
    private val rows = mutableListOf<Any>()

    init {
        CustomerMobileApp.component.inject(this)
    }

    /**
     * Replaces every row. A null list adds nothing, and a group's null title or null entries are
     * skipped. For example, a group titled "Info" with two entries becomes three rows, and an
     * untitled group with two entries becomes two rows.
     */
    fun setMenuGroups(menuGroups: List<MenuGroup>?) {
        rows.clear()
        menuGroups?.forEach { group ->
            group.title?.let { rows.add(it) }
            group.menuItems?.let { rows.addAll(it) }
        }
        // A full refresh is needed because the row list is rebuilt rather than edited in place.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = rows.size

    /**
     * Any row that is not a MenuItem counts as a header, and onBindViewHolder then casts it to
     * String. Only Strings and MenuItems may therefore go into rows.
     */
    override fun getItemViewType(position: Int): Int = if (rows[position] is MenuItem) ITEM else HEADER

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == ITEM) {
            ItemViewHolder(inflater.inflate(R.layout.navigation_menu_item, parent, false))
        } else {
            HeaderViewHolder(inflater.inflate(R.layout.menu_group_header, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> holder.bind(rows[position] as String)
            is ItemViewHolder -> holder.bind(rows[position] as MenuItem)
        }
    }

    private fun open(item: MenuItem) {
        // The click manager's activity is tried first, then the adapter's own context if it is an
        // Activity. If neither is available, the tap does nothing.
        val activity = menuClickManager.getAttachedActivity() ?: context as? Activity ?: return
        // isOnline is read at tap time, so the router receives the connection state of that
        // moment.
        MenuRouter.open(activity, item, menuClickManager, confHelper, analyticsPlatformAdapter, context.isOnline())
    }

    private inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val title: TextView = view.findViewById(R.id.menu_group_title)

        fun bind(text: String) {
            title.text = text
            title.setTextColor(confHelper.getBackgroundThemeAccentColor())
        }
    }

    private inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val icon: ImageView = view.findViewById(R.id.navigation_item_icon)
        private val title: TextView = view.findViewById(R.id.navigation_item_title)

        fun bind(item: MenuItem) {
            title.text = item.title
            title.setTextColor(confHelper.getBackgroundThemePrimaryTextColor())
            // The built-in drawable table is tried first, and -1 from it means not found. In that
            // case the configuration's drawable for the icon name is used, and a null icon name
            // gives 0.
            var iconRes = MenuItemDrawableLoader.getDrawableIdRes(item.icon)
            if (iconRes == -1) iconRes = item.icon?.let { confHelper.getDrawableRes(it) } ?: 0
            // A value of 0 means there is no icon. The view is then made INVISIBLE rather than
            // GONE, so it keeps its space in the row.
            if (iconRes != 0) {
                icon.setImageResource(iconRes)
                icon.setColorFilter(confHelper.getBackgroundThemePrimaryTextColor())
                icon.visibility = View.VISIBLE
            } else {
                icon.visibility = View.INVISIBLE
            }
            // The listener is set again on every bind, so a recycled row opens the entry it
            // currently shows.
            itemView.setOnClickListener { open(item) }
        }
    }

    private companion object {
        const val HEADER = 0
        const val ITEM = 1
    }
}
