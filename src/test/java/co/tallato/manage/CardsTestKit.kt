package co.tallato.manage

import android.app.Activity
import android.content.Intent
import co.tallato.R
import co.tallato.sdk.TallatoSDK
import co.tallato.use_tickets.TicketsTestKit
import co.tallato.use_tickets.TicketsTestKit.await
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.server.transit.TransitServer

/** What the card screen tests share: the rider's cards on the stand-in, My Cards and its card actions. */
object CardsTestKit {

    /** Links a physical card of the stand-in's stock to the rider's account. */
    fun link(server: TransitServer, token: String, number: String, code: String): JSONObject =
            TicketsTestKit.call(server, token, "POST", "faremedia/add_faremedia_card",
                    JSONObject().put("card_number", number).put("security_code", code)).getJSONObject("fare_medium")

    /** A new virtual card of the category, working on the phone with that installation id (this app's by default). */
    fun createVirtual(server: TransitServer, token: String, category: String,
                      installationId: String = TallatoSDK.getAppInstallationId()): JSONObject =
            TicketsTestKit.call(server, token, "POST", "faremedia/category_faremedia",
                    JSONObject().put("faremedia_category_id", category), installationId).getJSONObject("fare_medium")

    /** The stand-in's view of the rider's card. */
    fun card(server: TransitServer, token: String, uuid: String): JSONObject? {
        val cards = TicketsTestKit.call(server, token, "GET", "faremedia", null).getJSONArray("fare_mediums")
        return (0 until cards.length()).map { cards.getJSONObject(it) }.firstOrNull { it.getString("uuid") == uuid }
    }

    /** My Cards, once it shows the rider's first card and its card actions act on it. */
    fun openMyCards(): ManageCardsActivity {
        val screen = Robolectric.buildActivity(ManageCardsActivity::class.java).setup().get()
        await("the cards") { TicketsTestKit.texts(screen).any { it.startsWith("ID ") } }
        await("the card actions") { actions(screen).let { it.isNotEmpty() && it.all { tab -> tab.fareMedium != null } } }
        return screen
    }

    private fun actions(screen: ManageCardsActivity): List<ManageCardActionFragment> =
            screen.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                    .filterIsInstance<ManageCardActionFragment>()

    /** Moves the carousel to the next card. */
    fun nextCard(screen: ManageCardsActivity) {
        TicketsTestKit.tap(screen.findViewById(R.id.rightArrow))
        TicketsTestKit.later(500)
    }

    /** Taps the card action with that title and opens the screen it starts. */
    fun <A : Activity> action(screen: ManageCardsActivity, title: String, type: Class<A>): A {
        TicketsTestKit.tap(TicketsTestKit.findText(screen.window.decorView, title) ?: throw AssertionError("no action $title"))
        val started: Intent = shadowOf(screen).nextStartedActivity ?: throw AssertionError("$title opened nothing")
        return Robolectric.buildActivity(type, started).setup().get()
    }
}
