/*
 * Binds a fixed list of fares to RecyclerView rows inflated from the fare_item layout. Each row
 * shows the fare name and, when the server expiration converts to a calendar, an expiration line
 * formatted with the configured display date format. Active fares also show the active marker and
 * use a different string resource than inactive fares. The row count is the list size, so changing
 * the fares needs a new adapter.
 */
package co.tallato.manage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.tallato.R
import co.tallato.data.util.Utils
import co.tallato.domain.model.fare_medium.fares.Fare
import co.tallato.helpers.ConfHelper
import co.tallato.use_tickets.UseTicketsAccessibility

import java.text.ParseException

import kotlinx.android.synthetic.main.fare_item.view.*

class FaresAdapter(
    private val confHelper: ConfHelper,
    private val fares: List<Fare>): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.fare_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return fares.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val fare = fares[position]
        holder.itemView.apply {
            fareTitle.text = fare.name
            // Both optional views are hidden first because rows are recycled; without this reset,
            // a fare with no usable expiration could keep the previous fare's visible line and
            // marker.
            fareExpiration.visibility = View.GONE
            fareActive.visibility = View.GONE
            try {
                val expirationCalendar = Utils.convertToCalendarFormServer(fare.expiration)
                expirationCalendar?.apply {
                    fareExpiration.visibility = View.VISIBLE
                    if (fare.isActive) {
                        fareExpiration.text = String.format(context.getString(R.string.available_passes_fares_expiration), confHelper.dateDisplayFormat.format(time))
                        fareActive.visibility = View.VISIBLE
                    } else {
                        fareActive.visibility = View.GONE
                        fareExpiration.text = String.format(context.getString(R.string.available_passes_fares_active_until), confHelper.dateDisplayFormat.format(time))
                    }
                }
            } catch (exception: ParseException) {
                // On a ParseException both views stay hidden from the reset above, while the name
                // still shows and the accessibility call below still runs.
                exception.printStackTrace()
            }

            UseTicketsAccessibility.announceAccessibilityWithoutDoubleTapHint(fareItemLinearLayout)
        }
    }

    class ViewHolder(view: View): RecyclerView.ViewHolder(view)
}
