/*
 * Shows a list of tariffs for one of four sources: a connection, a location, search parameters, or
 * a single info box. Each constructor picks a matching data source, header helper and view model,
 * then calls setup, which watches the data source's filter state. onCreateView inflates the layout
 * only once and reuses it. Each time, it binds the view model's live values to the views and
 * starts a reload. Filter choices come back through onFilterSelected, which changes the shared
 * filterState selections. updateList then builds a new list adapter that gets those selections.
 */
package app.tariff

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.AppContext
import app.core.Preferences
import app.core.ui.components.ComponentRegistry
import app.data.Connection
import app.data.TariffVariant
import app.data.requests.tariff.TariffSearchRequestParams
import app.data.requests.connection.RealtimeInfo
import app.binding.bindEnabled
import app.binding.bindVisibility
import app.screen.BaseScreen
import app.screen.BaseScreenFragment
import app.ui.adapter.MessageAdapter
import app.ui.listener.ItemClickListener
import app.util.setVisible
import app.tariff.filter.FilterBuilder
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.app.menu.actions.RefreshMenuAction
import de.talnolor.data.Location
import de.talnolor.main.TalnolorApp
import de.talnolor.tariff.filters.config.TariffFilter
import de.talnolor.tariff.filters.config.TariffFilterConfig
import de.talnolor.tracking.Webbug
import de.talnolor.ui.view.CustomListView
import de.talnolor.ui.view.ExpandableHeaderView
import java.util.Locale

class TariffScreenFragment : BaseScreenFragment, TariffFilterCallback {

    /**
     * Set on the first onCreateView and kept afterwards, so later view creations return the same
     * view tree.
     */
    lateinit var layout: ViewGroup
    /**
     * Created only the first time refreshVisible becomes true, then added to or removed from the
     * actions on later changes.
     */
    lateinit var refreshMenuAction: RefreshMenuAction
    var filtersContainer: ViewGroup? = null
    var progressBar: ProgressBar? = null
    var tariffList: RecyclerView? = null
    var adapter: TariffAdapter? = null
    var upperMessageList: CustomListView? = null
    /**
     * Assigned by the filterStates observer in setup. Its selections map is changed in place by
     * onFilterSelected and read by updateList.
     */
    var filterState: FilterState? = null
    var swipeRefresh: SwipeRefreshLayout? = null
    var variantContainer: LinearLayout? = null
    var variantSpinner: Spinner? = null

    val headerHelper: TariffHeaderHelper
    val viewModel: TariffScreenViewModel
    val dataSource: TariffDataSource
    /**
     * Decides which tariff theme onCreateView applies before inflating.
     */
    val simpleLayout: Boolean = MainConfig.getInstance().tariffLayoutMode == MainConfig.TariffLayoutMode.SIMPLE

    class ExpandListener : ExpandableHeaderView.OnExpandListener {
        override fun onCollapsed() {
            Webbug.trackEvent("tarifffilter-expand-pressed", Webbug.Param("state", "collapsed"))
        }

        override fun onExpanded() {
            Webbug.trackEvent("tarifffilter-expand-pressed", Webbug.Param("state", "expanded"))
        }
    }

