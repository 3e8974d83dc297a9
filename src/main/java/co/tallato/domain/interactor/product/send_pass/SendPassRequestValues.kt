package co.tallato.domain.interactor.product.send_pass

import co.tallato.domain.interactor.UseCase
import co.tallato.sdk.model.send_pass.SendPassRequest

/**
 * Request of SendPassUseCase: the pass and who receives it.
 */
class SendPassRequestValues(val passUuid: String, val sendPassRequest: SendPassRequest) : UseCase.RequestValues
