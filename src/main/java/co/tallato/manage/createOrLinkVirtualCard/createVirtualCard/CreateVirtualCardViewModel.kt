/*
 * Drives the create-card screen: it loads the card categories, then creates a virtual card for the
 * chosen category and nickname. Each request posts a loading Display before running in uiScope. On
 * success it posts content and then the data. On failure it posts the first error paired with the
 * request code, and the loading display stays until the screen calls hideLoading or another panel.
 * The fragment observes displayLiveData for the panel and the other LiveData fields for data,
 * errors and the offline signal.
 */
package co.tallato.manage.createOrLinkVirtualCard.createVirtualCard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import co.tallato.R
import co.tallato.base.BaseViewModel
import co.tallato.domain.interactor.manage.CreateVirtualCardUseCase
import co.tallato.domain.interactor.manage.FareMediaCategoriesUseCase
import co.tallato.domain.model.common.BMError
import co.tallato.domain.model.common.Data
import co.tallato.domain.model.common.Display
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.manage.FareCategory
import co.tallato.domain.model.manage.VirtualCard
import co.tallato.sdk.Api.ApiUtility
import kotlinx.coroutines.launch

/**
 * Creating a virtual card: the card categories to choose from (GET faremedia/farecategories), then
 * the new card of the chosen category with its nickname (POST faremedia/category_faremedia).
 */
class CreateVirtualCardViewModel(
    private val fareMediaCategoriesUseCase: FareMediaCategoriesUseCase,
    private val createVirtualCardUseCase: CreateVirtualCardUseCase
) : BaseViewModel() {

    /**
     * The latest categories; an empty list when the response carries none.
     */
    val fareMediaCategoriesLiveData = MutableLiveData<List<FareCategory>>()
    /**
     * The created card's data on success; it can be null when the response carries none.
     */
    val createVirtualCartLiveData = MutableLiveData<Data?>()
    /** The error and the request it came from (REQUEST_CATEGORIES or REQUEST_CREATE). */
    val errorVirtualLiveData = MutableLiveData<Pair<BMError, Int>>()
    /**
     * Read-only to observers; only show() writes it, by casting back to MutableLiveData.
     */
    val displayLiveData: LiveData<Display?> = MutableLiveData<Display?>()
    /**
     * Fired when createVirtualCard finds no connection; it carries no data and only prompts the
     * screen.
     */
    val networkErrorLiveData = MutableLiveData<Unit>()

    private fun show(display: Display) {
        (displayLiveData as MutableLiveData).value = display
    }

    fun getFareMediaCategories() {
        show(Display.EmptyState.Loading(R.drawable.ic_payment_card_filled, R.string.loading))
        uiScope.launch {
            // Unit is the use case's empty parameter.
            when (val result = fareMediaCategoriesUseCase(Unit)) {
                is Result.Success -> {
                    fareMediaCategoriesLiveData.value = result.data?.fareCategories ?: emptyList()
                    show(Display.EmptyState.ShowContent())
                }
                is Result.Failure -> errorVirtualLiveData.value = Pair(result.bmError.first(), REQUEST_CATEGORIES)
                else -> Unit
            }
        }
    }

    /**
     * This panel has no button text, so the retry check in showDisplay never matches it.
     */
    fun showSignInEmptyLayout() {
        show(Display.EmptyState.Error(R.drawable.ic_enter_filled, R.string.you_are_signed_out,
            R.string.use_tickets_popup_signin_to_view_your_ticket, null))
    }

    /** The new card; offline it is not attempted (the connection dialog shows). */
    fun createVirtualCard(categoryId: String?, nickname: String) {
        // Checked before any loading panel, so when offline the panel stays as it was and only
        // networkErrorLiveData fires.
        if (!ApiUtility.internetIsAvailable(application)) {
            networkErrorLiveData.value = Unit
            return
        }
        show(Display.EmptyState.Loading(R.drawable.ic_payment_card_filled, R.string.fare_medium_creating_card))
        uiScope.launch {
            // A blank nickname is sent as null. For example, "  " becomes null, while "Work" is
            // sent as "Work".
            when (val result = createVirtualCardUseCase(VirtualCard(categoryId, nickname.ifBlank { null }))) {
                is Result.Success -> {
                    // Content is restored before the card is posted, so observers of the card
                    // already see the form panel.
                    show(Display.EmptyState.ShowContent())
                    createVirtualCartLiveData.value = result.data
                }
                is Result.Failure -> errorVirtualLiveData.value = Pair(result.bmError.first(), REQUEST_CREATE)
                else -> Unit
            }
        }
    }

    /**
     * Lets the screen clear a loading panel left behind by a failed request.
     */
    fun hideLoading() = show(Display.EmptyState.ShowContent())

    /** Offline: the error panel, whose retry repeats the categories request. */
    fun showOfflineEmptyLayout(request: Int) {
        // The button text autoload_retry is what showDisplay checks to reload the categories,
        // whichever request is passed.
        show(Display.EmptyState.Error(R.drawable.error_material, R.string.network_connectivity_error,
            R.string.network_connectivity_error_message, R.string.autoload_retry))
    }

    /**
     * Codes paired with each error in errorVirtualLiveData, telling which request failed.
     */
    companion object {
        const val REQUEST_CATEGORIES = 0
        const val REQUEST_CREATE = 1
    }
}
