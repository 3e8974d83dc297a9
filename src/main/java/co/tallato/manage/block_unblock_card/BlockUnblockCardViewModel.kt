package co.tallato.manage.block_unblock_card

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import co.tallato.R
import co.tallato.base.BaseViewModel
import co.tallato.domain.interactor.fare_medium.UpdateFareMediumStateUseCase
import co.tallato.domain.model.common.BMError
import co.tallato.domain.model.common.Navigate
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.fare_medium.FareMedium
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Blocking a card (state 2), for example when it is lost, or unblocking it (state 1):
 * PUT faremedia/update_state. The screen asks first, shows progress, then the outcome.
 */
open class BlockUnblockCardViewModel : BaseViewModel() {

    @Inject
    lateinit var updateStateUseCase: UpdateFareMediumStateUseCase

    /** The card the screen acts on; setting it prepares the screen's texts and icons. */
    var fareMedium: FareMedium? = null
        set(value) {
            field = value
            value?.let { cardUiConfigurationLiveData.value = createUiConfiguration(application, it) }
        }

    val errorLiveData: LiveData<BMError?> = MutableLiveData<BMError?>()
    val isStateUpdateSuccessful = MutableLiveData<Boolean>(false)
    val isLoading = MutableLiveData<Boolean>(false)
    val cardUiConfigurationLiveData = MutableLiveData<CardStateUiConfiguration>()
    val navigationLiveData: LiveData<Navigate> = MutableLiveData<Navigate>()

    protected open fun createUiConfiguration(context: Context, fareMedium: FareMedium): CardStateUiConfiguration =
        CardStateUiConfiguration(context, fareMedium, if (fareMedium.state == STATE_BLOCKED) ACTION_UNBLOCK else ACTION_BLOCK)

    /** Blocks an unblocked card or unblocks a blocked one. */
    open fun updateCardState() {
        val card = fareMedium ?: return
        val newState = if (card.state == STATE_BLOCKED) STATE_UNBLOCKED else STATE_BLOCKED
        request {
            updateStateUseCase(UpdateFareMediumStateUseCase.Params(card.uuid, newState)).also {
                if (it is Result.Success) card.state = newState
            }
        }
    }

    /** Runs the request with the loading state around it; success or its first error is posted. */
    protected fun request(call: suspend () -> Result<*>) {
        isLoading.value = true
        uiScope.launch {
            val result = call()
            isLoading.value = false
            when (result) {
                is Result.Success -> isStateUpdateSuccessful.value = true
                is Result.Failure -> (errorLiveData as MutableLiveData).value = result.bmError.first()
                else -> Unit
            }
        }
    }

    fun onDoneClick() {
        (navigationLiveData as MutableLiveData).value = Navigate.FinishActivity
    }

    fun onCancelClick() {
        (navigationLiveData as MutableLiveData).value = Navigate.FinishActivity
    }

    /**
     * What the card action screen shows for one action on one card: the confirm button's text,
     * the question (with the card's name in bold), the message after success, and the icons.
     */
    class CardStateUiConfiguration(private val context: Context, private val fareMedium: FareMedium, private val action: Int) {

        val positiveButtonText: String
            get() = context.getString(when (action) {
                ACTION_UNBLOCK -> R.string.card_action_unblock
                ACTION_REMOVE -> R.string.card_action_remove
                else -> R.string.card_action_block
            })

        val formattedAlertMessage: SpannableStringBuilder
            get() = withCardName(when (action) {
                ACTION_UNBLOCK -> R.string.card_action_unblock_alert
                ACTION_REMOVE -> R.string.card_action_remove_alert
                else -> R.string.card_action_block_alert
            })

        val formattedSuccessMessage: SpannableStringBuilder
            get() = withCardName(when (action) {
                ACTION_UNBLOCK -> R.string.card_action_unblock_success
                ACTION_REMOVE -> R.string.card_action_remove_success
                else -> R.string.card_action_block_success
            })

        val mainIconResource: Int
            get() = when (action) {
                ACTION_UNBLOCK -> R.drawable.ic_unlock_filled
                ACTION_REMOVE -> R.drawable.ic_payment_card_filled
                else -> R.drawable.locked_material
            }

        val successIconResource: Int
            get() = R.drawable.check_material

        /** The message with the card's name ("Commuter card 4000 1234") in bold. */
        private fun withCardName(messageRes: Int): SpannableStringBuilder {
            val name = listOfNotNull(fareMedium.nickname ?: fareMedium.name, fareMedium.printedCardNumber).joinToString(" ")
            val message = context.getString(messageRes, name)
            val builder = SpannableStringBuilder(message)
            val start = message.indexOf(name)
            if (name.isNotEmpty() && start >= 0) {
                builder.setSpan(StyleSpan(Typeface.BOLD), start, start + name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            return builder
        }
    }

    companion object {
        const val STATE_UNBLOCKED = 1
        const val STATE_BLOCKED = 2
        const val ACTION_BLOCK = 0
        const val ACTION_UNBLOCK = 1
        const val ACTION_REMOVE = 2
    }
}