    /**
     * Reacts to spinner choices by changing the variant of a search and reloading it; for the
     * other data sources, a choice has no effect.
     */
    class VariantSelectionListener(
            val viewModel: TariffScreenViewModel
    ) : AdapterView.OnItemSelectedListener {

        override fun onNothingSelected(parent: AdapterView<*>?) {
        }

        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // Selecting the entry without a key does nothing
            if (position == viewModel.variants.value?.indexOfFirst{it.key == null}) {
                return
            }

            val key = viewModel.variants.value?.get(position)?.key

            // Reload only when the variant of a search changed
            val dataSource = viewModel.dataSource
            // Comparing with the current variantId avoids a reload when the spinner reports the
            // variant that is already set.
            if (dataSource is SearchDataSource && dataSource.params.variantId != key) {
                dataSource.params.variantId = viewModel.variants.value?.get(position)?.key
                viewModel.dataSource.reload()
            }
        }
    }

    /**
     * TariffScreenFragment for a Connection
     */
    constructor(talnolorContext: AppContext, screen: BaseScreen?, connection: Connection, realtimeInfo: RealtimeInfo?)
            : super(talnolorContext) {
        // Unlike the other sources, the connection source also receives this fragment.
        dataSource = ConnectionDataSource(this, talnolorContext.context, talnolorContext.talnolorViewNavigation, connection)
        headerHelper = ConnectionHeaderHelper(connection, realtimeInfo)
        viewModel = ConnectionViewModel(dataSource)
        setup(talnolorContext, screen)
    }

    /**
     * TariffScreenFragment for a location.
     */
    constructor(talnolorContext: AppContext, screen: BaseScreen?, location: Location)
            : super(talnolorContext) {
        // Throws if the location has no tariff.
        dataSource = LocationDataSource(talnolorContext.context, talnolorContext.talnolorViewNavigation, location.tariff!!)
        headerHelper = LocationHeaderHelper(talnolorContext.context, location)
        viewModel = LocationViewModel(dataSource)
        setup(talnolorContext, screen)
    }

    /**
     * TariffScreenFragment for a search.
     */
    constructor(talnolorContext: AppContext, screen: BaseScreen?, tariffSearchRequestParams: TariffSearchRequestParams)
            : super() {
        headerHelper = EmptyHeaderHelper()
        dataSource = SearchDataSource(talnolorContext.context, talnolorContext.talnolorViewNavigation, tariffSearchRequestParams)
        viewModel = SearchViewModel(dataSource)
        setup(talnolorContext, screen)
    }

    /**
     * TariffScreenFragment for an arbitrary tariff box
     */
    constructor(talnolorContext: AppContext, screen: BaseScreen?, tariffInfoBox: TariffData.InfoBox, settings: TariffData.Settings?)
            : super() {
        // The box settings reach the header only when the TARIFFSCREEN_SWIPABLE_BOXES preference
        // is true; otherwise the header gets null.
        val searchInputScreenData = if (Preferences.getInstance().getBoolean("TARIFFSCREEN_SWIPABLE_BOXES", false)) {
            settings
        } else {
            null
        }

        headerHelper = InfoHeaderHelper(tariffInfoBox, searchInputScreenData)
        // The cast holds because headerHelper was given an InfoHeaderHelper on the line above. The
        // data source and view model share that helper's data.
        dataSource = InfoDataSource(talnolorContext.context, (headerHelper as InfoHeaderHelper).data)
        viewModel = InfoViewModel(dataSource, (headerHelper as InfoHeaderHelper).data)
        setup(talnolorContext, screen)
    }

    fun updateList() {
        // May be null before the first load; it is passed on to the message and tariff adapters as
        // it is.
        val overview = viewModel.overview.value
        val registry = ComponentRegistry.forContext(context)

        upperMessageList?.let {
            it.adapter = MessageAdapter(context, registry.components["TariffDetailsHeader"], overview)
            it.setOnItemClickListener(ItemClickListener(context))
        }
        // The adapter gets selections only when a filter state exists and has filters enabled;
        // otherwise it gets null.
        val taps = if (filterState?.filtersEnabled == true) filterState?.selections else null
        // A new adapter replaces the old one on every call. The list mode comes from MainConfig,
        // with GROUPED as the default. The context must be a TalnolorApp, or the cast throws.
        adapter = TariffAdapter(context, overview, overview, true, taps, TariffListListener(context as TalnolorApp), MainConfig.getInstance().getEnum("TARIFFSCREEN_TARIFF_LIST_MODE", MainConfig.TariffListMode.GROUPED))
        tariffList?.adapter = adapter
    }

    /**
     * Called from the end of every constructor, after dataSource, headerHelper and viewModel have
     * been set.
     */
    fun setup(context: AppContext, screen: BaseScreen?) {
        setTitle(context.context.resources.getString(R.string.haf_nav_title_tariff))
        setupNavigation()
        bindScreen(screen)

        // Observed with the fragment as owner rather than viewLifecycleOwner, because no view
        // exists yet when this runs. LiveData delivers values only while the fragment is at least
        // started, which is after onCreateView has set layout.
        dataSource.filterStates.observe(this, Observer { state: FilterState ->
            filterState = state
            // Filter views are built only once an overview has loaded. FilterBuilder reports back
            // through this fragment, and its result shows or hides the filter header.
            viewModel.overview.value?.let {
                val visible = FilterBuilder(it.boxes, state.config, state.selections, this).bind(filtersContainer)
                layout.findViewById<View>(R.id.header_tariff_filters).setVisible(visible)
            }
            updateList()
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // On a later view creation the kept layout may still be attached to the old container, and
        // a view can have only one parent, so it is detached first.
        if (!::layout.isInitialized) {
            // The theme has to be applied before inflation so that the layout's styled attributes
            // resolve against it.
            requireContext().theme.applyStyle(if (simpleLayout) R.style.HaConTheme_SimpleTariff else R.style.HaConTheme_DefaultTariff, true)

            layout = inflater.inflate(R.layout.haf_screen_tariff_list, container, false) as ViewGroup
            tariffList = layout.findViewById(R.id.list_tariff_view)
            progressBar = layout.findViewById(R.id.progress_load_tariffs)
            filtersContainer = layout.findViewById(R.id.container_tariff_filters)
            upperMessageList = layout.findViewById(R.id.rt_upper_message_list)
            swipeRefresh = layout.findViewById(R.id.swipe_refresh)
            variantContainer = layout.findViewById(R.id.tariff_variant_selection)
            variantSpinner = layout.findViewById(R.id.spinner_selected_tariff_variant)

            layout.findViewById<ExpandableHeaderView>(R.id.header_tariff_filters).let {
                it.expandListeners.add(ExpandableHeaderView.ContentListener(tariffList))
                it.expandListeners.add(ExpandListener())
            }

            // The header helper gets the ViewStub for the header area to fill in.
            headerHelper.attach(layout.findViewById<View>(R.id.header_container) as ViewStub)
        } else if (layout.parent != null) {
            (layout.parent as ViewGroup).removeView(layout)
        }

        // These observers use viewLifecycleOwner, so they are dropped with the view and registered
        // again on each onCreateView.
        viewModel.overview.observe(viewLifecycleOwner, Observer {
            updateList()
        })
        progressBar?.bindVisibility(this, viewModel.progressVisible)
        tariffList?.bindVisibility(this, viewModel.listVisible)
        variantContainer?.bindVisibility(this, viewModel.variantVisible)
        swipeRefresh?.bindEnabled(this, viewModel.swipeEnabled)
        viewModel.refreshing.observe(viewLifecycleOwner, Observer {
            swipeRefresh?.isRefreshing = it
        })
        swipeRefresh?.setOnRefreshListener {
            viewModel.dataSource.reload()
        }

        // Set before the variants observer fills the spinner, so the first selection goes to this
        // listener and is ignored there.
        variantSpinner?.onItemSelectedListener = VariantSelectionListener(viewModel)

        // Runs on every view creation, including when the kept layout is returned again.
        dataSource.reload()

        viewModel.refreshVisible.observe(viewLifecycleOwner, Observer {
            // Checked first, because reading refreshMenuAction before it is assigned would throw.
            val hasAction = ::refreshMenuAction.isInitialized
            if (it == true) {
                if (!hasAction) {
                    refreshMenuAction = RefreshMenuAction(0, RefreshTrigger(this))
                }
                addAction(refreshMenuAction)
            } else if (hasAction) {
                // The action is removed from the list directly, so refreshActions is called to
                // update the shown actions.
                actions.removeElement(refreshMenuAction)
                refreshActions()
            }
        })

        viewModel.message.observe(viewLifecycleOwner, Observer<String> { message ->
            adapter?.let {
                it.message = message
                it.refresh()
            }
            // A toast appears only when the current adapter asks for errors and the message is not
            // null or empty. The message is still passed to the adapter in every case.
            if (adapter?.notifyErrors == true && message?.isNotEmpty() == true) {
                Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
            }
        })

        // The spinner is filled only when some variant has a null key, and that entry is then
        // preselected. For example, [variant with null key, variant "b"] gives nullIndex 0. If no
        // key is null, the spinner keeps its previous adapter.
        viewModel.variants.observe(viewLifecycleOwner, Observer<List<TariffVariant>> { variants ->
            variants
                    ?.withIndex()
                    ?.find{it.value.key == null}
                    ?.index
                    ?.takeIf{variants.any{it.key == null}}
                    ?.let { nullIndex ->
                        ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, variants).also{adapter ->
                            variantSpinner?.adapter = adapter
                            variantSpinner?.setSelection(nullIndex)
                        }
                    }
            })

        variantSpinner?.bindVisibility(this, viewModel.variantSpinnerVisible)
        // The error text view is optional in the layout, so a missing view skips the binding.
        layout.findViewById<View>(R.id.text_variant_selection_error)?.bindVisibility(this, viewModel.variantErrorVisible)

        return layout
    }

    override fun onShow() {
        super.onShow()
        Webbug.trackScreen(requireActivity(), "tariff-overview")
    }

    override fun onFilterSelected(filter: TariffFilter, index: Int) {
        // Does nothing when no filter state has arrived yet. The chosen option replaces the
        // category's selection and is also saved to the store for persistent filters.
        filterState?.selections?.run {
            filter.options[index].run {
                selections[filter.category] = this
                if (filter.persistent) store.save(filter.category, this)
            }
        }
        // The category is lowercased with the default locale before it is sent as the tracking
        // parameter.
        Webbug.trackEvent("tarifffilter-selected", Webbug.Param("type", filter.category.lowercase(Locale.getDefault())))

        // Only refreshes the current adapter; it is not rebuilt here.
        adapter?.refresh()
    }

    /**
     * The view references and layout are kept, so the next onCreateView can reuse them.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
