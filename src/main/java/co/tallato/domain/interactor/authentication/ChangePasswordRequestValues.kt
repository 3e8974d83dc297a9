package co.tallato.domain.interactor.authentication

import co.tallato.domain.interactor.UseCase

/**
 * Request of ChangePasswordUseCase: the change-password form's fields.
 */
class ChangePasswordRequestValues(val params: Map<String, String>) : UseCase.RequestValues
