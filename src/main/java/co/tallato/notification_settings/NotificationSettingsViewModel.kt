package co.tallato.notification_settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import co.tallato.base.BaseViewModel
import co.tallato.domain.interactor.notification_settings.GetNotificationSettingsUseCase
import co.tallato.domain.interactor.notification_settings.UpdateNotificationPermissionsUseCase
import co.tallato.domain.model.common.BMError
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.notificationSettings.NotificationSettingType
import co.tallato.domain.model.notificationSettings.NotificationSettingTypes
import co.tallato.domain.model.notificationSettings.NotificationSettingsResponse
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The kinds of notification, in groups, and which of them the user receives
 * (GET /notification_settings); a switch saves that one kind (PUT /notification_permissions).
 */
class NotificationSettingsViewModel : BaseViewModel() {

    @Inject
    lateinit var getNotificationSettingsUseCaseUseCase: GetNotificationSettingsUseCase

    @Inject
    lateinit var updateNotificationPermissionsUseCase: UpdateNotificationPermissionsUseCase

    private val settings = MutableLiveData<Result<NotificationSettingsResponse>>()
    val errorLiveData = MutableLiveData<BMError>()

    fun getSettingsLiveData(): LiveData<Result<NotificationSettingsResponse>> = settings

    fun loadSettings() {
        settings.value = Result.Loading
        uiScope.launch { settings.value = getNotificationSettingsUseCaseUseCase(Unit) }
    }

    /** Saves one kind's switch; when the server refuses, the switch goes back and the error is shown. */
    fun setEnabled(type: NotificationSettingType, enabled: Boolean) {
        val before = type.isEnabled
        type.isEnabled = enabled
        uiScope.launch {
            val result = updateNotificationPermissionsUseCase(NotificationSettingTypes(listOf(type)))
            if (result is Result.Failure) {
                type.isEnabled = before
                errorLiveData.value = result.bmError.first()
                settings.value = settings.value
            }
        }
    }
}
