package co.tallato.domain.interactor.fare_medium

import co.tallato.domain.interactor.UseCase

/**
 * Request of GetFareMedia. It carries no values.
 */
class GetFareMediaRequestValues : UseCase.RequestValues
