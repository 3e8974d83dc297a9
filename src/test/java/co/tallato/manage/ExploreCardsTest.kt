package co.tallato.manage

import co.tallato.CustomerMobileApp
import co.tallato.use_tickets.TicketsTestKit
import co.tallato.use_tickets.TicketsTestKit.texts
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.transit.TransitServer

@RunWith(RobolectricTestRunner::class)
@Config(application = CustomerMobileApp::class, qualifiers = "w400dp-h1400dp")
class ExploreCardsTest {
    companion object {
        private lateinit var server: TransitServer
        @BeforeClass @JvmStatic fun startServer() { server = TicketsTestKit.startServer() }
        @AfterClass @JvmStatic fun stopServer() = TicketsTestKit.stopServer(server)
    }

    private fun look(name: String, type: Class<out android.app.Activity>) {
        try {
            val screen = CardsTestKit.openMyCards()
            val a = CardsTestKit.action(screen, name, type)
            Thread.sleep(1500); TicketsTestKit.later(1000)
            println("PRINT $name: " + texts(a))
            println("PRINT $name dlg: " + runCatching { TicketsTestKit.dialogTexts() }.getOrNull())
        } catch (e: Throwable) {
            println("PRINT $name FAILED: $e"); e.printStackTrace()
        }
    }

    @Test
    fun explore() {
        val token = TicketsTestKit.signIn(server, "rider@example.com")
        CardsTestKit.link(server, token, "6019440000000018", "4821")
        CardsTestKit.createVirtual(server, token, "cat-adult")
        val screen = CardsTestKit.openMyCards()
        println("PRINT manage " + texts(screen))
        look("Card history", co.tallato.card_history.CardHistoryActivity::class.java)
        look("Passes on this card", co.tallato.manage.available_passes.AvailablePassesActivity::class.java)
        look("Transfer balance", co.tallato.transfer_balance.TransferBalanceActivity::class.java)
        look("Block or unblock card", co.tallato.manage.block_unblock_card.BlockUnblockCardActivity::class.java)
        look("Fare capping", co.tallato.init_fare_capping.InitFareCappingActivity::class.java)
        look("Remove card", co.tallato.manage.remove_physical_card.RemovePhysicalFareMediumActivity::class.java)
        look("Pass auto-renewals", co.tallato.subscriptions.ListSubscriptionsActivity::class.java)
    }
}
