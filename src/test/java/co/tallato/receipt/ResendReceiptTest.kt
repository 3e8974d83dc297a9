/*
 * Calls the resend-receipt use case directly, with no screen, and checks the server's mailbox
 * around each call. resendReceiptUseCase assembles the network module, Retrofit APIs, remote and
 * local stores and repository. order creates an order through the server's orders endpoint, paid
 * or left unpaid by its process flag. The paid order's receipt must arrive as one more mail; for
 * the unpaid order the blocking call must throw and the count must not change.
 */
package co.tallato.receipt

import co.tallato.CustomerMobileApp
import co.tallato.buy_tickets.StoreTestKit
import co.tallato.data.net.manager.NetworkManager
import co.tallato.data.resend_receipt.ResendReceiptRepositoryImpl
import co.tallato.data.resend_receipt.local.ResendReceiptLocalEntityStoreImpl
import co.tallato.data.resend_receipt.remote.ResendReceiptRemoteRemoteEntityStoreImpl
import co.tallato.di.modules.ApiModule
import co.tallato.di.modules.NetworkModule
import co.tallato.domain.interactor.resend_receipt.ResendReceiptRequestValues
import co.tallato.domain.interactor.resend_receipt.ResendReceiptUseCase
import co.tallato.sdk.TallatoSDK
import org.json.JSONArray
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import rx.schedulers.Schedulers
import standin.server.transit.TransitServer

/**
 * A paid order's receipt is e-mailed again on request (the action of the ticket history and
 * the pass sheet, through the app's resend-receipt use case and data layer); an order not yet paid
 * has no receipt to send.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CustomerMobileApp::class)
class ResendReceiptTest {

    companion object {
        private lateinit var server: TransitServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StoreTestKit.startServer()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = StoreTestKit.stopServer(server)
    }

    /** The use case as the app's object graph builds it (DaggerAppComponent.getResendReceiptUseCase). */
    private fun resendReceiptUseCase(): ResendReceiptUseCase {
        val app = RuntimeEnvironment.getApplication()
        val network = NetworkModule(TallatoSDK.fixUrl("https://overture.transit.example/"), TallatoSDK.fixUrl("https://accountapi.transit.example"))
        // One OkHttp client with its cache serves both APIs, each built on its own Retrofit with
        // the SDK's Gson.
        val client = network.providesOkHttpClient(network.providesOkHttpCache(app))
        val api = ApiModule()
        val gson = TallatoSDK.getGson()
        val overture = api.providesOvertureRestApi(network.provideOvertureRetrofit(client, gson))
        val coroutine = api.providesCoroutineOvertureApi(network.provideCoroutineOvertureRetrofit(client, gson))
        val networkManager = NetworkManager(app)
        val repository = ResendReceiptRepositoryImpl(networkManager,
            ResendReceiptRemoteRemoteEntityStoreImpl(app, overture, coroutine), ResendReceiptLocalEntityStoreImpl())
        // Both schedulers are immediate, so the observable subscribes and emits on the calling
        // thread, and the blocking calls below return once the request is done.
        return ResendReceiptUseCase(repository, Schedulers.immediate(), Schedulers.immediate(), app)
    }

    private fun order(token: String, card: String, pay: Boolean): String {
        // Amounts are in cents and agree throughout: one item at 250, one card payment of 250, and
        // a total of 250.
        val body = JSONObject()
            .put("items", JSONArray().put(JSONObject().put("product_uuid", "prd-adult-single").put("qty", 1).put("price", 250)))
            .put("payment_type", "STORED_CARD")
            .put("payments", JSONArray().put(JSONObject().put("card_uuid", card).put("amount", 250).put("cvv2", "123")))
            .put("total", 250)
            .put("process", pay)
        return StoreTestKit.post(server, token, "v3.0/orders", body).getString("order_uuid")
    }

    @Test
    fun aPaidOrdersReceiptIsSentAgain() {
        val email = "receipts@example.com"
        val token = StoreTestKit.signIn(server, email)
        val card = StoreTestKit.addCard(server, token, "4111111111111111")
        val paid = order(token, card, pay = true)
        // Receipt mails are counted after the paid order exists, so one mailed when it was paid is
        // not mistaken for the resent one.
        val before = server.mailTo(email).count { it.startsWith("Your receipt") }

        // single() requires exactly one emitted item before completion, and rethrows an error as
        // an exception.
        val data = resendReceiptUseCase().buildObservable(ResendReceiptRequestValues(paid)).toBlocking().single()

        assertEquals(true, data.success)
        val receipts = server.mailTo(email).filter { it.startsWith("Your receipt") }
        assertEquals(before + 1, receipts.size)
        // The resent mail names the order's uuid and the product's display name.
        assertTrue(receipts.last(), receipts.last().contains("Order $paid"))
        assertTrue(receipts.last(), receipts.last().contains("Adult Single Ride"))

        val unpaid = order(token, card, pay = false)
        // A refusal surfaces as a RuntimeException from the blocking call. fail throws
        // AssertionError, which this catch does not take, so an accepted resend still fails the
        // test.
        try {
            resendReceiptUseCase().buildObservable(ResendReceiptRequestValues(unpaid)).toBlocking().single()
            fail("an unpaid order's receipt was sent")
        } catch (refused: RuntimeException) {
            // The server refuses (409): the order is not paid yet; nothing is mailed.
        }
        assertEquals(before + 1, server.mailTo(email).count { it.startsWith("Your receipt") })
    }
}
