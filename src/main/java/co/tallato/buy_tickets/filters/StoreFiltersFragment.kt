/*
 * Shows the ticket store's filter choices and hands off to the product list once filtering is
 * settled. onCreate reads the fare medium and GTFS stop and category extras from the host
 * activity's intent. When the fragment goes online, it either jumps straight to products (both
 * stops present) or asks the view model to load filters for the current appliedFilters. Loaded
 * results come back through LiveData observers into setFilterResult, which either shows them,
 * auto-applies a service-level value and reloads, or navigates. The adapter reports selections
 * through SelectionCallback; each one replaces appliedFilters and triggers another load, and that
 * list is what the products fragment finally receives.
 */
package co.tallato.buy_tickets.filters

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.lifecycle.Observer
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.base.BaseMvvmFragment
import co.tallato.buy_tickets.BuyTicketsActivity
import co.tallato.buy_tickets.BuyTicketsActivityFragment
import co.tallato.domain.model.store.filter.FilterResult
import co.tallato.sdk.post_body.AppliedFilter
import co.tallato.widgets.LinearRecyclerView
import co.tallato.widgets.emptystateview.EmptyStateLayout
import co.tallato.widgets.util.getViewModel
import javax.inject.Inject

class StoreFiltersFragment : BaseMvvmFragment(), StoreFiltersAdapter.SelectionCallback {

    @Inject
    lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter
    /**
     * Reused breadcrumb text of applied values joined with " > "; buildFilterValues clears and
     * refills it, and both navigation methods read it as the products title.
     */
    private val builder = StringBuilder()
    /**
     * Latest non-null result list from the view model; buildFilterValues reads its applied
     * filters.
     */
    private var filterResults: List<FilterResult> = ArrayList()
    /**
     * Sent with every filter load and passed to the products fragment; onFilterSelected replaces
     * the whole list with the adapter's list.
     */
    private var appliedFilters = mutableListOf<AppliedFilter>()
    lateinit var viewModel: StoreFiltersViewModel
    private lateinit var adapter: StoreFiltersAdapter
    private var fareMediaId: String? = null
    private var gtfsOrigin: String? = null
    private var gtfsDestination: String? = null
    private var gtfsCategory: String?  = null
    private var serviceLevel: String? = null
    private var serviceLevelName: String? = null

    /**
     * True only when both productUUID and fareId on the host BuyTicketsActivity are empty; a null
     * activity throws at the !! dereference.
     */
    private val isUUIDEmpty: Boolean
        get() {
            val activity = lifecycleActivity as BuyTicketsActivity?
            return if (TextUtils.isEmpty(activity!!.productUUID)
                    && TextUtils.isEmpty(activity.fareId)) {
                true
            } else false

        }

    /**
     * True when the host activity has no repurchase-pass product UUID; a null activity throws at
     * the !! dereference.
     */
    private val isPassRepurchaseUUIDEmpty: Boolean
        get() {

            val activity = lifecycleActivity as BuyTicketsActivity?
            return if (TextUtils.isEmpty(activity!!.productUUIDOfRepurchasePass)) {
                true
            } else false

        }

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retaining the instance keeps fields such as appliedFilters and the intent extras across
        // configuration changes.
        retainInstance = true
        setHasOptionsMenu(true)

        val activity = lifecycleActivity
        activity?.intent?.apply {
            fareMediaId = getStringExtra("fareMediumId")
            gtfsOrigin = getStringExtra("gtfs_origin_stop_id")
            gtfsDestination = getStringExtra("gtfs_destination_stop_id")
            gtfsCategory =  getStringExtra("categoryName")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_store_filter, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = getViewModel(CustomerMobileApp.appComponent.storeFiltersViewModel)

        // Passing this as the callback makes user selections arrive in onFilterSelected.
        adapter = StoreFiltersAdapter(lifecycleActivity!!, confHelper, analyticsPlatformAdapter, this)
        val recyclerView = requireView().findViewById<LinearRecyclerView>(R.id.recyclerView)
        recyclerView.adapter = adapter
        recyclerView.setPreserveFocusAfterLayout(true)

        //setup observers
        registerObservers()
    }

