/*
 * Checks how UseTicketsActivity splits passes across its tabs and what happens with no session.
 * The first test buys three passes, starts a use on the day pass and records an old use on the
 * reduced single. It waits for each tab to show its pass, checks the tab titles and checks that no
 * pass appears in the wrong tab. It then polls until the bell badge equals the server's count of
 * notifications. The second test logs out and expects the screen to start sign-in and finish. All
 * server calls and view helpers come from TicketsTestKit.
 */
package co.tallato.use_tickets

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.sdk.TallatoSDK
import co.tallato.use_tickets.TicketsTestKit.await
import co.tallato.use_tickets.TicketsTestKit.texts
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.transit.TransitServer

/**
 * My Tickets sorts the rider's passes into the active, available and history tabs, shows the
 * unread notifications on the bell, and sends a signed-out rider to sign in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CustomerMobileApp::class)
class UseTicketsTest {

    companion object {
        private lateinit var server: TransitServer

        @BeforeClass @JvmStatic
        fun startServer() { server = TicketsTestKit.startServer() }

        @AfterClass @JvmStatic
        fun stopServer() = TicketsTestKit.stopServer(server)
    }

    /**
     * reified lets the is-check use the fragment type given at the call site, so a call reads
     * tab<UseTicketsActiveFragment>().
     */
    private inline fun <reified F : Fragment> UseTicketsActivity.tab(): View =
            supportFragmentManager.fragments.first { it is F }.requireView()

    @Test
    fun passesAreSortedIntoTheTabsAndTheBellCountsUnreadNotifications() {
        val token = TicketsTestKit.signIn(server, "rider@example.com")
        // The three uuids come back in the order of the pairs: the single stays available, the day
        // pass is activated and the reduced single is used up.
        val (single, day, used) = TicketsTestKit.buy(server, token,
                "prd-adult-single" to 250, "prd-adult-day" to 500, "prd-reduced-single" to 125)
        // Posting a use on the day pass starts it, which places it in the Active tab.
        TicketsTestKit.call(server, token, "POST", "passes/$day/uses", org.json.JSONObject())
        TicketsTestKit.usedAgo(server, token, used, 180)

        val screen = Robolectric.buildActivity(UseTicketsActivity::class.java).setup().get()
        // Each tab loads separately, so all three are awaited before anything is compared.
        await("the passes") { "Adult Single Ride" in texts(screen.tab<UseTicketsAvailableFragment>()) }
        await("the history") { "Reduced Single Ride" in texts(screen.tab<TicketHistoryFragment>()) }
        await("the active pass") { "Adult Day Pass" in texts(screen.tab<UseTicketsActiveFragment>()) }

        assertEquals(listOf("Active", "Available", "History"), (0..2).map {
            screen.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabs).getTabAt(it)!!.text.toString() })
        val active = texts(screen.tab<UseTicketsActiveFragment>())
        // The single ride was never used, so it must be absent from Active; the assertion message
        // lists what Active shows.
        assertTrue(active.toString(), "Adult Day Pass" in active && "Adult Single Ride" !in active)
        assertFalse("Adult Day Pass" in texts(screen.tab<UseTicketsAvailableFragment>()))
        assertFalse("Adult Single Ride" in texts(screen.tab<TicketHistoryFragment>()))

        // one notification per order on the stand-in, none read yet
        val unread = TicketsTestKit.call(server, token, "GET", "notifications", null).getInt("total_count")
        await("the bell") {
            // The menu is rebuilt on every poll so that the badge view reflects the latest count;
            // before the menu exists, the chain yields null and the poll keeps waiting.
            screen.invalidateOptionsMenu()
            val bell = shadowOf(screen).optionsMenu?.findItem(R.id.action_notifications)?.actionView
            bell?.findViewById<TextView>(R.id.tv_notifications_count)?.text == unread.toString()
        }
    }

    @Test
    fun aSignedOutRiderIsSentToSignIn() {
        // Clears the session before the screen starts, which drives the redirect.
        TallatoSDK.logout(null)
        val screen = Robolectric.buildActivity(UseTicketsActivity::class.java).setup().get()
        assertEquals("co.tallato.authentication.AuthenticationActivity",
                shadowOf(screen).nextStartedActivity.component!!.className)
        // Besides starting sign-in, the screen finishes itself.
        assertTrue(screen.isFinishing)
    }
}
