package co.tallato.voucher_redeem

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import co.tallato.base.BaseViewModel
import co.tallato.domain.interactor.voucher_redeem.VoucherRedeemUseCase
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.voucher_code.VoucherCodeData
import co.tallato.sdk.model.voucher_code.TVMVoucherRedeemRequest
import kotlinx.coroutines.launch

/**
 * Redeems a voucher printed by a ticket vending machine (PUT /v3.0/voucher_orders): the server
 * turns it into a free order whose tickets join the user's.
 */
class VoucherRedeemViewModel(private val voucherRedeemUseCase: VoucherRedeemUseCase) : BaseViewModel() {

    private val _redeemResult = MutableLiveData<Result<VoucherCodeData>>()
    val redeemResult: LiveData<Result<VoucherCodeData>> = _redeemResult

    fun redeem(voucherCode: String, fareMediaId: String? = null) {
        _redeemResult.value = Result.Loading
        uiScope.launch {
            _redeemResult.value = voucherRedeemUseCase(TVMVoucherRedeemRequest(voucherCode.trim(), fareMediaId))
        }
    }
}
