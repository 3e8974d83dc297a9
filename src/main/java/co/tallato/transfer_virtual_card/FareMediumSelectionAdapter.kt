/*
 * Shows a fixed list of fare media in a RecyclerView, using one of two row layouts chosen once for
 * the whole adapter through itemType. getItemViewType returns that type for every row,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it from the list. A
 * tap on any row passes the fare medium at that row's adapter position to itemClickListener.
 */
package co.tallato.transfer_virtual_card

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import co.tallato.R
import co.tallato.domain.model.fare_medium.FareMedium
import co.tallato.helpers.ConfHelper

class FareMediumSelectionAdapter(
    private val virtualCardList: List<FareMedium>,
    private val confHelper: ConfHelper,
    private val itemType: Int = ITEM_TYPE_MINIMAL,
    val itemClickListener: (FareMedium) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val ITEM_TYPE_MINIMAL = 1
        const val ITEM_TYPE_DETAILED = 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_TYPE_MINIMAL -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.fare_medium_selection_item_row_minimal,
                    parent, false
                )
                MinimalViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.fare_medium_selection_item_row_detailed,
                    parent, false
                )
                DetailedViewHolder(view)
            }
        }
    }

    override fun getItemCount(): Int {
        return virtualCardList.size
    }

    /**
     * Every row gets the same type, so one adapter never mixes the two layouts.
     */
    override fun getItemViewType(position: Int): Int {
        return itemType
    }

    /**
     * The cast in the else branch holds because onCreateViewHolder creates only these two holder
     * types.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is MinimalViewHolder) {
            viewHolder.bind(virtualCardList[position])
        } else {
            (viewHolder as DetailedViewHolder).bind(virtualCardList[position])
        }
    }

    inner class MinimalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The listener is set once, when the holder is created. The item is looked up through
         * adapterPosition at click time, so a recycled holder reports the row it is showing now.
         */
        init {
            itemView.setOnClickListener {
                itemClickListener.invoke(virtualCardList[adapterPosition])
            }
        }

        fun bind(fareMedium: FareMedium) {
            val textView = itemView.findViewById<TextView>(R.id.fareMediumName)
            // Builds the nickname, a space and the id in parentheses; for example, nickname Work
            // with id 42 shows "Work (42)".
            val name = StringBuilder()
            name.append(fareMedium.nickname)
            name.append(" ")
            name.append("(${fareMedium.fareMediumId})")
            textView.text = name.toString()
        }
    }

    inner class DetailedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            itemView.setOnClickListener { itemClickListener.invoke(virtualCardList[adapterPosition]) }
        }

        fun bind(virtualCard: FareMedium) {
            val nickName = itemView.findViewById<TextView>(R.id.fareMediumName)
            nickName.text = virtualCard.nickname
            val fareMediumId = itemView.findViewById<TextView>(R.id.fareMediumID)
            fareMediumId.text = "#${virtualCard.fareMediumId}"

            val fareMediumAmountBalance = itemView.findViewById<TextView>(R.id.storedValue)
            // confHelper produces the balance text from storedValue.
            fareMediumAmountBalance.text = confHelper.getConfigurationPurchaseOptionsCurrencySymbol(virtualCard.storedValue)

            if (!virtualCard.fares.isNullOrEmpty()) {
                // Joins the fare names with the default comma-and-space separator and adds a
                // trailing space; for example, Day and Week give "Day, Week ".
                val passList = virtualCard.fares!!.joinToString(
                    postfix = " ",
                    transform = { "${it.name}" }
                )
                val passListText = itemView.findViewById<TextView>(R.id.passesListText)
                passListText.text = passList
            } else {
                // Null or empty fares show the no-passes message. Both branches set the text, so a
                // recycled row never keeps an earlier card's passes.
                val passListText = itemView.findViewById<TextView>(R.id.passesListText)
                passListText.text = itemView.context.getString(R.string.msg_no_passes_available)
            }
        }
    }
}
