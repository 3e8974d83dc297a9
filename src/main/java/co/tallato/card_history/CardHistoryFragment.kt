/*
 * Shows a paged list of transactions for one fare medium, which arrives through the fragment
 * arguments. onViewCreated connects the view model, fills the header text, attaches the adapter
 * and scroll listener, and requests page zero before subscribing to the view model's live data.
 * Each page that arrives is appended to a local list, and a snapshot of that list is submitted to
 * the adapter. Scrolling down to the last row requests the next page unless isLoading is set.
 * Display events drive the progress bar, the empty, error and content states, and the analytics
 * success or failure reports.
 */
package co.tallato.card_history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.base.BaseMvvmFragment
import co.tallato.domain.model.common.Display
import co.tallato.domain.model.fare_medium.FareMedium
import co.tallato.domain.model.fare_medium.Transaction
import co.tallato.widgets.LinearDividerRecyclerView
import co.tallato.widgets.emptystateview.EmptyStateLayout
import javax.inject.Inject

class CardHistoryFragment : BaseMvvmFragment() {

    @Inject
    lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter

    @Inject
    lateinit var cardHistoryAdapter: CardHistoryAdapter

    lateinit var viewModel: CardHistoryViewModel
    /**
     * Read from the arguments in onViewCreated; while it or its id is null, neither load method
     * sends any request.
     */
    var fareMedia: FareMedium? = null
    /**
     * Set only through setLoading, and read by the scroll listener so a new page is not requested
     * while one is showing as loading.
     */
    private var isLoading = false
    /**
     * Only ever incremented, by the scroll listener before a request is sent, so after a failed
     * page it still holds that page's number and a retry asks for the same page again.
     */
    private var pageIndex = 0
    /**
     * Holds every page received, in arrival order, for the life of the fragment.
     */
    private val transactions = mutableListOf<Transaction>()