    private fun registerObservers() {
        //Display state listener to determine what screen to show
        viewModel.displayStatus.observe(viewLifecycleOwner, Observer {
            // Only FETCHING_FILTERS shows the spinner; every other state reveals the content.
            when (it) {
                StoreFiltersViewModel.DisplayState.FETCHING_FILTERS -> requireView().findViewById<EmptyStateLayout>(R.id.emptyStateLayout)
                    .showLoading(R.drawable.box_material, R.string.loading)
                else -> requireView().findViewById<EmptyStateLayout>(R.id.emptyStateLayout)
                    .showContent()
            }
        })

        //errors
        viewModel.errorLiveData.observe(viewLifecycleOwner, Observer {
            handleError(it!!)
        })

        //filters
        viewModel.filtersLiveData.observe(viewLifecycleOwner, Observer {
            // Null emissions are skipped, so only real result lists reach setFilterResult.
            it?.let {
                setFilterResult(it)
            }
        })
    }

    override fun onOnline() {
        // Both stop IDs are required to skip the filter screen; a single stop falls through to a
        // normal filter load.
        if (gtfsOrigin != null && gtfsDestination != null) {
            appliedFilters.add(AppliedFilter("gtfs_origin_stop_id", gtfsOrigin, "", "", "","","",""))
            appliedFilters.add(AppliedFilter("gtfs_destination_stop_id", gtfsDestination, "","","","","","" ))
            navigateToProductsFragmentWithoutBackStack()
        } else {
            viewModel.loadFilters(appliedFilters, fareMediaId)
        }
    }

    /**
     * The action bar is shown first; showNetworkConnectionErrorView then hides it again when a
     * repurchase-pass UUID is present.
     */
    override fun onOffline() {
        val activity = lifecycleActivity as BuyTicketsActivity?
        activity!!.supportActionBar!!.show()
        showNetworkConnectionErrorView()
    }

    override fun onResume() {
        super.onResume()
        hideKeyboard()
    }

    override fun onFilterSelected(appliedFilters: MutableList<AppliedFilter>) {
        this.appliedFilters = appliedFilters
        viewModel.loadFilters(appliedFilters, fareMediaId)
    }

    /**
     * All parameters are ignored; the error is always shown inline with fixed network strings.
     */
    override fun connectionErrorDialog(
        @StringRes positiveTextId: Int,
        enableNegativeAction: Boolean,
        @StringRes negativeTextId: Int,
        finishOnDismiss: Boolean,
        positiveAction: () -> Unit,
        negativeAction: () -> Unit
    ) {
        requireView().findViewById<EmptyStateLayout>(R.id.emptyStateLayout)
            .showError(
                R.drawable.error_material,
                R.string.network_connectivity_error,
                R.string.network_connectivity_error_message
            )
    }

    /**
     * The Ok action finishes the activity only when finishActivity is true.
     */
    override fun showDefaultErrorDialog(title: String?, errorMsg: String?, finishActivity: Boolean) {
        requireView().findViewById<EmptyStateLayout>(R.id.emptyStateLayout)
            .showError(R.drawable.error_material, title, errorMsg, "Ok") {
                if (finishActivity) lifecycleActivity?.finish()
            }
    }

    fun showNetworkConnectionErrorView() {

        if (!isPassRepurchaseUUIDEmpty) {
            val activity = lifecycleActivity as BuyTicketsActivity?
            activity!!.supportActionBar!!.hide()
        }

        requireView().findViewById<EmptyStateLayout>(R.id.emptyStateLayout)
            .showError(
                R.drawable.error_material, R.string.network_connectivity_error,
                R.string.network_connectivity_error_message
            )
    }

