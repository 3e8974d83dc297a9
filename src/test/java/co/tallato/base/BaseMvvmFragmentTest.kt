/*
 * Checks how BaseMvvmFragment turns a BMError into a dialog, using a bare fragment inside a plain
 * AppCompatActivity. The fragment's injection supplies a ConfHelper and an RxUtils whose
 * schedulers do nothing, so work runs on the calling thread. Each error is followed by idling the
 * main looper and reading the latest dialog; the offline test first marks the network disconnected
 * and broadcasts the change, so the fragment's online state changes before the error.
 */
package co.tallato.base

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import co.tallato.AssetParser
import co.tallato.domain.model.common.BMError
import co.tallato.helpers.ConfHelper
import co.tallato.helpers.RxUtils
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import rx.Observable

/**
 * How every MVVM screen answers a server error: known codes get their own dialog, other errors
 * show the server's message while the device is online, and a connection dialog while it is not.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseMvvmFragmentTest {

    /**
     * A minimal subclass: it only supplies its dependencies and an empty view, so every behaviour
     * under test comes from BaseMvvmFragment.
     */
    class Screen : BaseMvvmFragment() {
        override fun onInject() {
            confHelper = ConfHelper(requireContext(), AssetParser(requireContext()))
            rxUtils = object : RxUtils() {
                // Returning the observable unchanged keeps work on the calling thread, so a test
                // sees the outcome without waiting on other schedulers.
                override fun <T> applySchedulers(): Observable.Transformer<T, T> = Observable.Transformer { it }
            }
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
                FrameLayout(requireContext())
    }

    /**
     * JUnit makes a new test instance per test, so each test gets its own activity and fragment.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val screen = Screen().also {
        // commitNow attaches the fragment at once, so it is ready to handle errors when a test
        // starts.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
    }

    private fun shownDialog(): MaterialDialog {
        // Idling runs posted work, so the dialog is showing before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowDialog.getLatestDialog() as MaterialDialog
    }

    @Test
    fun errorsOnlineShowTheirDialogs() {
        assertTrue(screen.isOnline())

        // A 400 with a message shows it under the title "Error".
        screen.handleError(BMError(400, "This card is already blocked"))
        shownDialog().run {
            assertEquals("Error", titleView.text.toString())
            assertEquals("This card is already blocked", contentView!!.text.toString())
        }

        // With an empty message, the generic text is shown.
        screen.handleError(BMError(500, ""))
        assertEquals("Something went wrong. Please try again.", shownDialog().contentView!!.text.toString())

        // Code 122 with no message gets its own clock text.
        screen.handleError(BMError(122))
        assertTrue(shownDialog().contentView!!.text.startsWith("Your device's clock is not set correctly"))

        screen.handleError(BMError(50020, "Your session has expired"))
        shownDialog().run {
            assertEquals("Your session has expired", contentView!!.text.toString())
            // The positive button of the 50020 dialog finishes the activity, as the check below
            // shows.
            getActionButton(DialogAction.POSITIVE).performClick()
        }
        assertTrue(activity.isFinishing)
    }

    @Suppress("DEPRECATION")
    @Test
    fun errorsOfflineShowTheConnectionDialog() {
        val connectivityManager = activity.getSystemService(ConnectivityManager::class.java)
        // Sets the active network to a disconnected Wi-Fi one.
        shadowOf(connectivityManager).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED))
        // The broadcast lets the fragment see the change; idling delivers it before isOnline is
        // read.
        activity.applicationContext.sendBroadcast(android.content.Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, screen.isOnline())

        // Offline, the same 400 that showed its message above gets the connection dialog instead.
        screen.handleError(BMError(400, "This card is already blocked"))
        shownDialog().run {
            assertEquals("No connection", titleView.text.toString())
            assertEquals("Check your internet connection and try again.", contentView!!.text.toString())
        }
    }
}