    companion object {
        private const val FARE_MEDIA = "fareMedia"

        // fareMedia may be null; it is stored in the arguments as is.
        fun newInstance(fareMedia: FareMedium?): CardHistoryFragment {
            val cardHistoryFragment = CardHistoryFragment()
            val bundle = Bundle()
            bundle.putParcelable(FARE_MEDIA, fareMedia)
            cardHistoryFragment.arguments = bundle
            return cardHistoryFragment
        }

    }

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    /**
     * Uses requireView, so it must only run while the fragment's view exists.
     */
    private fun setLoading(value: Boolean) {
        isLoading = value
        requireView().findViewById<ProgressBar>(R.id.progressBar)?.visibility =
            if (isLoading) View.VISIBLE else View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            co.tallato.R.layout.fragment_card_history, container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The factory returns this one injected instance whatever class is asked for.
        val cardHistoryViewModel = CustomerMobileApp.appComponent.cardHistoryViewModel
        // Factory hands out the injected view model instance
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = cardHistoryViewModel as T
        }).get(CardHistoryViewModel::class.java)
        fareMedia = arguments?.getParcelable(FARE_MEDIA)
        requireView().findViewById<TextView>(R.id.textViewFareMediaNickname)?.text =
            fareMedia?.nickname
        requireView().findViewById<TextView>(R.id.textViewId)?.text =
            String.format(getString(R.string.fare_medium_id), fareMedia?.printedCardNumber)
        setRecyclerViewAndPageIndex()
        // The request goes out before the observers are attached, which relies on LiveData giving
        // its latest value to an observer when that observer becomes active.
        initialLoadTransactions(pageIndex)
        observeData()
    }

    private fun observeData() {
        observeErrorLiveData()
        observeDisplayLiveData()
        observeTransactionLiveData()
    }

    private fun observeTransactionLiveData() {
        viewModel.transactionsLiveData.observe(viewLifecycleOwner, Observer {
            loadTransactionsToAdapter(it)
        })
    }

    fun loadTransactionsToAdapter(transactionsList: List<Transaction>?) {
        // Pages are appended, not replaced, so the same list delivered twice shows its rows twice;
        // toList hands the adapter a copy that later appends cannot change.
        transactions.addAll(transactionsList!!)
        cardHistoryAdapter.submitList(transactions.toList())
    }

    private fun observeDisplayLiveData() {
        viewModel.displayLiveData.observe(this, Observer {
            when (it) {
                is Display.ProgressBar -> {
                    setLoading(it.visibility == View.VISIBLE)
                }
                is Display.EmptyState.Loading -> {
                    requireView().findViewById<EmptyStateLayout>(R.id.emptyStateLayout).showLoading(
                        emptyImageDrawable = R.drawable.available_passes_empty_state,
                        emptyTextTitle = R.string.loading
                    )
                }
                is Display.EmptyState.Error -> {
                    analyticsPlatformAdapter.cardHistoryScreenLoaded("failure", "")
                    requireView().findViewById<EmptyStateLayout>(R.id.emptyStateLayout)?.showError(
                        errorImageDrawable = it.errorImageDrawable,
                        errorTextTitle = getString(it.errorTextTitle),
                        errorTextContent = it.errorTextContent?.let { text -> getString(text) },
                        errorButtonText = it.errorButtonText?.let { text -> getString(text) },
                        onClickListener = { _ ->
                            when (it.errorButtonText) {
                                // Page zero goes through initialLoadTransactions, which leaves
                                // isLoading untouched; later pages go through loadTransactions,
                                // which sets it first.
                                co.tallato.R.string.autoload_retry -> {
                                    if (pageIndex == 0) {
                                        initialLoadTransactions(pageIndex)
                                    } else {
                                        loadTransactions(pageIndex)
                                    }
                                }
                                // Any other button text makes the click do nothing.
                                co.tallato.R.string.use_tickets_go_back -> {
                                    lifecycleActivity?.finish()
                                }
                            }
                        }
                    )
                }
                is Display.EmptyState.ShowContent -> {
                    requireView().findViewById<EmptyStateLayout>(R.id.emptyStateLayout)
                        .showContent()
                    analyticsPlatformAdapter.cardHistoryScreenLoaded("success", "")
                }
            }

        })
    }

    private fun observeErrorLiveData() {
        viewModel.errorLiveData.observe(this, Observer {
            // When online, a non-null error is reported to analytics with its message and then
            // handled; when offline, the view model is asked for the offline empty state and the
            // error itself is not reported.
            if (isOnline()) {
                it?.let {
                    analyticsPlatformAdapter.cardHistoryScreenLoaded("failure", it.message)
                    handleError(it)
                }
            } else {
                viewModel.showOfflineEmptyLayout()
            }
        })
    }

    private fun setRecyclerViewAndPageIndex() {
        requireView().findViewById<LinearDividerRecyclerView?>(R.id.recyclerViewTransactions)?.adapter =
            cardHistoryAdapter
        requireView().findViewById<LinearDividerRecyclerView?>(R.id.recyclerViewTransactions)
            ?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Example: with 20 rows, the last visible position 19 equals itemCount - 1, so
                    // a downward scroll (dy > 0) while not loading moves pageIndex from 0 to 1 and
                    // requests page 1. Upward scrolls or a last visible position of 18 do nothing.
                    val lastVisibleItemPosition =
                        (recyclerView.layoutManager as LinearLayoutManager?)?.findLastVisibleItemPosition()
                    // load new data if reaches bottom
                    if (lastVisibleItemPosition == cardHistoryAdapter.itemCount - 1
                        && dy > 0 && !isLoading)
                        loadTransactions(++pageIndex)
                }
            })
    }

    /**
     * Unlike loadTransactions, this does not set isLoading, so the loading display depends on the
     * view model's events.
     */
    internal fun initialLoadTransactions(pageIndex: Int) {
        fareMedia?.fareMediumId?.let { viewModel.getTransactionsList(it, pageIndex) }
    }

    internal fun loadTransactions(pageIndex: Int) {
        // Marks loading before the request so that further scroll events cannot ask for yet
        // another page.
        fareMedia?.fareMediumId?.let { fareMediumId ->
            setLoading(true)
            viewModel.getTransactionsList(fareMediumId, pageIndex)
        }
    }
}
