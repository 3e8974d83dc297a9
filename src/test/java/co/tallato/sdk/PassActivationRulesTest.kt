package co.tallato.sdk

import android.content.Intent
import co.tallato.CustomerMobileApp
import co.tallato.use_tickets.TicketsTestKit
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.transit.TransitServer
import java.util.Calendar

/**
 * The rules the pass screens apply before showing passes: when passes stop being valid, when
 * activating asks first, needs the server or an enabling pass; a used-up pass is refused, and a
 * clock set back behind the last use signs the rider out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CustomerMobileApp::class)
class PassActivationRulesTest {

    companion object {
        private lateinit var server: TransitServer

        @BeforeClass @JvmStatic
        fun startServer() { server = TicketsTestKit.startServer() }

        @AfterClass @JvmStatic
        fun stopServer() = TicketsTestKit.stopServer(server)
    }

    private fun passOf(token: String, uuid: String): Pass =
            TallatoSDK.getGson().fromJson(TicketsTestKit.pass(server, token, uuid).toString(), Pass::class.java)

    private fun passScreen(vararg passes: Pass): V3_Activity = Robolectric.buildActivity(V3_Activity::class.java,
            Intent().putParcelableArrayListExtra(V3_Activity.EXTRA_PASSES, arrayListOf(*passes))).setup().get()

    @Test
    fun passesExpireAtTheEndOfTheirUseAndNeedConfirmationEnablersOrTheServerToActivate() {
        val token = TicketsTestKit.signIn(server, "rules@example.com")
        val (single, day, express, upgrade) = TicketsTestKit.buy(server, token, "prd-adult-single" to 250,
                "prd-adult-day" to 500, "prd-express-single" to 400, "prd-express-transfer" to 150)
        TicketsTestKit.call(server, token, "POST", "passes/$day/uses", org.json.JSONObject())
        val (s, d, e, u) = listOf(single, day, express, upgrade).map { passOf(token, it) }
        val now = Calendar.getInstance()

        // in use: valid until its use ends, before the pass itself expires
        assertEquals(d.getEarliestPassUseEnd(now).timeInMillis, PassesActivationCalculator.getExpiration(d).timeInMillis)
        assertTrue(PassesActivationCalculator.getExpiration(d).before(d.expiration))
        assertEquals(s.expiration.timeInMillis, PassesActivationCalculator.getExpiration(s).timeInMillis)
        assertEquals(d.getEarliestPassUseEnd(now).timeInMillis,
                PassesActivationCalculator.getSoonestExpirationTimeFromPasses(listOf(s, d)).timeInMillis)
        // only a pass not in use yet asks before it is activated
        assertFalse(PassesActivationCalculator.isActivationDialogRequired(now, listOf(d)))
        assertTrue(PassesActivationCalculator.isActivationDialogRequired(now, listOf(d, s)))
        // a pass not usable offline takes the whole group to the server
        assertTrue(PassesActivationCalculator.isUsableOffline(now, listOf(s, d)))
        assertFalse(PassesActivationCalculator.isUsableOffline(now, listOf(s, e)))
        // the upgrade goes only with a single ride or day pass in use
        assertFalse(PassesActivationCalculator.haveRequiredEnablers(listOf(u)))
        assertTrue(PassesActivationCalculator.haveRequiredEnablers(listOf(u, d)))
    }

    @Test
    fun aUsedUpPassIsRefusedAndAClockSetBackSignsTheRiderOut() {
        val token = TicketsTestKit.signIn(server, "clock@example.com")
        val (used, single) = TicketsTestKit.buy(server, token, "prd-adult-single" to 250, "prd-adult-single" to 250)
        TicketsTestKit.usedAgo(server, token, used, 180)

        passScreen(passOf(token, used))
        TicketsTestKit.later(500)
        assertTrue(TicketsTestKit.dialogTexts().toString(),
                TallatoSDK.ResponseCode.getResultMessage(114) in TicketsTestKit.dialogTexts())

        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
        TallatoSDK.userAccount().insertOrUpdateLastAccessTime(tomorrow)
        passScreen(passOf(token, single))
        TicketsTestKit.later(500)
        assertTrue(TicketsTestKit.dialogTexts().toString(),
                TallatoSDK.ResponseCode.getResultMessage(122) in TicketsTestKit.dialogTexts())
        assertFalse(TallatoSDK.isLoggedIn())
        assertEquals("USABLE", TicketsTestKit.pass(server, token, single).getString("status"))
    }
}
