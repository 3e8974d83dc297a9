package co.tallato.domain.interactor.authentication

import co.tallato.domain.interactor.UseCase

/**
 * Request of UpdateUser: the profile fields to change, by form key.
 */
class UpdateUserRequestValues(val params: MutableMap<String, String>) : UseCase.RequestValues
