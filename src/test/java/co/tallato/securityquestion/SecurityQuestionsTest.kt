/*
 * UI tests of SecurityQuestionActivity running on the app's own Application, with
 * AccountTestSupport starting its server once for the class. settingScreen opens the activity in
 * settings mode through the SECURITY_QUESTIONS_SETTING extra and waits until exactly four question
 * rows are shown. answer fills one row's field, and save presses the screen's button and then
 * idles. The second test takes the intent that SettingsActivity starts and replays it to build the
 * block screen, so that screen gets the extras the settings screen chose.
 */
package co.tallato.securityquestion

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.authentication.AccountTestSupport
import co.tallato.authentication.AccountTestSupport.await
import co.tallato.sdk.TallatoSDK
import co.tallato.securityquestion.blockaccess.SecurityQuestionBlockAccessFragment
import co.tallato.securityquestion.settings.SecurityQuestionSettingFragment
import co.tallato.settings.SettingsActivity
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The user sets and updates security questions from the settings; a user without them is
 * sent to the block screen when the settings open, where Back signs out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CustomerMobileApp::class)
class SecurityQuestionsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AccountTestSupport.start()
        }
    }

    private fun settingScreen(): SecurityQuestionActivity {
        val activity = Robolectric.buildActivity(SecurityQuestionActivity::class.java,
                Intent(RuntimeEnvironment.getApplication(), SecurityQuestionActivity::class.java)
                        .putExtra("SECURITY_QUESTIONS_SETTING", true)).setup().get()
        AccountTestSupport.onlineScreen(activity, R.id.container)
        // The wait requires exactly four rows, so a different number of questions from the server
        // makes this wait fail.
        await { activity.findViewById<LinearLayout>(R.id.securityQuestionsList).childCount == 4 }
        return activity
    }

    private fun SecurityQuestionActivity.row(index: Int): View =
            findViewById<LinearLayout>(R.id.securityQuestionsList).getChildAt(index)

    private fun SecurityQuestionActivity.answer(index: Int, text: String) =
            row(index).findViewById<EditText>(R.id.securityQuestionAnswer).setText(text)

    private fun SecurityQuestionActivity.save() {
        findViewById<View>(R.id.securityQuestionsButton).performClick()
        // Idling after the click lets the request and its result be handled before the test checks
        // the screen.
        AccountTestSupport.idle()
    }

    @Test
    fun setAndUpdateInTheSettings() {
        val email = AccountTestSupport.signedIn("careful")
        val first = settingScreen()
        // Row 0 holds the first question, as the server sends it.
        assertEquals("What was the name of your first pet?", first.row(0).findViewById<TextView>(R.id.securityQuestionText).text)

        // The rule, the app's and the server's: at least one answer.
        first.save()
        // Saving with no answer puts the error on the first row's layout and keeps the screen
        // open.
        assertEquals("Answer at least one question", first.row(0).findViewById<TextInputLayout>(R.id.securityQuestionAnswerLayout).error)
        // Answering only the third row (index 2) is enough; the screen then finishes, and the
        // server lists sq-3 as the first answered question.
        first.answer(2, "A Beetle")
        first.save()
        await { first.isFinishing }
        // Read through the API with a new server token, so the check does not depend on the
        // screen.
        val answered = AccountTestSupport.call("GET", "users/security_questions", AccountTestSupport.server.signIn(email))
        assertEquals("sq-3", answered.getJSONArray("security_questions").getJSONObject(0).getString("uuid"))

        // Again: the answered questions say so.
        val second = settingScreen()
        // On reopening, an answered row's hint changes, while an unanswered row keeps "Your
        // answer".
        assertEquals("Answered (type to change)", second.row(2).findViewById<TextInputLayout>(R.id.securityQuestionAnswerLayout).hint)
        assertEquals("Your answer", second.row(0).findViewById<TextInputLayout>(R.id.securityQuestionAnswerLayout).hint)
    }

    @Test
    fun enforcedWhenTheSettingsOpen() {
        AccountTestSupport.signedIn("unprotected")
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        var blocked: Intent? = null
        // nextStartedActivity consumes the intent it returns, so the loop keeps the first one it
        // sees in blocked.
        await { shadowOf(settings).nextStartedActivity?.also { blocked = it } != null }
        assertEquals(SecurityQuestionActivity::class.java.name, blocked!!.component?.className)

        val block = Robolectric.buildActivity(SecurityQuestionActivity::class.java, blocked).setup().get()
        AccountTestSupport.onlineScreen(block, R.id.container, SecurityQuestionBlockAccessFragment::class.java)
        assertEquals("Set your security questions before you continue to use your account.",
                block.findViewById<TextView>(R.id.securityQuestionsMessage).text)
        // The button swaps the setting fragment into the same container, inside the same activity.
        block.findViewById<View>(R.id.securityQuestionsButton).performClick()
        AccountTestSupport.onlineScreen(block, R.id.container, SecurityQuestionSettingFragment::class.java)

        block.onBackPressed()
        // Only the block screen holds Back: from the questions it closes like any screen.
        assertTrue(block.isFinishing)
        assertTrue(TallatoSDK.isLoggedIn())

        // A fresh block screen from the same intent: Back on the block fragment finishes it and
        // also signs the user out.
        val again = Robolectric.buildActivity(SecurityQuestionActivity::class.java, blocked).setup().get()
        AccountTestSupport.onlineScreen(again, R.id.container, SecurityQuestionBlockAccessFragment::class.java)
        again.onBackPressed()
        assertTrue(again.isFinishing)
        assertFalse(TallatoSDK.isLoggedIn())
    }
}
