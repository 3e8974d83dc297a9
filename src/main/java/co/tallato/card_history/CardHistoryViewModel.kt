package co.tallato.card_history

import android.view.View
import androidx.lifecycle.MutableLiveData
import co.tallato.R
import co.tallato.base.BaseViewModel
import co.tallato.domain.interactor.manage.TransactionsUseCase
import co.tallato.domain.model.common.BMError
import co.tallato.domain.model.common.Display
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.fare_medium.Transaction
import kotlinx.coroutines.launch

/**
 * A card's transactions, a page at a time (GET orders/transactions?faremedia_id=&page_index=):
 * the first page with the full-screen loading state, later pages with the list's progress bar.
 */
class CardHistoryViewModel(private val transactionsUseCase: TransactionsUseCase) : BaseViewModel() {

    /** Each page's transactions as it arrives (the screen appends them). */
    val transactionsLiveData = MutableLiveData<List<Transaction>>()
    val displayLiveData = MutableLiveData<Display>()
    val errorLiveData = MutableLiveData<BMError?>()

    fun getTransactionsList(fareMediaId: String, pageIndex: Int) {
        displayLiveData.value = if (pageIndex == 0) Display.EmptyState.Loading() else Display.ProgressBar(View.VISIBLE)
        uiScope.launch {
            val result = transactionsUseCase(TransactionsUseCase.Params(fareMediaId, pageIndex))
            displayLiveData.value = Display.ProgressBar(View.GONE)
            when (result) {
                is Result.Success -> {
                    val transactions = result.data?.transactions.orEmpty()
                    if (pageIndex == 0 && transactions.isEmpty()) {
                        displayLiveData.value = Display.EmptyState.Error(R.drawable.available_passes_empty_state,
                            R.string.card_history_no_transactions, null, R.string.use_tickets_go_back)
                    } else {
                        displayLiveData.value = Display.EmptyState.ShowContent()
                        transactionsLiveData.value = transactions
                    }
                }
                is Result.Failure -> errorLiveData.value = result.bmError.first()
                else -> Unit
            }
        }
    }

    /** Offline: the error panel, whose retry asks for the page again. */
    fun showOfflineEmptyLayout() {
        displayLiveData.value = Display.EmptyState.Error(R.drawable.error_material, R.string.network_connectivity_error,
            R.string.network_connectivity_error_message, R.string.autoload_retry)
    }
}
