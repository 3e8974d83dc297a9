/*
 * Checks the Apple, Facebook and Google sign-in buttons of AuthenticationActivity without the
 * providers' own services. Apple's outcome is set in advance through FirebaseAuth.setSignInResult
 * and cleared after every test; Google's outcome is handed back as the activity result of the
 * request the button starts, and Facebook's likewise. signInScreen turns on activity checking
 * first, so a tap only starts a screen if it resolves. Each test begins signed out, and a
 * successful sign-in is followed by a logout.
 */
package co.tallato.authentication.signin

import android.app.Activity
import android.content.Intent
import android.view.View
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.authentication.AccountTestSupport
import co.tallato.authentication.AccountTestSupport.await
import co.tallato.authentication.AuthenticationActivity
import co.tallato.sdk.TallatoSDK
import com.facebook.FacebookActivity
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.OAuthCredential
import com.google.firebase.auth.UserInfo
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Social sign-in. The providers' services are not here: the tests hand over the account the
 * provider would return (Apple through the Firebase auth stand-in, Google as its sign-in result),
 * or its cancel or error. As on a phone, only the screens the manifest declares can start.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CustomerMobileApp::class)
class SocialSignInTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AccountTestSupport.start()
        }
    }

    /**
     * Clearing the set result keeps one test's Apple account from reaching the next test's Apple
     * button.
     */
    @After
    fun noAccount() {
        FirebaseAuth.setSignInResult(null)
    }

    private fun signInScreen(): AuthenticationActivity {
        // With checking on, Robolectric rejects a start for any activity that does not resolve,
        // instead of recording it silently.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        val activity = Robolectric.buildActivity(AuthenticationActivity::class.java).setup().get()
        AccountTestSupport.onlineScreen(activity, R.id.authenticationContainer)
        return activity
    }

    /**
     * Only the display name is given; it is all that these tests set for a profile entry.
     */
    private fun userInfo(name: String) = object : UserInfo {
        override fun getDisplayName() = name
    }

    @Before
    fun signedOut() = AccountTestSupport.signedOut()

    @Test
    fun appleSignsInANewAccount() {
        val email = "apple.${System.nanoTime()}@example.com"
        FirebaseAuth.setSignInResult(object : AuthResult {
            // The user has two profile entries, and the last-name check below shows that the name
            // is read from the second one, not from "firebase".
            override fun getUser() = FirebaseUser(email, listOf(userInfo("firebase"), userInfo("Ada Byron")))
            // The credential carries the Apple ID token that goes with the account.
            override fun getCredential(): AuthCredential = OAuthCredential("apple-id-token")
        })
        val activity = signInScreen()
        activity.findViewById<View>(R.id.appleSignInButton).performClick()

        await { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(TallatoSDK.isLoggedIn())
        assertEquals("Byron", TallatoSDK.SDKUtility.getUserInfo()?.lastName)
        TallatoSDK.logout(activity)
    }

    @Test
    fun cancelledOrFailedSignInStaysOnTheScreen() {
        val activity = signInScreen()
        // No Apple result is set in this test, so the tap ends with no account; the checks show
        // this is neither shown as an error nor a sign-in.
        activity.findViewById<View>(R.id.appleSignInButton).performClick()
        AccountTestSupport.idle()
        assertFalse(activity.isFinishing)
        assertNull(AccountTestSupport.dialogText())

        // Facebook's login screen opens; the user leaves it.
        activity.findViewById<View>(R.id.facebookSignInButton).performClick()
        val facebook = shadowOf(activity).nextStartedActivityForResult
        assertEquals(FacebookActivity::class.java.name, facebook.intent.component?.className)
        // A cancelled result with no data shows no dialog, just as the Apple cancel above did.
        shadowOf(activity).receiveResult(facebook.intent, Activity.RESULT_CANCELED, null)
        AccountTestSupport.idle()
        assertNull(AccountTestSupport.dialogText())

        // Google answers with an error that has no words of its own.
        activity.findViewById<View>(R.id.googleSignInButton).performClick()
        val google = shadowOf(activity).nextStartedActivityForResult
        // The status holds only a code, so the app shows its generic message in the dialog.
        shadowOf(activity).receiveResult(google.intent, Activity.RESULT_CANCELED,
                Intent().putExtra("googleSignInStatus", Status(CommonStatusCodes.NETWORK_ERROR)))
        AccountTestSupport.idle()
        assertEquals("Something went wrong. Please try again.", AccountTestSupport.dialogText())
        assertFalse(activity.isFinishing)
        assertFalse(TallatoSDK.isLoggedIn())
    }

    @Test
    fun googleSignsInAnExistingAccount() {
        val email = AccountTestSupport.newUser("google")
        val activity = signInScreen()
        activity.findViewById<View>(R.id.googleSignInButton).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult

        // The account is built from JSON with the id, ID token, e-mail and scopes; Long.MAX_VALUE
        // / 1000 keeps any multiplication of the expiry by 1000 within Long's range.
        val account = GoogleSignInAccount.zaa(JSONObject().put("id", "g-1").put("tokenId", "google-id-token")
                .put("email", email).put("expirationTime", Long.MAX_VALUE / 1000).put("obfuscatedIdentifier", "g-1")
                .put("grantedScopes", org.json.JSONArray()).toString())
        // The account and a success status come back as the extras of an OK result to the request
        // the button started.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent()
                .putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS))

        await { activity.isFinishing }
        // The signed-in e-mail must be the existing account's, created by newUser above.
        assertEquals(email, TallatoSDK.SDKUtility.getUserInfo()?.email)
        TallatoSDK.logout(activity)
    }
}
