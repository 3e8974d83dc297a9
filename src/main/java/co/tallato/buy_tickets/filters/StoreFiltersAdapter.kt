/*
 * Flattens a list of FilterResult into rows: a header for each filter, followed by one row per
 * value. The user's selection is kept in appliedFilters, and the adapter's own methods keep one
 * value per filter. setResults rebuilds the rows from the server's answer and adopts any filter
 * the server marks applied. A tap on a value toggles it, reports the change to analytics when an
 * analytics adapter was given, and passes the whole selection to SelectionCallback. In the store,
 * that callback triggers a reload that ends in setResults again.
 */
package co.tallato.buy_tickets.filters

import android.app.Activity
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.domain.model.store.filter.FilterResult
import co.tallato.helpers.ConfHelper
import co.tallato.sdk.post_body.AppliedFilter

/**
 * The store's filters as a list: each filter's name, then its values. Tapping a value applies it
 * (or, when it is the value applied, takes it off) and hands the new selection to the callback.
 */
class StoreFiltersAdapter(
    private val activity: Activity,
    private val confHelper: ConfHelper,
    private val analyticsPlatformAdapter: AnalyticsPlatformAdapter?,
    private val selectionCallback: SelectionCallback
) : RecyclerView.Adapter<StoreFiltersAdapter.RowHolder>() {

    /**
     * The callback receives the adapter's own list, not a copy, so the list keeps changing with
     * later taps.
     */
    interface SelectionCallback {
        fun onFilterSelected(appliedFilters: MutableList<AppliedFilter>)
    }

    /** The filters applied, in the order they were chosen; an ArrayList, as the product list keeps it. */
    val appliedFilters: MutableList<AppliedFilter> = ArrayList()

    /**
     * Value rows carry their filter too, so a tap knows which filter's value to replace or clear.
     */
    private sealed class Row {
        class Header(val filter: FilterResult) : Row()
        class Value(val filter: FilterResult, val value: FilterResult.Value) : Row()
    }

    /**
     * Flat row list indexed by adapter position, rebuilt whole on each setResults.
     */
    private val rows = mutableListOf<Row>()

    init {
        CustomerMobileApp.component.inject(this)
    }

    fun setResults(results: List<FilterResult>) {
        // Only the rows are cleared. appliedFilters is kept, so the selection survives each
        // reload.
        rows.clear()
        for (filter in results) {
            rows.add(Row.Header(filter))
            // A filter whose values are null still gets its header, with no value rows under it.
            filter.values?.forEach { rows.add(Row.Value(filter, it)) }
            // A filter the server reports applied is part of the selection.
            filter.appliedFilters?.firstOrNull()?.let { applied ->
                if (appliedFilters.none { it.filterUuid == filter.uuid }) appliedFilters.add(applied)
            }
        }
        // The whole list is refreshed, since the number and order of rows can change.
        notifyDataSetChanged()
    }

    /** Applies the value for the filter, replacing any other value of the same filter. */
    fun setAppliedFilter(filter: FilterResult, appliedFilter: AppliedFilter) {
        // Removing before adding keeps one entry per filter uuid. Picking a second value of a
        // filter leaves only that value.
        appliedFilters.removeAll { it.filterUuid == filter.uuid }
        appliedFilters.add(appliedFilter)
        notifyDataSetChanged()
    }

    /**
     * Both item layouts share RowHolder, so each must contain textViewFilter or RowHolder's
     * construction fails.
     */
    override fun getItemViewType(position: Int) = if (rows[position] is Row.Header) HEADER else VALUE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val layout = if (viewType == HEADER) R.layout.store_filter_header_item else R.layout.store_filter_value_item
        return RowHolder(LayoutInflater.from(activity).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        when (val row = rows[position]) {
            is Row.Header -> {
                holder.text.text = row.filter.name
                holder.text.setTextColor(confHelper.getDataThemeAccentColor())
                // Headers take no taps.
                holder.itemView.setOnClickListener(null)
            }
            is Row.Value -> {
                val applied = isApplied(row.filter, row.value)
                holder.text.text = row.value.name
                // Applied values show bold and selected. Every other value is set back to normal
                // and unselected, because holders are reused across positions.
                holder.text.setTypeface(null, if (applied) Typeface.BOLD else Typeface.NORMAL)
                holder.text.isSelected = applied
                // Screen readers hear the filter name with the value, for example "Zone: 1".
                holder.itemView.contentDescription = "${row.filter.name}: ${row.value.name}"
                holder.itemView.setOnClickListener { onValueTapped(row.filter, row.value) }
            }
        }
    }

    override fun getItemCount() = rows.size

    /**
     * A value counts as applied only when both its filter uuid and its value uuid match the same
     * entry.
     */
    private fun isApplied(filter: FilterResult, value: FilterResult.Value) =
        appliedFilters.any { it.filterUuid == filter.uuid && it.filterValue == value.uuid }

    private fun onValueTapped(filter: FilterResult, value: FilterResult.Value) {
        // Tapping the applied value clears that filter entirely. Tapping any other value replaces
        // the filter's current one through setAppliedFilter.
        if (isApplied(filter, value)) {
            appliedFilters.removeAll { it.filterUuid == filter.uuid }
            notifyDataSetChanged()
        } else {
            // The entry is built from the tapped value and its filter: the value name (twice), the
            // filter uuid, the value uuid, the filter type and the filter name. The remaining two
            // arguments are empty.
            setAppliedFilter(filter, AppliedFilter("", value.name, filter.uuid, value.uuid, value.name, filter.type, filter.name, ""))
        }
        analyticsPlatformAdapter?.changeFilter()
        // This runs after the list is updated, so the callback sees the new selection. Analytics
        // is skipped when no adapter was given.
        selectionCallback.onFilterSelected(appliedFilters)
    }

    class RowHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val text: TextView = itemView.findViewById(R.id.textViewFilter)
    }

    private companion object {
        const val HEADER = 0
        const val VALUE = 1
    }
}
