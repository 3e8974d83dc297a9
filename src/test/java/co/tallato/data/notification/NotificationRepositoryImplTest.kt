/*
 * Checks that NotificationRepositoryImpl keeps a read flag set through the repository when it
 * fetches notifications again, and answers offline with the cached flags. The fields are built
 * when JUnit creates the test instance, once per test method, so each test has its own server and
 * user. ManageRepositoryImpl only adds cards, so that the server has notifications to return.
 */
package co.tallato.data.notification

import android.app.Application

import co.tallato.data.ServerBackedData
import co.tallato.data.manage.ManageRepositoryImpl
import co.tallato.data.manage.local.ManageLocalEntityStoreImpl
import co.tallato.data.manage.remote.ManageRemoteEntityStoreImpl
import co.tallato.data.notification.local.NotificationDbHelper
import co.tallato.data.notification.local.NotificationLocalEntityStoreImpl
import co.tallato.data.notification.remote.NotificationRemoteEntityStoreImpl
import co.tallato.domain.model.manage.LinkExistingCard
import co.tallato.domain.model.manage.VirtualCard

import kotlinx.coroutines.runBlocking

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The notification cache keeps the read flag, which the server does not know, across refreshes
 * and answers with it offline.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationRepositoryImplTest {

    /**
     * Because this is a field initialiser, the server starts and the user signs in before the test
     * method runs.
     */
    private val data = ServerBackedData(RuntimeEnvironment.getApplication(), "reader@example.com")
    private val application = data.application
    private val repository = NotificationRepositoryImpl(
            data.networkManager,
            NotificationRemoteEntityStoreImpl(application, data.overtureRestApi, data.coroutineOvertureApi),
            NotificationLocalEntityStoreImpl(application, NotificationDbHelper(application)))
    private val manage = ManageRepositoryImpl(data.networkManager,
            ManageRemoteEntityStoreImpl(application, data.overtureRestApi, data.coroutineOvertureApi),
            ManageLocalEntityStoreImpl())

    @After
    fun tearDown() {
        data.stop()
    }

    @Test
    fun readFlagSurvivesRefreshAndIsReadOffline() = runBlocking {
        // The server tells the rider about each card added to the account.
        manage.createVirtualCardAsync(VirtualCard(fareMediaId = "cat-adult", nickname = "Phone card"))
        // single() requires exactly one notification after the first card has been added.
        val first = repository.getNotifications().data!!.notifications.single()
        assertEquals(false, first.read)

        // The notification is marked before the second card is linked, so the refresh below must
        // add an unread notification and still keep this one read.
        repository.markNotificationAsRead(first.id)
        manage.linkExistingCardsAsync(LinkExistingCard(cardNumber = "6019440000000026", securityCode = "1937"))
        val refreshed = repository.getNotifications().data!!.notifications

        assertEquals(2, refreshed.size)
        // Exactly one notification is read, and it is the first one; the one from linking arrives
        // unread.
        assertEquals(listOf(first.id), refreshed.filter { it.read }.map { it.id })

        data.goOffline()
        val offline = repository.getNotifications().data!!.notifications

        // The id and read-flag pairs, in order, must match what the online refresh returned.
        assertEquals(refreshed.map { it.id to it.read }, offline.map { it.id to it.read })
    }
}
