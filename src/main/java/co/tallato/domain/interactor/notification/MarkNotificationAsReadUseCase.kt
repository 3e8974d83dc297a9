/*
 * Forwards a notification id to NotificationRepository.markNotificationAsRead and returns the
 * Boolean that dataOrThrow yields.
 */
package co.tallato.domain.interactor.notification

import co.tallato.domain.interactor.CoroutineUseCase
import co.tallato.domain.interactor.dataOrThrow
import co.tallato.domain.model.common.ErrorHandler
import co.tallato.domain.repository.NotificationRepository

import javax.inject.Inject

/**
 * Marks a notification as read, by id.
 */
class MarkNotificationAsReadUseCase @Inject constructor(
    private val repository: NotificationRepository,
    errorHandler: ErrorHandler
) : CoroutineUseCase<String?, Boolean>(errorHandler) {

    /**
     * params is nullable and passed on as is; this method does not reject a null or empty id.
     */
    override suspend fun execute(params: String?): Boolean? =
        repository.markNotificationAsRead(params).dataOrThrow()
}
