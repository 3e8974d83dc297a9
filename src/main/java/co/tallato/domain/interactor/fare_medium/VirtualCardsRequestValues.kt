package co.tallato.domain.interactor.fare_medium

import co.tallato.domain.interactor.UseCase

/**
 * Request of GetAllVirtualCardsUseCase. It carries no values.
 */
class GetAllVirtualCardsRequestValues : UseCase.RequestValues

/**
 * Request of TransferVirtualCardUseCase: the virtual card to move to this device.
 */
class TransferVirtualCardRequestValues(val fareMediumId: String) : UseCase.RequestValues
