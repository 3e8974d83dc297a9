/*
 * Lists the card actions of one tab. Hidden menu items are dropped both when the adapter is built
 * and when updateMenuItem replaces the list. Each bound row gets the item's title in the
 * configured text color and its icon resolved through ConfHelper and tinted with the accent color.
 * Its click passes the item's screen and title to ItemClickCallback.
 */
package co.tallato.manage

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.tallato.R
import co.tallato.helpers.ConfHelper
import co.tallato.sdk.model.menu.MenuItem

/**
 * The card actions of one tab (block the card, see its history, ...): the visible menu items,
 * each with its icon and title; a tap opens the item's screen for the selected card.
 */
class FareMediumCardDetailsAdapter(
    private val confHelper: ConfHelper,
    private val itemClickCallback: ItemClickCallback,
    menuItems: List<MenuItem>
) : CardDetailsAdapter<FareMediumCardDetailsAdapter.ViewHolder>() {

    /** Opens the card action screen fareType ("block_unblock_card", "card_history", ...). */
    interface ItemClickCallback {
        fun showScreen(fareType: String?, title: String?)
    }

    /**
     * Only visible items are kept, so adapter positions index this filtered list, not menuItems.
     */
    private var items: List<MenuItem> = menuItems.filterNot { it.shouldHide }

    fun updateMenuItem(menuItems: List<MenuItem>) {
        items = menuItems.filterNot { it.shouldHide }
        // All rows are redrawn after the list is replaced.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.card_action_item, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        holder.title.setTextColor(confHelper.collectionThemePrimaryTextColor)
        // A missing icon, or one that ConfHelper resolves to 0, clears the image, so a recycled
        // row does not keep the previous item's icon.
        val icon = item.icon?.let { confHelper.getDrawableRes(it) } ?: 0
        if (icon != 0) holder.icon.setImageResource(icon) else holder.icon.setImageDrawable(null)
        holder.icon.imageTintList = ColorStateList.valueOf(confHelper.backgroundThemeAccentColor)
        // An item with no action sends a null screen to the callback.
        holder.itemView.setOnClickListener { itemClickCallback.showScreen(item.action?.screen, item.title) }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.cardActionIcon)
        val title: TextView = itemView.findViewById(R.id.cardActionTitle)
    }
}
