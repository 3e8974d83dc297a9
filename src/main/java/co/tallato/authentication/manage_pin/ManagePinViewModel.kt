package co.tallato.authentication.manage_pin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import co.tallato.R
import co.tallato.base.BaseViewModel
import co.tallato.domain.interactor.authentication.ChangePinRequest
import co.tallato.domain.interactor.authentication.ChangePinUseCase
import co.tallato.domain.model.authentication.ChangePinData
import co.tallato.domain.model.common.Result
import kotlinx.coroutines.launch

/**
 * The phone PIN: a new PIN of 4 to 6 digits, typed twice; the current PIN when one is set
 * (PUT /users/update_phone_pin).
 */
class ManagePinViewModel(private val changePinUseCase: ChangePinUseCase) : BaseViewModel() {

    /** The first rule the PINs break (a string resource for the new PIN's field), or null. */
    fun validate(oldPin: String, newPin: String, confirmPin: String): PinError? = when {
        oldPin.isNotEmpty() && !PIN.matches(oldPin) -> PinError(Field.OLD, R.string.manage_pin_digits)
        !PIN.matches(newPin) -> PinError(Field.NEW, R.string.manage_pin_digits)
        newPin == oldPin -> PinError(Field.NEW, R.string.manage_pin_same_as_current)
        confirmPin != newPin -> PinError(Field.CONFIRM, R.string.manage_pin_do_not_match)
        else -> null
    }

    fun changePin(oldPin: String, newPin: String): LiveData<Result<ChangePinData>> {
        val liveData = MutableLiveData<Result<ChangePinData>>(Result.Loading)
        uiScope.launch { liveData.value = changePinUseCase(ChangePinRequest(oldPin.ifEmpty { null }, newPin)) }
        return liveData
    }

    enum class Field { OLD, NEW, CONFIRM }

    class PinError(val field: Field, val message: Int)

    companion object {
        private val PIN = Regex("[0-9]{4,6}")
    }
}
