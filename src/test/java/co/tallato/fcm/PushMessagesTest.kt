/*
 * Runs the app's messaging service under the real application class against one local transit
 * server shared by the whole class. Each test feeds RemoteMessage data maps to onMessageReceived,
 * or new tokens to onNewToken. The tests then inspect the shadow notification manager, the
 * application's started services and the device tokens stored on the server. The server and host
 * property are set once per class, while the service, the notification shadow and the registered
 * notifications screen are created again for each test instance.
 */
package co.tallato.fcm

import android.app.NotificationManager
import android.content.pm.ActivityInfo
import android.content.Context
import co.tallato.CustomerMobileApp
import co.tallato.sdk.SdkTestSupport
import co.tallato.sdk.TallatoSDK
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.RemoteMessage
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.transit.TransitServer

/**
 * A push message goes one way: the trip planner's (appInfo), the reporting SDK's message list
 * (reporting on, signed in), or a notification of the app's own that opens its notifications; the
 * push token read at start (also by an app started signed in), and each new one, is registered with
 * the transit API.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CustomerMobileApp::class)
class PushMessagesTest {

    companion object {
        private lateinit var server: TransitServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = TransitServer.start()
            // Set once for the class, so the application's SDK calls in every test reach the local
            // server's port.
            System.setProperty(TallatoSDK.HOST_PROPERTY, "http://127.0.0.1:${server.port()}")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            System.clearProperty(TallatoSDK.HOST_PROPERTY)
            server.stop()
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds one instance per test, so each test gets a freshly created service.
     */
    private val service = Robolectric.setupService(BMFirebaseMessagingService::class.java)
    private val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    init {
        // the notifications screen (account's) as the manifest declares it
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            packageName = app.packageName
            name = "co.tallato.appnotification.NotificationsActivity"
        })
    }

    private fun opened(index: Int): String =
            shadowOf(notifications.allNotifications[index].contentIntent).savedIntents.last().component!!.className

    @Test
    fun withoutReportingAMessageOfTheOrganizationBecomesANotificationOpeningTheNotifications() {
        val conf = CustomerMobileApp.conf!!
        // Turning the reporting SDK off sends organization messages down the app's own
        // notification path; conf is replaced by a copy with only that feature changed.
        CustomerMobileApp.conf = conf.copy(features = conf.features!!.copy(elertSdkEnabled = false))
        val orgUuid = conf.organization!!.uuid!!

        // A message for another org_uuid is dropped, so no notification exists before the matching
        // message arrives.
        service.onMessageReceived(RemoteMessage.Builder("app").addData("org_uuid", "another-org")
                .addData("title", "Not ours").addData("body", "Dropped").build())
        assertEquals(0, notifications.allNotifications.size)

        service.onMessageReceived(RemoteMessage.Builder("app").addData("org_uuid", orgUuid)
                .addData("title", "Service change").addData("body", "Route 4 runs every 20 minutes").build())
        assertEquals(1, notifications.allNotifications.size)
        val shown = shadowOf(notifications.allNotifications[0])
        assertEquals("Service change", shown.contentTitle)
        assertEquals("Route 4 runs every 20 minutes", shown.contentText)
        assertEquals("co.tallato.appnotification.NotificationsActivity", opened(0))
    }

    @Test
    fun withReportingAMessageRefreshesTheReportsOfASignedInUser() {
        val message = RemoteMessage.Builder("app").addData("alert", "new").build()
        service.onMessageReceived(message)
        // Before sign-in the same message starts no service, which shows that the refresh needs a
        // signed-in user.
        assertNull(shadowOf(app).nextStartedService)

        SdkTestSupport.signIn(server, "rider@example.com")
        service.onMessageReceived(message)
        val started = shadowOf(app).nextStartedService
        assertEquals("com.dorrono.ecsdk.ui.services.ECMessageListService", started.component!!.className)
        assertEquals("com.dorrono.ecsdk.ui.action.LIST_MESSAGES", started.action)
        // The message goes only to the message list service; no notification is posted alongside
        // it.
        assertEquals(0, notifications.allNotifications.size)
    }

    @Test
    fun thePushTokenReadAtStartAndANewOneReachTheTransitServer() {
        val atStart = FirebaseInstanceId.getInstance().token
        SdkTestSupport.signIn(server, "token@example.com")
        // The token present at start is sent on sign-in; awaitOnMainLooper keeps checking the
        // server until the token appears.
        SdkTestSupport.awaitOnMainLooper { server.deviceTokens("token@example.com").contains(atStart) }

        // a token that never reached the server (renewed while the app was closed) is registered when the app starts signed in
        val unregistered = FirebaseInstanceId.newToken()
        (app as CustomerMobileApp).onCreate()
        SdkTestSupport.awaitOnMainLooper { server.deviceTokens("token@example.com").contains(unregistered) }

        val renewed = FirebaseInstanceId.newToken()
        // onNewToken is the path taken by tokens renewed while the app is running.
        service.onNewToken(renewed)
        SdkTestSupport.awaitOnMainLooper { server.deviceTokens("token@example.com").contains(renewed) }
    }

    @Test
    fun aTripPlannerMessageOpensTheTripPlanner() {
        // The appInfo value is a JSON string whose title becomes the notification title.
        service.onMessageReceived(RemoteMessage.Builder("app")
                .addData("appInfo", "{\"title\":\"Trip alert\",\"text\":\"Your 8:15 train is late\"}").build())
        assertEquals(1, notifications.allNotifications.size)
        assertEquals("Trip alert", shadowOf(notifications.allNotifications[0]).contentTitle)
        // This notification opens the trip planner's main class instead of the notifications
        // screen.
        assertEquals("de.talnolor.main.TalnolorApp", opened(0))
    }
}
