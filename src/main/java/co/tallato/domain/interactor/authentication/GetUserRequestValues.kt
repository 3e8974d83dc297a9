package co.tallato.domain.interactor.authentication

import co.tallato.domain.interactor.UseCase

/**
 * Request of GetUser. It carries no values.
 */
class GetUserRequestValues : UseCase.RequestValues
