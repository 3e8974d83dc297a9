/*
 * Links an existing physical card to the account from its number, optional nickname and security
 * code. The screen observes three LiveData fields: the display panel, the linked card on success,
 * and the first error on failure. A failure leaves the loading panel in place until the screen
 * calls hideLoading or shows one of the error panels.
 */
package co.tallato.manage.createOrLinkVirtualCard.linkExistingCard

import androidx.lifecycle.MutableLiveData
import co.tallato.R
import co.tallato.base.BaseViewModel
import co.tallato.domain.interactor.manage.LinkExistingCardUseCase
import co.tallato.domain.model.common.BMError
import co.tallato.domain.model.common.Display
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.manage.AddSmartCard
import co.tallato.domain.model.manage.LinkExistingCard
import kotlinx.coroutines.launch

/**
 * Adding a physical card to the account by its number and security code
 * (POST faremedia/add_faremedia_card).
 */
class LinkExistingCardViewModel(private val linkExistingCardUseCase: LinkExistingCardUseCase) : BaseViewModel() {

    val linkExistingCardLiveData = MutableLiveData<AddSmartCard?>()
    val errorLiveData = MutableLiveData<BMError?>()
    val displayLiveData = MutableLiveData<Display>()

    /**
     * Loading shows before the request starts. A blank nickname is sent as null, while the number
     * and security code are passed as given.
     */
    fun linkExistingCard(cardNumber: String, nickname: String, securityCode: String) {
        displayLiveData.value = Display.EmptyState.Loading(R.drawable.ic_payment_card_filled, R.string.fare_medium_linking_card)
        uiScope.launch {
            when (val result = linkExistingCardUseCase(LinkExistingCard(cardNumber, nickname.ifBlank { null }, securityCode))) {
                is Result.Success -> {
                    displayLiveData.value = Display.EmptyState.ShowContent()
                    // The panel is restored before the linked card is posted.
                    linkExistingCardLiveData.value = result.data
                }
                is Result.Failure -> errorLiveData.value = result.bmError.first()
                else -> Unit
            }
        }
    }

    /**
     * Restores the form, for example after a failed request left the loading panel showing.
     */
    fun hideLoading() {
        displayLiveData.value = Display.EmptyState.ShowContent()
    }

    /** Offline: the error panel, whose retry sends the card again. */
    fun showOfflineEmptyLayout() {
        // Sets the retry button text; what a retry does is left to the screen.
        displayLiveData.value = Display.EmptyState.Error(R.drawable.error_material, R.string.network_connectivity_error,
            R.string.network_connectivity_error_message, R.string.autoload_retry)
    }

    fun showSignInEmptyLayout() {
        // Passes no button text, unlike the offline panel.
        displayLiveData.value = Display.EmptyState.Error(R.drawable.ic_enter_filled, R.string.you_are_signed_out,
            R.string.use_tickets_popup_signin_to_view_your_ticket, null)
    }
}
