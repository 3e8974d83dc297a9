package co.tallato.domain.interactor.notification

import co.tallato.domain.interactor.CoroutineUseCase
import co.tallato.domain.interactor.dataOrThrow
import co.tallato.domain.model.common.ErrorHandler
import co.tallato.domain.model.notification.Notification
import co.tallato.domain.repository.NotificationRepository

import javax.inject.Inject

/**
 * The user's notifications, each with its read flag (from the server when online, else cached).
 */
class GetNotificationsUseCase @Inject constructor(
    private val repository: NotificationRepository,
    errorHandler: ErrorHandler
) : CoroutineUseCase<Unit, List<Notification>>(errorHandler) {

    override suspend fun execute(params: Unit): List<Notification>? =
        repository.getNotifications().dataOrThrow()?.notifications
}
