package co.tallato.buy_tickets

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import co.tallato.payment_methods.PaymentMethodsActivity
import co.tallato.sdk.SdkTestSupport
import co.tallato.sdk.TallatoSDK
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.server.transit.TransitServer

/**
 * What the store's screen tests share: the transit stand-in the app is pointed at before it
 * starts, a signed-in user, and finding and tapping what a screen shows.
 */
object StoreTestKit {

    /** Starts the stand-in and points the app's host setting at it (before the app starts). */
    fun startServer(): TransitServer {
        val server = TransitServer.start()
        System.setProperty(TallatoSDK.HOST_PROPERTY, "http://127.0.0.1:" + server.port())
        return server
    }

    fun stopServer(server: TransitServer) {
        server.stop()
        System.clearProperty(TallatoSDK.HOST_PROPERTY)
    }

    /** A new user of the stand-in, signed in through the SDK as the app does. */
    fun signIn(server: TransitServer, email: String): String = SdkTestSupport.signIn(server, email)

    /** Stores a card for the user through the stand-in's API, as the card screen does; its uuid. */
    fun addCard(server: TransitServer, token: String, number: String, cvv: String = "123"): String {
        val body = org.json.JSONObject().put("card_number", number).put("expiration_date", "12/39").put("cvv", cvv)
        val request = okhttp3.Request.Builder().url(server.url() + "v2.0/payment_methods")
            .header("Authorization", "Bearer $token")
            .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), body.toString())).build()
        okhttp3.OkHttpClient().newCall(request).execute().use {
            return org.json.JSONObject(it.body()!!.string()).getJSONObject("data").getString("uuid")
        }
    }

    /** A POST to the stand-in's API as the signed-in user; the reply's data. */
    fun post(server: TransitServer, token: String, path: String, body: org.json.JSONObject): org.json.JSONObject {
        val request = okhttp3.Request.Builder().url(server.url() + path).header("Authorization", "Bearer $token")
            .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), body.toString())).build()
        okhttp3.OkHttpClient().newCall(request).execute().use {
            return org.json.JSONObject(it.body()!!.string()).getJSONObject("data")
        }
    }

    /** A GET of the stand-in's API as the signed-in user; the reply's data. */
    fun get(server: TransitServer, token: String, path: String): org.json.JSONObject {
        val request = okhttp3.Request.Builder().url(server.url() + path).header("Authorization", "Bearer $token").build()
        okhttp3.OkHttpClient().newCall(request).execute().use {
            return org.json.JSONObject(it.body()!!.string()).getJSONObject("data")
        }
    }

    fun await(what: String = "condition", condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition()) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for $what")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The shown views under root, depth first. */
    fun views(root: View): List<View> {
        val out = mutableListOf<View>()
        fun walk(v: View) {
            if (!v.isShown) return
            out.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    fun texts(activity: Activity): List<String> =
        views(activity.window.decorView).filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotEmpty() }

    fun texts(root: View): List<String> =
        views(root).filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotEmpty() }

    fun findText(activity: Activity, text: String): TextView? =
        views(activity.window.decorView).filterIsInstance<TextView>().firstOrNull { it.text.toString() == text }

    fun awaitText(activity: Activity, text: String): TextView {
        try {
            await("\"$text\" on ${activity.javaClass.simpleName}") { findText(activity, text) != null }
        } catch (e: AssertionError) {
            throw AssertionError("${e.message}; shown: ${texts(activity)}")
        }
        return findText(activity, text)!!
    }

    /** The dialog shown last (a MaterialDialog or an AlertDialog). */
    fun dialog(): android.app.Dialog? {
        idle()
        return org.robolectric.shadows.ShadowDialog.getLatestDialog()
    }

    /** Taps the shown item of the last dialog that holds the text (a list item or a button). */
    fun tapInDialog(text: String) {
        val root = dialog()!!.window!!.decorView
        var v: View? = views(root).filterIsInstance<TextView>().firstOrNull { it.text.toString().equals(text, true) }
            ?: throw AssertionError("no \"$text\" in ${views(root).filterIsInstance<TextView>().map { it.text }}")
        tap(v!!)
    }

    /** Taps the view, or the nearest ancestor that listens for taps (a row around a text). */
    fun tap(view: View) {
        var v: View? = view
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        (v ?: view).performClick()
        idle()
    }

    /** Taps button, picks the payment method showing label on the payment methods screen, and hands the choice back. */
    fun choosePaymentMethod(screen: Activity, button: Int, label: String) {
        tap(screen.findViewById(button))
        val started = shadowOf(screen).nextStartedActivity
        val methods = Robolectric.buildActivity(PaymentMethodsActivity::class.java, started).setup().get()
        tap(awaitText(methods, label))
        shadowOf(screen).receiveResult(started, shadowOf(methods).resultCode, shadowOf(methods).resultIntent)
    }

    /** The shown view of the id inside the shown ancestor that holds a text, e.g. a row's button. */
    fun <T : View> inRowWith(activity: Activity, text: String, id: Int): T {
        var v: View? = awaitText(activity, text)
        while (v != null) {
            val found = (v as? ViewGroup)?.let { group -> views(group).firstOrNull { it.id == id } }
            @Suppress("UNCHECKED_CAST")
            if (found != null) return found as T
            v = v.parent as? View
        }
        throw AssertionError("no view $id near \"$text\"")
    }
}
