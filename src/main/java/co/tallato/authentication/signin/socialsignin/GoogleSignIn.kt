/*
 * Signs in with Google Sign-In and returns the ID token and email through the config callback.
 * signIn builds options that request an ID token for server_client_id plus the email. It then
 * creates a client for the lifecycle activity and launches the sign-in intent with
 * googleSignInRequestCode. The host must pass onActivityResult to activityResult, which turns the
 * returned task into a success, cancel or error callback.
 */
package co.tallato.authentication.signin.socialsignin

import android.content.Intent

import co.tallato.R

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task

class GoogleSignIn(private val signInType: String) : SocialSignIn {

    private var gso: GoogleSignInOptions? = null
    private var googleSignInClient: GoogleSignInClient? = null
    /**
     * activityResult ignores any result whose request code differs from this one.
     */
    private val googleSignInRequestCode = 9001

    override fun signIn(socialSignInConfig: SocialSignInConfig?) {
        gso =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(socialSignInConfig?.activity?.getString(R.string.server_client_id))
                .requestEmail()
                .build()

        // The client is null when there is no lifecycle activity, and then the intent passed below
        // is null too.
        googleSignInClient = socialSignInConfig
            ?.activity?.lifecycleActivity?.let { activity ->
                com.google.android.gms.auth.api.signin.GoogleSignIn.getClient(activity,
                    gso!!
                )
            }

        socialSignInConfig?.activity?.startActivityForResult(
            googleSignInClient?.signInIntent, googleSignInRequestCode
        )
    }

    override fun activityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        socialSignInConfig: SocialSignInConfig?
    ) {
        if (requestCode == googleSignInRequestCode) {
            val task = com.google.android.gms.auth.api.signin.GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task, socialSignInConfig)
        }
    }

    private fun handleSignInResult(
        completedTask: Task<GoogleSignInAccount?>, socialSignInConfig: SocialSignInConfig?
    ) {
        try {
            // getResult rethrows a failed task as ApiException, so the catch can read its status
            // code.
            val account = completedTask.getResult(ApiException::class.java)
            socialSignInConfig?.callback
                ?.onSignInSuccess(account?.idToken, account?.email,null, signInType)

        } catch (e: ApiException) {
            /* 12501 = The user canceled the operation. */
            if (e.statusCode == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                socialSignInConfig?.callback?.onSignInCancelled()
            } else {
                // Any other status is reported as its number in text form, for example "10", along
                // with the exception message.
                socialSignInConfig?.callback?.onSignInError(
                    e.statusCode.toString(), e.message, signInType
                )
            }
        }
    }

    override fun signOut() {
        // Before the first signIn the client is null and nothing happens. The Task that
        // revokeAccess returns is not observed.
        googleSignInClient?.revokeAccess()
    }
}
