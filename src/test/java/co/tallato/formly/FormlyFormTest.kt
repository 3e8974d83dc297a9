/*
 * Exercises three behaviours under Robolectric: a server-driven form that checks confirm fields, a
 * sign-up screen whose host cannot be reached, and a web screen's update dialog. The companion
 * starts one TransitServer for the whole class and points TallatoSDK's host property at it, so SDK
 * calls in every test reach that local server. The connection test moves the property to a closed
 * port and puts it back in a finally block. The form test hosts a FormlyAdapter in a bare
 * activity, lays out its RecyclerView so each field's view holder exists, and reads each field's
 * error through the error helper.
 */
package co.tallato.formly

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.authentication.AccountTestSupport
import co.tallato.authentication.AuthenticationActivity
import co.tallato.authentication.sign_up.SignUpFragment
import co.tallato.domain.model.authentication.Formly
import co.tallato.formly.adapter.FormlyAdapter
import co.tallato.formly.adapter.viewholder.InputViewHolder
import co.tallato.sdk.SdkTestSupport
import co.tallato.sdk.TallatoSDK
import co.tallato.webview.WebViewActivity
import co.tallato.webview.WebViewFragment
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.textfield.TextInputLayout
import java.net.ServerSocket
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import standin.server.transit.TransitServer

/**
 * A server-driven form with confirm fields only passes when each pair holds the same entry, a
 * form whose server cannot be reached says so, and an MVP screen told that the app must be updated
 * ends the session and offers the store page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CustomerMobileApp::class)
class FormlyFormTest {

    companion object {
        private lateinit var server: TransitServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Runs once before any test, so the host property already names the running server
            // when an activity or the SDK first reads it.
            server = TransitServer.start()
            System.setProperty(TallatoSDK.HOST_PROPERTY, "http://127.0.0.1:${server.port()}")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            // Clears the property before stopping the server, so a later test class does not
            // inherit a host whose server is gone.
            System.clearProperty(TallatoSDK.HOST_PROPERTY)
            server.stop()
        }
    }

    /**
     * Each field differs only in key, type and label; the two other template options are the same
     * for every field built here.
     */
    private fun field(key: String, type: String, label: String) =
            Formly(key, type, Formly.TemplateOptions(label, null, true))

    @Test
    fun confirmFieldsMustMatchTheirFieldIgnoringCaseAndSpaces() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.setContentView(list)
        val form = FormlyAdapter(list, activity.supportFragmentManager)
        list.adapter = form
        form.setFormlyList(mutableListOf(field("email", "email", "Email"), field("confirm_email", "email", "Confirm email"),
                field("password", "password", "Password"), field("confirm_password", "password", "Confirm password")))
        // An exact 1080 by 4000 measure and layout makes the RecyclerView bind all four rows;
        // without it findViewHolderForItemId in error could return null and the cast there would
        // fail.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)

        form.setValue("email", "rider@example.com")
        // This confirm email differs from the email only in letter case and surrounding spaces, so
        // it counts as matching; the passwords differ in their last digit, so only
        // confirm_password gets an error.
        form.setValue("confirm_email", " Rider@Example.com ")
        form.setValue("password", "Secret123")
        form.setValue("confirm_password", "Secret124")
        assertFalse(form.isValid())
        assertEquals("The entries do not match", error(list, "confirm_password"))
        assertNull(error(list, "confirm_email"))

        // "secret123" differs from "Secret123" only in case, so the whole form now passes.
        form.setValue("confirm_password", "secret123")
        assertTrue(form.isValid())
    }

    /**
     * With lazy loading the application is created on first use, so the closed-port host set at
     * the start of the test is already in place when the app starts.
     */
    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    fun aFormWithoutItsServerShowsTheConnectionError() {
        // The app starts with its host setting at a port where nothing listens.
        System.setProperty(TallatoSDK.HOST_PROPERTY, "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}")
        try {
            // The default-screen extra opens the authentication activity directly on sign-up,
            // whose server call then fails against the closed port.
            Robolectric.buildActivity(AuthenticationActivity::class.java,
                    Intent(RuntimeEnvironment.getApplication(), AuthenticationActivity::class.java)
                            .putExtra(AuthenticationActivity.EXTRA_KEY_DEFAULT_SCREEN, SignUpFragment.EXTRA_TAG)).setup()
            // The failure arrives asynchronously, so the test polls until a dialog has text before
            // it reads the title.
            AccountTestSupport.await { AccountTestSupport.dialogText() != null }
            assertEquals("No connection", AccountTestSupport.dialog()!!.titleView.text.toString())
        } finally {
            // Restores the class server's host even when an assertion fails, so the following
            // tests do not run against the closed port.
            System.setProperty(TallatoSDK.HOST_PROPERTY, "http://127.0.0.1:${server.port()}")
        }
    }

    @Test
    fun anUpdateRequiredEndsTheSessionAndOffersTheStorePage() {
        // Signing in first makes isLoggedIn true, so the later check shows that the dialog itself
        // ends the session.
        SdkTestSupport.signIn(server, "rider@example.com")
        val intent = Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java)
                .putExtra(WebViewActivity.EXTRA_URL, server.url() + "users/verify_email")
                .putExtra(WebViewActivity.EXTRA_TITLE, "Page")
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        // Idling the main looper lets the activity's fragment transaction commit, so the fragment
        // can be found in the container.
        shadowOf(Looper.getMainLooper()).idle()
        val screen = activity.supportFragmentManager.findFragmentById(R.id.container) as WebViewFragment
        assertTrue(TallatoSDK.isLoggedIn())

        // The session ends as soon as the dialog is shown, before any button is pressed.
        screen.showAppUpdateDialog()
        assertFalse(TallatoSDK.isLoggedIn())
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        assertEquals("Update required", dialog.titleView.text.toString())
        // The positive button starts an activity whose data string is the store page checked
        // below.
        dialog.getActionButton(DialogAction.POSITIVE).performClick()
        assertEquals("market://details?id=co.tallato.cmta", shadowOf(activity).nextStartedActivity.dataString)
    }

    private fun error(list: RecyclerView, key: String): CharSequence? {
        // Rows are looked up by stable item id, which for a form field is its key's hashCode
        // widened to Long.
        val holder = list.findViewHolderForItemId(key.hashCode().toLong()) as InputViewHolder
        // A null result means the field shows no error.
        return (holder as RecyclerView.ViewHolder).itemView.findViewById<TextInputLayout>(R.id.formlyInputLayout).error
    }
}
