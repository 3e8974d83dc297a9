/*
 * RecyclerView adapter over orders with an optional trailing load-more row. The order rows come
 * from ListAdapter's diffed list; submitList passes a copy so a grown list still diffs. The extra
 * row is added by overriding getItemCount, and its view type is chosen by comparing a position
 * with the order count. Callers call setButtonVisible to show or hide the row and supply the click
 * callbacks.
 */
package co.tallato.purchase_history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import co.tallato.R
import co.tallato.helpers.ConfHelper
import co.tallato.sdk.model.common.Order

/**
 * The orders, newest first: date, total and status of each; a tap opens the order. While more
 * pages remain, a "load more" row closes the list.
 */
class OrderHistoryAdapter(
    private val confHelper: ConfHelper,
    private val onOrderClick: (Order) -> Unit,
    private val onLoadMore: () -> Unit
) : ListAdapter<Order, RecyclerView.ViewHolder>(OrderDiff()) {

    /**
     * Whether the trailing load-more row exists; it is counted in getItemCount.
     */
    private var buttonVisible = false

    fun setButtonVisible(visible: Boolean) {
        // Returning early skips a full rebind when nothing changes.
        if (buttonVisible == visible) return
        buttonVisible = visible
        // A full refresh redraws every row, orders included, not only the footer.
        notifyDataSetChanged()
    }

    /** Takes a copy: the screen keeps adding pages to the same list. */
    override fun submitList(list: List<Order>?) {
        // ListAdapter ignores a submit of the very list instance it already holds. Copying lets an
        // appended page produce a diff; null clears the list.
        super.submitList(list?.toList())
    }

    /**
     * With 20 orders and the button shown, the count is 21 and position 20 is the load-more row.
     */
    override fun getItemCount() = super.getItemCount() + if (buttonVisible) 1 else 0

    /**
     * super.getItemCount is the order count alone, so every position at or past it is LOAD_MORE.
     */
    override fun getItemViewType(position: Int) = if (position < super.getItemCount()) ORDER else LOAD_MORE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == ORDER) OrderHolder(inflater.inflate(R.layout.order_history_item, parent, false))
        else LoadMoreHolder(inflater.inflate(R.layout.order_history_load_more_item, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is OrderHolder -> {
                // Safe because only positions below the order count get an OrderHolder.
                val order = getItem(position)
                holder.date.text = OrderDates.display(order.timePurchased, confHelper)
                holder.total.text = confHelper.getConfigurationPurchaseOptionsCurrencySymbol(order.total)
                holder.status.text = order.status
                // Re-set on every bind so a recycled row opens the order it now shows.
                holder.itemView.setOnClickListener { onOrderClick(order) }
            }
            is LoadMoreHolder -> holder.button.setOnClickListener { onLoadMore() }
        }
    }

    class OrderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val date: TextView = itemView.findViewById(R.id.textViewOrderDate)
        val total: TextView = itemView.findViewById(R.id.textViewOrderTotal)
        val status: TextView = itemView.findViewById(R.id.textViewOrderStatus)
    }

    class LoadMoreHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val button: Button = itemView.findViewById(R.id.buttonLoadMore)
    }

    private class OrderDiff : DiffUtil.ItemCallback<Order>() {
        /**
         * Rows with the same uuid count as the same order, so changed contents rebind the row in
         * place instead of removing and inserting it.
         */
        override fun areItemsTheSame(oldItem: Order, newItem: Order) = oldItem.uuid == newItem.uuid
        override fun areContentsTheSame(oldItem: Order, newItem: Order) = oldItem == newItem
    }

    /**
     * View type values returned by getItemViewType and checked in onCreateViewHolder.
     */
    private companion object {
        const val ORDER = 0
        const val LOAD_MORE = 1
    }
}
