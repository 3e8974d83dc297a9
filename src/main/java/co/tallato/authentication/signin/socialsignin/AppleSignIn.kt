/*
 * Signs in with Apple through Firebase's web OAuth flow and reports the outcome to the config's
 * callback. signIn builds a provider that asks for name and email in the activity's locale, then
 * starts the Firebase activity. Success goes to handleAppleSignInSuccess, and failures become a
 * cancel or an error callback. activityResult does nothing because the result comes back through
 * the Task listeners.
 */
package co.tallato.authentication.signin.socialsignin

import android.content.Intent

import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthWebException
import com.google.firebase.auth.OAuthCredential
import com.google.firebase.auth.OAuthProvider

class AppleSignIn(private val signInType: String) : SocialSignIn {

    override fun signIn(socialSignInConfig: SocialSignInConfig?) {

        val firebaseAuth = FirebaseAuth.getInstance()

        // A tag such as en-US is turned into en_US for the locale parameter below.
        val tag =
            socialSignInConfig?.activity?.resources
                ?.configuration
                ?.locale
                ?.toLanguageTag()

        val provider = OAuthProvider.newBuilder("apple.com")
            .setScopes(mutableListOf("name", "email"))
            .addCustomParameter("locale", tag?.replace("-", "_")!!)
            .build()

        // If the config, its activity or lifecycleActivity is null, no flow starts and no callback
        // fires.
        socialSignInConfig?.activity?.lifecycleActivity?.let { activity ->
            firebaseAuth.startActivityForSignInWithProvider(activity, provider)
                .addOnSuccessListener { authResult -> handleAppleSignInSuccess(authResult, socialSignInConfig) }
                .addOnFailureListener { e ->
                    if (e is FirebaseAuthWebException && e.errorCode == "ERROR_WEB_CONTEXT_CANCELED") {
                        socialSignInConfig.callback?.onSignInCancelled()
                    } else {
                        socialSignInConfig.callback?.onSignInError(null, e.localizedMessage, signInType)
                    }
                }
        }
    }

    private fun handleAppleSignInSuccess(authResult: AuthResult?, socialSignInConfig: SocialSignInConfig?) {
        val user = authResult?.user

        // The name is read from the second providerData entry; with fewer than two entries it
        // becomes an empty string.
        val name = if (user != null && user.providerData!=null && user.providerData.size>1)
            user.providerData[1].displayName
        else
            ""

        val email = user?.email

        // Without an OAuthCredential, the callback receives an empty token rather than null.
        val idToken = if (authResult != null && (authResult.credential is OAuthCredential))
            (authResult.credential as OAuthCredential).idToken
        else
            ""
        socialSignInConfig?.callback?.onSignInSuccess(idToken, email, name, signInType)
    }

    override fun activityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        socialSignInConfig: SocialSignInConfig?
    ) {
    }

    override fun signOut() {
        FirebaseAuth.getInstance().signOut()
    }
}
