package co.tallato.data.notification

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager

import co.tallato.data.net.CoroutineOvertureApi
import co.tallato.data.net.OvertureRestApi
import co.tallato.data.net.manager.NetworkManager
import co.tallato.data.notification.local.NotificationDbHelper
import co.tallato.data.notification.local.NotificationLocalEntityStoreImpl
import co.tallato.data.notification.remote.NotificationRemoteEntityStoreImpl
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.notification.Notification
import co.tallato.domain.model.notification.NotificationResponse

import java.lang.reflect.Proxy

import kotlinx.coroutines.runBlocking

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The notification cache keeps the read flag, which the server does not know, across refreshes
 * and answers with it offline.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationRepositoryImplTest {

    private val application: Application = RuntimeEnvironment.getApplication()
    private var onServer = listOf(notification("n-1"), notification("n-2"))

    private val repository = NotificationRepositoryImpl(
            NetworkManager(application),
            NotificationRemoteEntityStoreImpl(application, unused(OvertureRestApi::class.java), coroutineOvertureApi()),
            NotificationLocalEntityStoreImpl(application, NotificationDbHelper(application)))

    @Test
    fun readFlagSurvivesRefreshAndIsReadOffline() = runBlocking {
        assertEquals(listOf("n-1" to false, "n-2" to false), readFlags())

        repository.markNotificationAsRead("n-1")
        onServer = listOf(notification("n-1"), notification("n-2"), notification("n-3"))

        assertEquals(listOf("n-1" to true, "n-2" to false, "n-3" to false), readFlags())

        @Suppress("DEPRECATION")
        shadowOf(application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        onServer = emptyList()

        assertEquals(listOf("n-1" to true, "n-2" to false, "n-3" to false), readFlags())
    }

    private suspend fun readFlags() = repository.getNotifications().data!!.notifications.map { it.id to it.read }

    private fun notification(id: String) = Notification(id = id, type = "info", title = "Service change $id")

    /** Answers GET /notifications (a suspend call: the reply is returned at once) with onServer. */
    private fun coroutineOvertureApi() = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CoroutineOvertureApi::class.java)) { _, method, _ ->
        if (method.name != "getNotifications") throw UnsupportedOperationException(method.name)
        Response(data = NotificationResponse(onServer.map { it.copy() }))
    } as CoroutineOvertureApi

    private fun <T> unused(api: Class<T>): T = api.cast(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(api)) { _, method, _ ->
        throw UnsupportedOperationException(method.name)
    })
}
