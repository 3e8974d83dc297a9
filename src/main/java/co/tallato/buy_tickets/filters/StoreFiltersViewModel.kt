/*
 * Fetches the filters that fit a selection by sending a product search that asks for filters only.
 * The outcome is published through three LiveData streams: the display state, the filter list and
 * the error. Each loadFilters call cancels the one before it, so only the latest selection's
 * answer reaches the screen.
 */
package co.tallato.buy_tickets.filters

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.tallato.domain.interactor.newStoreFilters.StoreFilterUseCase
import co.tallato.domain.model.common.BMError
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.store.filter.FilterResult
import co.tallato.sdk.post_body.AppliedFilter
import co.tallato.sdk.post_body.PostSearch
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The store's filters for the filters applied so far (a product search that returns filters only):
 * each filter with the values still on offer, or with the value applied.
 */
class StoreFiltersViewModel(private val storeFilterUseCase: StoreFilterUseCase) : ViewModel() {

    enum class DisplayState { FETCHING_FILTERS, FILTERS_FETCHED, ERROR }

    private val _displayStatus = MutableLiveData<DisplayState>()
    val displayStatus: LiveData<DisplayState> = _displayStatus

    private val _errorLiveData = MutableLiveData<BMError?>()
    val errorLiveData: LiveData<BMError?> = _errorLiveData

    private val _filtersLiveData = MutableLiveData<List<FilterResult>?>()
    val filtersLiveData: LiveData<List<FilterResult>?> = _filtersLiveData

    /**
     * The request in flight. It is replaced on every loadFilters call.
     */
    private var loadJob: Job? = null

    fun loadFilters(appliedFilters: List<AppliedFilter>, fareMediaId: String?) {
        _displayStatus.value = DisplayState.FETCHING_FILTERS
        // The selection is copied into a new ArrayList, so later changes to the caller's list
        // don't reach this request. An empty fare media id is sent as null.
        val search = PostSearch(_return = RETURN_FILTERS, appliedFilters = ArrayList(appliedFilters),
                fareMediaId = fareMediaId?.takeIf { it.isNotEmpty() })
        // Cancelling the earlier load keeps an older, slower answer from overwriting a newer one.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            val result = storeFilterUseCase(search)
            // Cancellation can land after the use case has returned. This check keeps that stale
            // result from being published.
            if (!isActive) return@launch
            when (result) {
                is Result.Success -> {
                    _displayStatus.value = DisplayState.FILTERS_FETCHED
                    // A success without data publishes an empty list rather than null, so the
                    // adapter is still refreshed.
                    _filtersLiveData.value = result.data?.filters ?: emptyList()
                }
                is Result.Failure -> {
                    _displayStatus.value = DisplayState.ERROR
                    // A failure that carries no error entries still publishes an error,
                    // BMError(0).
                    _errorLiveData.value = result.bmError.firstOrNull() ?: BMError(0)
                }
                else -> Unit
            }
        }
    }

    private companion object {
        const val RETURN_FILTERS = "filters"
    }
}
