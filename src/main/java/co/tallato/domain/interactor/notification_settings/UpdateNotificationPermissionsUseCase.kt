/*
 * Sends a NotificationSettingTypes object to
 * NotificationSettingsRepository.updateNotificationPermissions and returns the BMResponse that
 * dataOrThrow yields. The errorHandler is only passed up to CoroutineUseCase.
 */
package co.tallato.domain.interactor.notification_settings

import co.tallato.domain.interactor.CoroutineUseCase
import co.tallato.domain.interactor.dataOrThrow
import co.tallato.domain.model.common.BMResponse
import co.tallato.domain.model.common.ErrorHandler
import co.tallato.domain.model.notificationSettings.NotificationSettingTypes
import co.tallato.domain.repository.NotificationSettingsRepository

import javax.inject.Inject

/**
 * Saves which kinds of notification the user receives (PUT /notification_permissions).
 */
class UpdateNotificationPermissionsUseCase @Inject constructor(
    private val repository: NotificationSettingsRepository,
    errorHandler: ErrorHandler
) : CoroutineUseCase<NotificationSettingTypes, BMResponse>(errorHandler) {

    /**
     * The whole NotificationSettingTypes object is passed on as given, and nothing here merges it
     * with earlier settings, so the caller decides every choice sent.
     */
    override suspend fun execute(params: NotificationSettingTypes): BMResponse? =
        repository.updateNotificationPermissions(params).dataOrThrow()
}
