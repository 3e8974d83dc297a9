/*
 * Fetches an order's barcode detail for cash payment and reports it as LiveData. The LiveData
 * holds Result.Loading at once, then whatever IncommBarcodeDetailUseCase returns, assigned inside
 * a coroutine on uiScope.
 */
package co.tallato.receipt

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import co.tallato.base.BaseViewModel
import co.tallato.domain.interactor.payments.IncommBarcodeDetailUseCase
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.incomm.IncommBarcodeDetail
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * For an order to be paid in cash at a retailer: its barcode (GET /v4.0/incomm_barcode/{order}).
 */
class ReceiptViewModel : BaseViewModel() {

    @Inject
    lateinit var incommBarcodeDetailUseCase: IncommBarcodeDetailUseCase

    fun getIncommBarcodeDetail(orderUuid: String): LiveData<Result<IncommBarcodeDetail>> {
        val result = MutableLiveData<Result<IncommBarcodeDetail>>(Result.Loading)
        // Each call makes its own LiveData and coroutine, so two calls give two separate requests.
        uiScope.launch { result.value = incommBarcodeDetailUseCase(orderUuid) }
        return result
    }
}
