/*
 * Binds each TicketStorageData row through data binding, giving every row the same handler and
 * confHelper. setItems replaces the whole list and redraws all rows, and a null list counts as
 * empty. The target passed in is kept public for callers to read.
 */
package co.tallato.ticket_storage

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.tallato.base.BaseHandler
import co.tallato.databinding.TicketStorageItemViewBinding
import co.tallato.helpers.ConfHelper
import co.tallato.sdk.model.ticket_storage.TicketStorageData
import co.tallato.sdk.model.ticket_storage.TicketStorageTargetType

/**
 * The passes kept in one place (this phone, or the cloud); a tap on a pass's icon moves it to
 * target (through handler).
 */
class TicketStorageAdapter(
    private val confHelper: ConfHelper,
    val target: TicketStorageTargetType,
    private val handler: BaseHandler<TicketStorageData>
) : RecyclerView.Adapter<TicketStorageAdapter.ViewHolder>() {

    private var items: List<TicketStorageData> = emptyList()

    fun setItems(items: List<TicketStorageData>?) {
        this.items = items.orEmpty()
        // The whole list changes at once, so every row is rebound.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(TicketStorageItemViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.data = items[position]
        holder.binding.handler = handler
        holder.binding.confHelper = confHelper
        // Applies the new values at once, so a recycled row does not show the previous pass for a
        // frame.
        holder.binding.executePendingBindings()
    }

    class ViewHolder(val binding: TicketStorageItemViewBinding) : RecyclerView.ViewHolder(binding.root)
}
