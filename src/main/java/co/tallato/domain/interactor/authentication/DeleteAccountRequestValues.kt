package co.tallato.domain.interactor.authentication

import co.tallato.domain.interactor.UseCase

/**
 * Request of DeleteAccountUseCase: the card the wallet funds are refunded to, or null when the
 * wallets hold no money.
 */
class DeleteAccountRequestValues(val cardUuid: String?) : UseCase.RequestValues
