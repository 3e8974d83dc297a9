package co.tallato.authentication

import android.os.Looper
import java.time.Duration
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import co.tallato.base.BaseMvvmFragment
import co.tallato.R
import co.tallato.sdk.TallatoSDK
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.server.transit.TransitServer

/**
 * The account tests' surroundings: one transit stand-in for the test run, named by the host
 * setting before the app starts, and what a user does with the screens (type into a form's field,
 * tap its button, answer a dialog) while the main looper runs the app's callbacks.
 */
object AccountTestSupport {

    val server: TransitServer by lazy { TransitServer.start() }

    /** Called from @BeforeClass, before the app starts: the host setting names this stand-in. */
    fun start() {
        System.setProperty(TallatoSDK.HOST_PROPERTY, "http://127.0.0.1:" + server.port())
    }

    private var users = 0

    /** A new verified account of the stand-in; returns its e-mail (password Secret123). */
    fun newUser(name: String): String {
        val email = "$name${++users}.${System.nanoTime()}@example.com"
        server.createUser(email, PASSWORD, "Ada", "Lovelace")
        return email
    }

    const val PASSWORD = "Secret123"

    /** No session: an earlier test's sign-in is over (the SDK keeps the session across app starts). */
    fun signedOut() = TallatoSDK.logout(RuntimeEnvironment.getApplication())

    /** A new account, signed in through the SDK as the sign-in screen leaves it; returns its e-mail. */
    fun signedIn(name: String): String {
        val email = newUser(name)
        var started = false
        TallatoSDK.doLogin(server.signIn(email)).subscribe { started = true }
        await { started }
        return email
    }

    /** A call to the stand-in's API as another screen of the app would make it; returns the reply's data. */
    fun call(method: String, path: String, token: String, body: JSONObject? = null): JSONObject {
        val request = Request.Builder().url(server.url() + path).header("Authorization", "Bearer $token")
                .method(method, body?.let { RequestBody.create(MediaType.parse("application/json"), it.toString()) })
                .build()
        OkHttpClient().newCall(request).execute().use { reply ->
            val json = JSONObject(reply.body()!!.string())
            if (!reply.isSuccessful) throw AssertionError("$path answered ${reply.code()}: $json")
            return json.optJSONObject("data") ?: JSONObject()
        }
    }

    /** Runs the main looper until the condition holds (the server answers on other threads). */
    fun await(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out; dialog: ${dialogText()}")
            // The app's clock runs with the wait, so its delayed steps (check marks, closing) come too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The activity's current screen (of the given kind), once it has heard that the device is online. */
    fun onlineScreen(activity: FragmentActivity, container: Int, kind: Class<out Fragment> = Fragment::class.java): Fragment {
        await {
            val screen = activity.supportFragmentManager.findFragmentById(container)
            kind.isInstance(screen) && when (screen) {
                is BaseMvvmFragment -> screen.isOnline()
                else -> screen?.isResumed == true
            }
        }
        return activity.supportFragmentManager.findFragmentById(container)!!
    }

    /** The row of a server-driven form's field. */
    fun field(list: RecyclerView, key: String): View {
        await { list.findViewHolderForItemId(key.hashCode().toLong()) != null }
        return list.findViewHolderForItemId(key.hashCode().toLong())!!.itemView
    }

    fun type(list: RecyclerView, key: String, text: String) {
        field(list, key).findViewById<EditText>(R.id.formlyInput).setText(text)
    }

    fun check(list: RecyclerView, key: String) {
        field(list, key).findViewById<CheckBox>(R.id.formlyCheckBox).isChecked = true
    }

    fun tap(list: RecyclerView, key: String) {
        field(list, key).findViewById<Button>(R.id.formlyButton).performClick()
        idle()
    }

    fun dialog(): MaterialDialog? = ShadowDialog.getLatestDialog() as? MaterialDialog

    fun dialogText(): String? = dialog()?.takeIf { it.isShowing }?.contentView?.text?.toString()

    fun confirmDialog() {
        dialog()!!.getActionButton(DialogAction.POSITIVE).performClick()
        idle()
    }
}
