/*
 * Drives sign-up in AuthenticationActivity against the account server that AccountTestSupport
 * starts once for the class. Each test opens the authentication screen, waits for it to be online,
 * switches to SignUpFragment and fills form fields by their keys. The security question screen is
 * built as its own activity, and its result is handed back to the authentication activity by hand,
 * because Robolectric does not deliver activity results on its own. What the server stored is then
 * read over plain HTTP with a bearer token that the server issues directly.
 */
package co.tallato.authentication.sign_up

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.authentication.AccountTestSupport
import co.tallato.authentication.AccountTestSupport.await
import co.tallato.authentication.AuthenticationActivity
import co.tallato.sdk.TallatoSDK
import co.tallato.securityquestion.SecurityQuestionActivity
import co.tallato.use_tickets.UseTicketsActivity
import com.google.android.material.textfield.TextInputLayout
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Sign-up (with its security questions), and the form's rules: the organization's sign-up form from the stand-in, the security
 * questions answered before the account exists, the new account signed in, and the voucher step
 * giving the code's tickets.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CustomerMobileApp::class)
class SignUpTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Runs once per class, so both tests share one server and its accounts; the
            // time-stamped e-mails keep their accounts apart.
            AccountTestSupport.start()
        }
    }

    @Test
    fun signUpWithSecurityQuestionsThenRedeemAVoucher() {
        // The nanoTime suffix gives each run its own address, so the shared server never already
        // holds this account.
        val email = "new.rider.${System.nanoTime()}@example.com"
        // setup() takes the activity through create, start and resume, so its views exist before
        // they are searched.
        val activity = Robolectric.buildActivity(AuthenticationActivity::class.java).setup().get()
        AccountTestSupport.onlineScreen(activity, R.id.authenticationContainer)
        activity.findViewById<View>(R.id.signUpTextView).performClick()
        // Passing the fragment class makes the wait end only once SignUpFragment fills the
        // container, so the form list below is the sign-up form's.
        AccountTestSupport.onlineScreen(activity, R.id.authenticationContainer, SignUpFragment::class.java)

        // Fields are found in the RecyclerView by their form keys; the same keys are used for the
        // voucher form further down.
        val form = activity.findViewById<RecyclerView>(R.id.formList)
        AccountTestSupport.type(form, "first_name", "Grace")
        AccountTestSupport.type(form, "last_name", "Hopper")
        AccountTestSupport.type(form, "email", email)
        AccountTestSupport.type(form, "password", "Cobol1959")
        AccountTestSupport.type(form, "confirm_password", "Cobol1959")
        // Leaving terms_accepted unchecked gets a required error instead, as formRules shows.
        AccountTestSupport.check(form, "terms_accepted")
        AccountTestSupport.tap(form, "sign_up")

        // The organization asks for security questions: they come first, on their own screen.
        val questionsIntent = shadowOf(activity).nextStartedActivityForResult
        // The sign-up must stop at the questions screen here, before any account exists.
        assertEquals(SecurityQuestionActivity::class.java.name, questionsIntent.intent.component?.className)
        // The questions screen is built from the very intent the sign-up started, so it sees
        // whatever extras the sign-up put in it.
        val questions = Robolectric.buildActivity(SecurityQuestionActivity::class.java, questionsIntent.intent).setup().get()
        val list = questions.findViewById<LinearLayout>(R.id.securityQuestionsList)
        // Four questions are listed, but only the first two get answers; the server check at the
        // end expects sq-1 and sq-2 among the stored answers.
        await { list.childCount == 4 }
        list.getChildAt(0).findViewById<EditText>(R.id.securityQuestionAnswer).setText("Rex")
        list.getChildAt(1).findViewById<EditText>(R.id.securityQuestionAnswer).setText("Arlington")
        questions.findViewById<View>(R.id.securityQuestionsButton).performClick()
        // isFinishing shows that the button closed the screen with a result rather than staying on
        // it.
        assertTrue(questions.isFinishing)
        // The result code and data the questions screen set are passed to the authentication
        // activity, which then goes on with the sign-up.
        shadowOf(activity).receiveResult(questionsIntent.intent, shadowOf(questions).resultCode, shadowOf(questions).resultIntent)

        // Signed in, the voucher step replaces the form.
        await { TallatoSDK.isLoggedIn() && activity.findViewById<View>(R.id.voucher_code_list) != null }
        // The tickets screen belongs to another part of the app; it only has to be found here.
        shadowOf(activity.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            // The package and class name together are what the voucher step's intent resolves to
            // once the entry is registered.
            packageName = activity.packageName
            name = UseTicketsActivity::class.java.name
        })
        val voucher = activity.findViewById<RecyclerView>(R.id.voucher_code_list)
        AccountTestSupport.type(voucher, "offer_code", "FREERIDE")
        // voucher_code is the key of the form's submit row, tapped after the code is typed.
        AccountTestSupport.tap(voucher, "voucher_code")
        // Done: the tickets screen opens.
        await { shadowOf(activity).nextStartedActivity?.component?.className == UseTicketsActivity::class.java.name }

        // The server keeps the new account, its security answers and the voucher's order.
        val token = AccountTestSupport.server.signIn(email)
        val answered = get("users/security_questions", token)
        // The response body is the failure message, so a failing check shows what the server
        // returned.
        assertTrue(answered, answered.contains("sq-1") && answered.contains("sq-2"))
        assertTrue(get("v4.0/orders", token).contains("FREERIDE"))
        // Only the start of each mail is compared, so the rest of the confirmation text can vary.
        assertTrue(AccountTestSupport.server.mailTo(email).any { it.startsWith("Confirm your email address") })
    }

    @Test
    fun formRules() {
        // A fresh address per run, as in the first test.
        val email = "careless.${System.nanoTime()}@example.com"
        val activity = Robolectric.buildActivity(AuthenticationActivity::class.java).setup().get()
        AccountTestSupport.onlineScreen(activity, R.id.authenticationContainer)
        activity.findViewById<View>(R.id.signUpTextView).performClick()
        AccountTestSupport.onlineScreen(activity, R.id.authenticationContainer, SignUpFragment::class.java)
        val form = activity.findViewById<RecyclerView>(R.id.formList)
        // With first_name never typed, an address without an @, mismatched confirmation and terms
        // unchecked, the tap below leaves one error on each of those four fields.
        AccountTestSupport.type(form, "email", "not an address")
        AccountTestSupport.type(form, "password", "Cobol1959")
        AccountTestSupport.type(form, "confirm_password", "Cobol1960")
        AccountTestSupport.tap(form, "sign_up")
        // Reads the error set on the TextInputLayout inside the row that has this key.
        fun error(key: String) = AccountTestSupport.field(form, key).findViewById<TextInputLayout>(R.id.formlyInputLayout).error
        assertEquals("This field is required", error("first_name"))
        assertEquals("Enter a valid email address", error("email"))
        assertEquals("The entries do not match", error("confirm_password"))
        // The checkbox row has no input layout, so its error sits on the CheckBox itself.
        assertEquals("This field is required", AccountTestSupport.field(form, "terms_accepted").findViewById<CheckBox>(R.id.formlyCheckBox).error)

        // Sent, with the security questions' answers, until the server takes the account.
        fun signUp(vararg answers: Pair<String, String>) {
            // Clearing first makes the lookup below return the questions screen started by this
            // tap rather than one left from an earlier attempt.
            shadowOf(activity).clearNextStartedActivities()
            AccountTestSupport.tap(form, "sign_up")
            val questions = shadowOf(activity).nextStartedActivityForResult
            // The two arrays run in parallel: ("sq-1" to "Rex", "sq-2" to "Arlington") gives uuids
            // [sq-1, sq-2] and answers [Rex, Arlington].
            shadowOf(activity).receiveResult(questions.intent, Activity.RESULT_OK, Intent()
                    .putExtra("security_question_uuids", answers.map { it.first }.toTypedArray())
                    .putExtra("security_question_answers", answers.map { it.second }.toTypedArray()))
        }
        fun refused(): String? {
            await { AccountTestSupport.dialogText() != null }
            // The text is taken before the dialog is confirmed, and confirming it clears the way
            // for the next attempt's dialog.
            return AccountTestSupport.dialogText().also { AccountTestSupport.confirmDialog() }
        }

        // Put right, except the password the server refuses.
        AccountTestSupport.type(form, "first_name", "Grace")
        AccountTestSupport.type(form, "last_name", "Hopper")
        AccountTestSupport.type(form, "email", email)
        // "cobol" matches its confirmation and so passes the form's own check, leaving the refusal
        // to the server.
        AccountTestSupport.type(form, "password", "cobol")
        AccountTestSupport.type(form, "confirm_password", "cobol")
        AccountTestSupport.check(form, "terms_accepted")
        signUp("sq-1" to "Rex", "sq-2" to "Arlington")
        assertEquals("The password must have at least 8 characters with letters and digits", refused())
        // No session and no mail to this address show that the refused request created nothing.
        assertTrue(!TallatoSDK.isLoggedIn() && AccountTestSupport.server.mailTo(email).isEmpty())

        // Answers the server refuses leave no account behind: the same e-mail then signs up, with
        // one answer, as the app asks.
        AccountTestSupport.type(form, "password", "Cobol1959")
        AccountTestSupport.type(form, "confirm_password", "Cobol1959")
        // Both answers name sq-1, so the request carries a duplicate question.
        signUp("sq-1" to "Rex", "sq-1" to "Fido")
        assertEquals("Each question can be answered once", refused())
        // The same e-mail now succeeds with one answer, which could not happen if a refused
        // attempt had kept the account.
        signUp("sq-3" to "Beetle")
        await { TallatoSDK.isLoggedIn() }
        // The stored answer belongs to sq-3, the only question of the accepted attempt.
        assertTrue(get("users/security_questions", AccountTestSupport.server.signIn(email)).contains("sq-3"))

        // Back from the voucher step leaves with the new session, not to the sign-in screen.
        await { activity.findViewById<View>(R.id.voucher_code_list) != null }
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
        // RESULT_OK on leaving tells the caller that a session now exists.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    /**
     * Makes a synchronous GET against the server's URL; use closes the response, and the !! makes
     * a response without a body fail the test.
     */
    private fun get(path: String, token: String): String =
            OkHttpClient().newCall(Request.Builder().url(AccountTestSupport.server.url() + path)
                    .header("Authorization", "Bearer $token").build()).execute().use { it.body()!!.string() }
}
