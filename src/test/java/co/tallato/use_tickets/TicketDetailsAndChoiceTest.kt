/*
 * Drives the My Tickets screen under Robolectric against a local transit server that the class
 * starts once and stops at the end. The single test signs in and buys four passes. It uses up the
 * first one and moves the fourth to a second installation, then builds UseTicketsActivity. It
 * opens the used pass's details from the history tab, then taps an available pass to reach the
 * multi-select list, where it checks the labels, toggles cards and watches the Display count.
 * Last, it clears the native pass configuration by reflection so that Display launches
 * UsePassesActivity.
 */
package co.tallato.use_tickets

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.base.BaseMvpFragment
import co.tallato.helpers.ConfHelper
import co.tallato.sdk.UsePassesActivity
import co.tallato.sdk.model.config.PassConfiguration
import co.tallato.use_tickets.TicketsTestKit.await
import co.tallato.use_tickets.TicketsTestKit.texts
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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
 * A pass's details open from its options; the choice of passes names each pass, ticks the tapped
 * pass, adds and removes others, leaves a pass kept on another phone unticked, and opens the pass
 * screen the configuration picks.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CustomerMobileApp::class)
class TicketDetailsAndChoiceTest {

    companion object {
        private lateinit var server: TransitServer

        @BeforeClass @JvmStatic
        fun startServer() { server = TicketsTestKit.startServer() }

        @AfterClass @JvmStatic
        fun stopServer() = TicketsTestKit.stopServer(server)
    }

    /**
     * Returns the view of the first attached fragment of the given class; requireView throws if
     * that fragment has no view yet, so call this only after setup().
     */
    private fun UseTicketsActivity.tab(type: Class<*>): View =
            supportFragmentManager.fragments.first { type.isInstance(it) }.requireView()

    @Test
    fun thePassDetailsShowAndTheChoiceOfPassesAddsAndRemovesPasses() {
        val token = TicketsTestKit.signIn(server, "rider@example.com")
        // buy returns uuids in the order of its pairs, so this keeps the first (the reduced single
        // to use up) and the fourth (the express single to move away), and skips the two that stay
        // available.
        val (used, _, _, elsewhere) = TicketsTestKit.buy(server, token, "prd-reduced-single" to 125,
                "prd-adult-single" to 250, "prd-adult-day" to 500, "prd-express-single" to 400)
        // A use three hours back is the pass's one ride, which the details below report as 1 of 1
        // rides used.
        TicketsTestKit.usedAgo(server, token, used, 180)
        // The installation header makes this PUT come from another device, so the server records
        // that pass as kept there rather than on this phone.
        TicketsTestKit.call(server, token, "PUT", "passes/$elsewhere/locations/device", org.json.JSONObject(),
                installationId = "another-phone")
        val screen = Robolectric.buildActivity(UseTicketsActivity::class.java).setup().get()

        val history = screen.tab(TicketHistoryFragment::class.java)
        await("the history") { "Reduced Single Ride" in texts(history) }
        // Only the used reduced pass is in history here, so the first more-dots button belongs to
        // it.
        TicketsTestKit.tap(TicketsTestKit.views(history).first { it.id == R.id.more_dots })
        TicketsTestKit.tapInDialog("Ticket details")
        val details = texts(screen.findViewById<View>(R.id.fragment))
        // The 125 given to buy shows as $1.25; the message of each assertion is the full text
        // list, for diagnosis.
        for (shown in listOf("Reduced Single Ride", "Uses gone", "$1.25", "1 of 1 rides used")) assertTrue(details.toString(), shown in details)
        TicketsTestKit.tap(screen.findViewById(R.id.buttonCloseTicketDetails))
        // Closing the details removes them from the hierarchy, so the lookup finds nothing.
        assertTrue(screen.findViewById<View>(R.id.buttonCloseTicketDetails) == null)

        val available = screen.tab(UseTicketsAvailableFragment::class.java)
        await("the passes") { TicketsTestKit.findText(available, "Adult Single Ride") != null }
        TicketsTestKit.tap(TicketsTestKit.findText(available, "Adult Single Ride")!!)
        // A lambda so that each call looks the button up again; once the choice screen has closed,
        // it yields null.
        val display = { screen.findViewById<Button>(R.id.multiSelectDisplayButton) }
        await("the choice of passes") { display()?.isEnabled == true }
        val cards = screen.findViewById<RecyclerView>(R.id.multiSelectRecyclerView)
        val choice = cards.adapter as MultiSelectPassAdapter
        assertEquals(3, choice.itemCount)
        // single() asserts that exactly one card is ticked on entry, the one tapped in the
        // available tab.
        val first = choice.selectedIndices.single()
        // each card names its pass
        for (position in 0 until choice.itemCount) {
            // Scrolling and then running the clock 300 ms lets the list bind the card;
            // findViewHolderForAdapterPosition returns null for a position that is not laid out.
            cards.scrollToPosition(position)
            TicketsTestKit.later(300)
            val card = cards.findViewHolderForAdapterPosition(position)!!.itemView
            assertTrue(choice.getPass(position).getLabelName("en") in texts(card))
            // The three cards are the two available passes and the express pass held on another
            // phone. Tapping every card but the first ticks the day pass, but the express stays
            // unticked, so two are selected.
            if (position != first) TicketsTestKit.tap(card)
        }
        assertEquals("Display (2)", display().text.toString())
        assertEquals(setOf("Adult Single Ride", "Adult Day Pass"), choice.selectedPasses.map { it.getLabelName("en") }.toSet())
        cards.scrollToPosition(first)
        TicketsTestKit.later(300)
        // Tapping the first card again unticks it, which leaves only the day pass and a count of
        // 1.
        TicketsTestKit.tap(cards.findViewHolderForAdapterPosition(first)!!.itemView)
        assertEquals(listOf("Adult Day Pass"), choice.selectedPasses.map { it.getLabelName("en") })
        assertEquals("Display (1)", display().text.toString())

        // with no native ticket configured, the chosen passes open in the pass screen a single pass would
        val choiceScreen = screen.supportFragmentManager.fragments.first { it is MultiSelectFragment }
        // confHelper is private and declared on BaseMvpFragment, so it is read through that
        // class's field rather than through the fragment's own class.
        val confHelper = BaseMvpFragment::class.java.getDeclaredField("confHelper").apply { isAccessible = true }.get(choiceScreen) as ConfHelper
        // Nulling the native configuration on the organization's pass configuration, which Display
        // then consults, sends the chosen passes down the same path that a single pass takes.
        PassConfiguration::class.java.getDeclaredField("nativeV3Configuration").apply { isAccessible = true }
                .set(confHelper.organization.passConfiguration, null)
        TicketsTestKit.tap(display())
        assertEquals(UsePassesActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)

        // Back closes the choice screen, so the display button is gone.
        screen.onBackPressed()
        TicketsTestKit.idle()
        assertTrue(display() == null)
    }
}
