/*
 * Tests the ticket store and its cart against a transit server that StoreTestKit starts for the
 * class. The store is tapped through its filters and rows, and the cart is read straight from the
 * JSON list kept in default shared preferences under "entity_result_list". The second test
 * rewrites that stored JSON to stage a cart from another organization and checks both answers to
 * the new-order dialog.
 */
package co.tallato.buy_tickets

import android.preference.PreferenceManager
import org.robolectric.RuntimeEnvironment
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.buy_tickets.StoreTestKit.await
import co.tallato.buy_tickets.StoreTestKit.awaitText
import co.tallato.buy_tickets.StoreTestKit.inRowWith
import co.tallato.buy_tickets.StoreTestKit.tap
import co.tallato.sdk.model.product_search.entity.EntityResult
import co.tallato.shopping_cart_new.NewShoppingCartActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.transit.TransitServer

/**
 * The store's filters narrow the products, a product goes into the cart (the same product
 * again adds up), and the cart shows it with its total.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CustomerMobileApp::class)
class StoreTest {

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

    /**
     * Parses the stored cart list with Gson; a missing key gives an empty list.
     */
    private fun cart(): List<EntityResult> {
        val prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        val json = prefs.getString("entity_result_list", null) ?: return emptyList()
        return Gson().fromJson(json, object : TypeToken<List<EntityResult>>() {}.type)
    }

    @Test
    fun filtersNarrowTheProductsAndTheCartAddsThemUp() {
        StoreTestKit.signIn(server, "rider@example.com")
        val store = Robolectric.buildActivity(BuyTicketsActivity::class.java).setup().get()

        tap(awaitText(store, "Adult"))
        tap(awaitText(store, "Local"))
        // Choosing Adult and then Local narrows the list to 3 products and shows the path "Adult >
        // Local".
        awaitText(store, "3 products available")
        awaitText(store, "Adult > Local")

        // inRowWith finds the view of this id inside the row that shows the product name.
        val plus = inRowWith<android.view.View>(store, "Adult Single Ride", R.id.buttonPlus)
        tap(plus)
        tap(plus)
        tap(inRowWith(store, "Adult Single Ride", R.id.btn_product_add_to_cart))
        // Two taps on plus put a quantity of 2 into a single cart line.
        assertEquals(listOf("prd-adult-single" to 2), cart().map { it.uuid to it.quantity })

        tap(inRowWith(store, "Adult Single Ride", R.id.buttonPlus))
        tap(inRowWith(store, "Adult Single Ride", R.id.btn_product_add_to_cart))
        // One more plus and add gives 3, so the same product adds to its line rather than making a
        // second one.
        assertEquals(listOf("prd-adult-single" to 3), cart().map { it.uuid to it.quantity })

        shadowOf(store).clickMenuItem(R.id.action_shopping_cart)
        val started = shadowOf(store).nextStartedActivity
        assertEquals(NewShoppingCartActivity::class.java.name, started.component!!.className)
        val cartScreen = Robolectric.buildActivity(NewShoppingCartActivity::class.java, started).setup().get()
        // $7.50 is the total for the three rides in the cart.
        awaitText(cartScreen, "$7.50")
        await("the cart's rows") { StoreTestKit.findText(cartScreen, "Adult Single Ride") != null }
        assertEquals("Delete", inRowWith<android.widget.Button>(cartScreen, "Adult Single Ride", R.id.btn_delete).text.toString())
    }

    /**
     * Cart rule: a product of another organization cannot join the cart; adding one asks to start a
     * new order. Cancel keeps the cart; OK replaces it with the new product alone.
     */
    @Test
    fun anotherOrganizationsProductStartsANewOrder() {
        StoreTestKit.signIn(server, "other-org@example.com")
        val prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        // Removing the stored list makes the cart start empty, whatever the first test left in it.
        prefs.edit().remove("entity_result_list").commit()
        val store = Robolectric.buildActivity(BuyTicketsActivity::class.java).setup().get()
        tap(awaitText(store, "Adult"))
        tap(awaitText(store, "Local"))
        awaitText(store, "3 products available")
        tap(inRowWith(store, "Adult Single Ride", R.id.buttonPlus))
        tap(inRowWith(store, "Adult Single Ride", R.id.btn_product_add_to_cart))
        assertEquals(listOf("prd-adult-single" to 1), cart().map { it.uuid to it.quantity })

        // The stored line now belongs to another organization (as if bought in another agency's store).
        val stored = com.google.gson.JsonParser.parseString(prefs.getString("entity_result_list", null)).asJsonArray
        // Only the first line's organization legacy_uuid is changed, which is enough for the cart
        // to count as another organization's.
        stored[0].asJsonObject.getAsJsonObject("organization").addProperty("legacy_uuid", "other-agency")
        prefs.edit().putString("entity_result_list", stored.toString()).commit()

        tap(inRowWith(store, "Adult Single Ride", R.id.buttonPlus))
        tap(inRowWith(store, "Adult Single Ride", R.id.btn_product_add_to_cart))
        // The dialog comes up instead of the product being added; !! fails the test if none is
        // shown.
        val dialog = StoreTestKit.dialog()!!
        val shown = StoreTestKit.texts(dialog.window!!.decorView)
        assert(shown.contains("Start a new order?")) { shown.toString() }
        assert(shown.any { it.startsWith("Your cart holds products of \"") && it.endsWith(". Starting a new order empties it.") }) { shown.toString() }
        StoreTestKit.tapInDialog("Cancel")
        assertEquals(listOf("other-agency"), cart().map { it.organization?.legacyUuid })
        // After Cancel the cart is unchanged: the other organization's single line with quantity
        // 1.
        assertEquals(listOf(1), cart().map { it.quantity })

        // Cancel leaves the row's count as it was (1): adding again asks again.
        tap(inRowWith(store, "Adult Single Ride", R.id.btn_product_add_to_cart))
        StoreTestKit.tapInDialog("OK")
        val replaced = cart()
        assertEquals(listOf("prd-adult-single" to 1), replaced.map { it.uuid to it.quantity })
        // The new line carries the store's organization, not the rewritten one.
        assert(replaced[0].organization?.legacyUuid != "other-agency")
    }
}
