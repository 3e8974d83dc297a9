package co.tallato.appnotification

import android.app.Application
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.domain.interactor.notification.GetNotificationsUseCase
import co.tallato.domain.interactor.notification.MarkNotificationAsReadUseCase
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.notification.Notification
import co.tallato.helpers.ConfHelper
import kotlinx.coroutines.launch

/**
 * The user's notifications (GET /notifications, or the cache while offline), newest first as the
 * server lists them, and marking one read when it is opened. Opening the list clears the app's
 * notifications from the status bar.
 */
class NotificationViewModel(
        private val confHelper: ConfHelper,
        private val application: Application,
        private val getNotificationsUseCase: GetNotificationsUseCase,
        private val markNotificationAsReadUseCase: MarkNotificationAsReadUseCase,
        private val analyticsPlatformAdapter: AnalyticsPlatformAdapter
) : ViewModel() {

    private val notifications = MutableLiveData<Result<List<Notification>>>()

    fun getNotificationsLiveData(): LiveData<Result<List<Notification>>> = notifications

    fun loadNotifications() {
        NotificationManagerCompat.from(application).cancelAll()
        notifications.value = Result.Loading
        viewModelScope.launch { notifications.value = getNotificationsUseCase(Unit) }
    }

    fun markAsRead(notification: Notification) {
        if (notification.read) return
        notification.read = true
        viewModelScope.launch { markNotificationAsReadUseCase(notification.id) }
    }
}
