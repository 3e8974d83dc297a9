/*
 * Reads the notification settings from NotificationSettingsRepository and returns the response
 * through dataOrThrow. UpdateNotificationPermissionsUseCase is the separate call that saves the
 * user's choices.
 */
package co.tallato.domain.interactor.notification_settings

import co.tallato.domain.interactor.CoroutineUseCase
import co.tallato.domain.interactor.dataOrThrow
import co.tallato.domain.model.common.ErrorHandler
import co.tallato.domain.model.notificationSettings.NotificationSettingsResponse
import co.tallato.domain.repository.NotificationSettingsRepository

import javax.inject.Inject

/**
 * The kinds of notification and which of them the user receives (GET /notification_settings).
 */
class GetNotificationSettingsUseCase @Inject constructor(
    private val repository: NotificationSettingsRepository,
    errorHandler: ErrorHandler
) : CoroutineUseCase<Unit, NotificationSettingsResponse>(errorHandler) {

    /**
     * It takes Unit. A null response is returned to the caller as null rather than replaced with
     * defaults.
     */
    override suspend fun execute(params: Unit): NotificationSettingsResponse? =
        repository.getNotificationSettings().dataOrThrow()
}
