package co.tallato.domain.interactor.resend_receipt

import co.tallato.domain.interactor.UseCase

/**
 * Request of ResendReceiptUseCase: the order whose receipt is e-mailed again.
 */
class ResendReceiptRequestValues(val orderUuid: String) : UseCase.RequestValues
