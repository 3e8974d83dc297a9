package co.tallato.use_tickets

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import co.tallato.sdk.SdkTestSupport
import co.tallato.sdk.TallatoSDK
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.server.transit.TransitServer

/**
 * What the tickets and cards screen tests share: the transit stand-in the app is pointed at before
 * it starts, a signed-in user with passes bought or used through the stand-in's API, and finding,
 * tapping and reading what a screen shows.
 */
object TicketsTestKit {

    /** Starts the stand-in and points the app's host setting at it (before the app starts). */
    fun startServer(): TransitServer {
        // The pass screen puts SpongyCastle first among the JCA providers (NativeV3Fragment), whose
        // PKCS12 cannot open the JDK's trust store without a password; each new OkHttpClient opens
        // it. The JDK's own JKS reader reads that store as it is.
        System.setProperty("javax.net.ssl.trustStoreType", "JKS")
        val server = TransitServer.start()
        System.setProperty(TallatoSDK.HOST_PROPERTY, "http://127.0.0.1:" + server.port())
        return server
    }

    fun stopServer(server: TransitServer) {
        server.stop()
        System.clearProperty(TallatoSDK.HOST_PROPERTY)
    }

    /** A signed-in rider of the stand-in who has answered the security questions; returns the session token. */
    fun signIn(server: TransitServer, email: String): String {
        val token = SdkTestSupport.signIn(server, email)
        call(server, token, "PUT", "users/security_questions", JSONObject().put("security_questions", JSONArray()
                .put(JSONObject().put("uuid", "sq-1").put("answer", "Rex"))
                .put(JSONObject().put("uuid", "sq-2").put("answer", "Springfield"))
                .put(JSONObject().put("uuid", "sq-3").put("answer", "Beetle"))))
        return token
    }

    /** Buys each product once with a stored card, as the store does; returns the new passes' uuids. */
    fun buy(server: TransitServer, token: String, vararg products: Pair<String, Int>): List<String> {
        val card = SdkTestSupport.addCard(server, token)
        return products.map { (product, price) ->
            val before = passUuids(server, token)
            SdkTestSupport.buy(server, token, card, product, price)
            (passUuids(server, token) - before).single()
        }
    }

    fun passUuids(server: TransitServer, token: String): List<String> {
        val passes = call(server, token, "GET", "v4.0/passes?status=all&per_page=100", null).getJSONArray("passes")
        return (0 until passes.length()).map { passes.getJSONObject(it).getString("uuid") }
    }

    /** The stand-in's view of one pass. */
    fun pass(server: TransitServer, token: String, uuid: String): JSONObject {
        val passes = call(server, token, "GET", "v4.0/passes?status=all&per_page=100", null).getJSONArray("passes")
        return (0 until passes.length()).map { passes.getJSONObject(it) }.first { it.getString("uuid") == uuid }
    }

    /** A use of the pass recorded minutesAgo minutes ago (as a device sends offline uses). */
    fun usedAgo(server: TransitServer, token: String, uuid: String, minutesAgo: Long) {
        val time = java.time.Instant.now().minusSeconds(minutesAgo * 60).toString()
        call(server, token, "POST", "pass_uses", JSONObject().put("pass_uses",
                JSONArray().put(JSONObject().put("pass_uuid", uuid).put("time", time))))
    }

    /** A call to the stand-in's API as the signed-in user; returns the reply's data. */
    fun call(server: TransitServer, token: String, method: String, path: String, body: JSONObject?,
             installationId: String? = null): JSONObject {
        val request = Request.Builder().url(server.url() + path).header("Authorization", "Bearer $token")
                .apply { if (installationId != null) header("X-App-Installation-Id", installationId) }
                .method(method, body?.let { RequestBody.create(MediaType.parse("application/json"), it.toString()) })
                .build()
        OkHttpClient().newCall(request).execute().use { response ->
            val reply = response.body()!!.string()
            if (!response.isSuccessful) throw AssertionError("$path answered ${response.code()}: $reply")
            return JSONObject(reply).getJSONObject("data")
        }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets the screen's clock run on, so delayed work (splash screens, timers) happens. */
    fun later(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis))

    fun await(what: String = "condition", condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition()) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for $what")
            idle()
            Thread.sleep(10)
        }
        idle()
    }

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

    fun texts(root: View): List<String> =
            views(root).filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotEmpty() }

    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    fun findText(root: View, text: String): TextView? =
            views(root).filterIsInstance<TextView>().firstOrNull { it.text.toString() == text }

    fun awaitText(activity: Activity, text: String): TextView {
        await("\"$text\" on ${activity.javaClass.simpleName}") { findText(activity.window.decorView, text) != null }
        return findText(activity.window.decorView, text)!!
    }

    /** The dialog shown last (a MaterialDialog, an AlertDialog or a bottom sheet). */
    fun dialog(): Dialog {
        idle()
        return ShadowDialog.getLatestDialog() ?: throw AssertionError("no dialog")
    }

    fun dialogTexts(): List<String> = texts(dialog().window!!.decorView)

    /** Taps the shown text of the last dialog (a list item or a button). */
    fun tapInDialog(text: String) {
        val root = dialog().window!!.decorView
        tap(views(root).filterIsInstance<TextView>().firstOrNull { it.text.toString().equals(text, true) }
                ?: throw AssertionError("no \"$text\" in ${texts(root)}"))
    }

    /** Taps the view, or the nearest ancestor that listens for taps (a row around a text). */
    fun tap(view: View) {
        var v: View? = view
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        (v ?: view).performClick()
        idle()
    }
}