    /**
     * Decision order: if a product, fare or repurchase UUID is set, go straight to products.
     * Otherwise, empty results skip to products without a back stack. If every result already has
     * applied filters, go to products with a back stack. Otherwise, try to auto-apply the
     * session's service level. Example: two results, one with null appliedFilters, and
     * serviceLevel "Premium" mapping to a UUID, so findLevel runs.
     */
    private fun setFilterResult(results: List<FilterResult>) {
        serviceLevel = (lifecycleActivity as BuyTicketsActivity?)!!.serviceLevel
        if (isUUIDEmpty && isPassRepurchaseUUIDEmpty) {
            val emptyStateLayout = requireView().findViewById<EmptyStateLayout>(R.id.emptyStateLayout)
            emptyStateLayout.showContent()
            if (!results.isEmpty()) {
                filterResults = results
                adapter.setResults(results)
                if (results.all { it.appliedFilters != null }) {
                    navigateToProductsFragmentWithBackStack()
                } else {
                    // A session exists when the host activity carries a non-empty serviceLevel.
                    val session = !TextUtils.isEmpty(serviceLevel)

                    if (session && !TextUtils.isEmpty(confHelper.getServiceLevelUUID(serviceLevel))) {
                        // serviceLevel now holds the UUID, because findLevel compares value UUIDs
                        // against it.
                        serviceLevel = confHelper.getServiceLevelUUID(serviceLevel)
                        findLevel(results)
                    }
                }
            } else {
                filterResults = results
                navigateToProductsFragmentWithoutBackStack()
            }
            analyticsPlatformAdapter.filterLoadingCompleted("success", "")

        } else {
            navigateToProductsFragmentWithoutBackStack()
        }
    }

    /**
     * Walks every value of every result and assumes values is non-null. A value whose uuid matches
     * serviceLevel, inside a filter that has no applied filters yet, is marked on the adapter as
     * applied. Example: a filter with values A and B and serviceLevel B marks B. The reload then
     * repeats setFilterResult with updated results.
     */
    private fun findLevel(results: List<FilterResult>) {
        var newlyApplied = false
        for (f in results) {
            for (v in f.values!!) {
                if (v.uuid == serviceLevel && f.appliedFilters == null) {
                    newlyApplied = true
                    adapter.setAppliedFilter(f, AppliedFilter("",
                        "",
                        f.uuid,
                        v.uuid,
                        serviceLevelName,
                        f.type,
                        f.name,
                        ""
                    )
                    )
                }
            }
        }
        // Reloads filters only when a value matching the service level was newly marked as applied.
        if (newlyApplied) onFilterSelected(adapter.appliedFilters)
    }

    /**
     * Example: applied values "Zone 1", "" and "Adult" give "Zone 1 > Adult"; empty values are
     * skipped, and the clear at the start stops repeated calls from stacking text.
     */
    private fun buildFilterValues() {
        builder.setLength(0)
        for (filter in filterResults) {
            if (filter.appliedFilters != null) {
                for (appliedFilter in filter.appliedFilters!!) {
                    if (!TextUtils.isEmpty(appliedFilter.value)) {
                        val value = appliedFilter.value
                        if (builder.isEmpty()) builder.append(value)
                        else builder.append(" > ").append(value)
                    }
                }
            }
        }
    }

    /**
     * Uses gtfsCategory as the title when it is non-empty; otherwise it uses the builder's current
     * text, which is not rebuilt here and may be empty. With no back-stack entry, pressing back
     * does not reverse the hide and add.
     */
    private fun navigateToProductsFragmentWithoutBackStack() {
        var fragment: BuyTicketsActivityFragment

        fragment = (gtfsCategory?.takeIf { it -> it != "" })?.let { it -> BuyTicketsActivityFragment.newInstance(appliedFilters, it) }
                ?: BuyTicketsActivityFragment.newInstance(appliedFilters, builder.toString())

        fragmentManager!!
            .beginTransaction()
            .hide(this)
            .add(R.id.fragmentContainer, fragment)
            .disallowAddToBackStack()
            .commit()

    }

    /**
     * Rebuilds the breadcrumb first so the title matches the latest results; the "FILTER"
     * back-stack entry lets back pop the products fragment and show this hidden one again.
     */
    private fun navigateToProductsFragmentWithBackStack() {
        buildFilterValues()
        val fragment = BuyTicketsActivityFragment.newInstance(appliedFilters, builder.toString())
        fragmentManager!!
            .beginTransaction()
            .hide(this)
            .add(R.id.fragmentContainer, fragment)
            .addToBackStack(BACK_STACK_NAME)
            .commit()
    }

    companion object {
        private const val BACK_STACK_NAME = "FILTER"
    }
}
