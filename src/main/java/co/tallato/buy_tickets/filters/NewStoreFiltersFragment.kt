/*
 * Shows the store's filter list and reloads it each time the selection changes. The adapter owns
 * the current selection (appliedFilters). Each tap reaches onFilterSelected, which asks the view
 * model for filters narrowed by that selection. The view model's filtersLiveData then feeds the
 * answer back into the adapter. displayStatus drives the loading panel, and showProducts stacks
 * the product list over this screen with a copy of the selection.
 */
package co.tallato.buy_tickets.filters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.Observer
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.base.BaseMvvmFragment
import co.tallato.buy_tickets.BuyTicketsActivityFragment
import co.tallato.sdk.post_body.AppliedFilter
import co.tallato.widgets.LinearRecyclerView
import co.tallato.widgets.emptystateview.EmptyStateLayout
import co.tallato.widgets.util.getViewModel

/**
 * The store's filters on one screen: every filter with its values, narrowed as values are picked;
 * "Show products" opens the products for the values picked so far, in the store's container.
 */
class NewStoreFiltersFragment : BaseMvvmFragment(), StoreFiltersAdapter.SelectionCallback {

    private lateinit var viewModel: StoreFiltersViewModel
    private lateinit var adapter: StoreFiltersAdapter

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_new_store_filter, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onOnline and onFilterSelected read these lateinit properties, so they depend on
        // onViewCreated having run first.
        viewModel = getViewModel(CustomerMobileApp.appComponent.storeFiltersViewModel)
        // No analytics adapter is passed, so taps on this screen report no filter change.
        adapter = StoreFiltersAdapter(lifecycleActivity!!, confHelper, null, this)
        view.findViewById<LinearRecyclerView>(R.id.recyclerView).adapter = adapter
        view.findViewById<Button>(R.id.buttonShowProducts).setOnClickListener { showProducts() }
        val emptyStateLayout = view.findViewById<EmptyStateLayout>(R.id.emptyStateLayout)
        viewModel.displayStatus.observe(viewLifecycleOwner, Observer {
            // Only FETCHING_FILTERS shows the loading panel. Both FILTERS_FETCHED and ERROR show
            // the content, and errors arrive separately through errorLiveData.
            if (it == StoreFiltersViewModel.DisplayState.FETCHING_FILTERS) emptyStateLayout.showLoading(R.drawable.box_material, R.string.loading)
            else emptyStateLayout.showContent()
        })
        viewModel.errorLiveData.observe(viewLifecycleOwner, Observer { it?.let { error -> handleError(error) } })
        viewModel.filtersLiveData.observe(viewLifecycleOwner, Observer { it?.let { results -> adapter.setResults(results) } })
    }

    override fun onOnline() {
        // Reloads with whatever is already selected, so coming back online keeps the selection.
        // The fareMediumId extra, when present, is passed along, and the view model drops it if it
        // is empty.
        viewModel.loadFilters(adapter.appliedFilters, lifecycleActivity?.intent?.getStringExtra("fareMediumId"))
    }

    override fun onFilterSelected(appliedFilters: MutableList<AppliedFilter>) {
        // The adapter passes its own list. The view model copies it before building the search, so
        // later taps don't change a request already sent.
        viewModel.loadFilters(appliedFilters, lifecycleActivity?.intent?.getStringExtra("fareMediumId"))
    }

    private fun showProducts() {
        // For example, value names Adult and Local give the title "Adult > Local". Entries without
        // a value name are left out.
        val title = adapter.appliedFilters.mapNotNull { it.valueName }.joinToString(" > ")
        // Using hide plus add (not replace) keeps this fragment and its selection alive
        // underneath, and the back-stack entry brings it back on Back. The selection is copied
        // into a new ArrayList, so the product list does not share the adapter's list.
        requireFragmentManager().beginTransaction()
            .hide(this)
            .add(R.id.fragmentContainer, BuyTicketsActivityFragment.newInstance(ArrayList(adapter.appliedFilters), title))
            .addToBackStack(null)
            .commit()
    }
}
