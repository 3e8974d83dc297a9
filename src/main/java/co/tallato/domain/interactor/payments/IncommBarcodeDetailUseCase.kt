/*
 * Fetches the cash-payment barcode details for one order. execute passes the order uuid to
 * PaymentsRepository.getIncommBarcodeDetails and returns what dataOrThrow yields.
 */
package co.tallato.domain.interactor.payments

import co.tallato.domain.interactor.CoroutineUseCase
import co.tallato.domain.interactor.dataOrThrow
import co.tallato.domain.model.common.ErrorHandler
import co.tallato.domain.model.incomm.IncommBarcodeDetail
import co.tallato.domain.repository.PaymentsRepository

import javax.inject.Inject

/**
 * The barcode details for paying an order in cash at a retailer (GET /v4.0/incomm_barcode/{orderUuid}).
 */
class IncommBarcodeDetailUseCase @Inject constructor(
    private val repository: PaymentsRepository,
    errorHandler: ErrorHandler
) : CoroutineUseCase<String, IncommBarcodeDetail>(errorHandler) {

    /**
     * params is the order uuid as a plain String and is not checked for being blank here.
     */
    override suspend fun execute(params: String): IncommBarcodeDetail? =
        repository.getIncommBarcodeDetails(params).dataOrThrow()
}
