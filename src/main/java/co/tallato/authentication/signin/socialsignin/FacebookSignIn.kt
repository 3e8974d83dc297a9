/*
 * Signs in with Facebook Login, then fetches the user's email from the Graph API before it reports
 * success. signIn asks for the email permission and registers a callback on callbackManager. The
 * host must forward onActivityResult through activityResult so that callbackManager can deliver
 * the LoginResult. On success, callGraphAPI requests /me and passes the token string and the email
 * to the config callback. signOut deletes the permissions granted to the current token.
 */
package co.tallato.authentication.signin.socialsignin

import android.content.Intent
import android.os.Bundle

import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookAuthorizationException
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

class FacebookSignIn(private val signInType: String) : SocialSignIn {

    private var loginManager: LoginManager? = null
    private var callbackManager: CallbackManager? = null

    /**
     * Both objects are set up once per instance, so this one callbackManager receives the results
     * of every signIn on this object.
     */
    init {
        callbackManager = CallbackManager.Factory.create()
        loginManager = LoginManager.getInstance()
    }

    override fun signIn(socialSignInConfig: SocialSignInConfig?) {
        val permissionNeeds = listOf("email")

        loginManager?.logInWithReadPermissions(socialSignInConfig?.activity, permissionNeeds)
        loginManager?.registerCallback(
            callbackManager,
            object : FacebookCallback<LoginResult> {
                override fun onSuccess(result: LoginResult?) {
                    // If the result or its token is null, no callback fires at all.
                    result?.accessToken?.let { callGraphAPI(it, socialSignInConfig) }
                }

                override fun onCancel() {
                    socialSignInConfig?.callback?.onSignInCancelled()
                }

                override fun onError(error: FacebookException?) {
                    // On an authorization failure, any current token is logged out before the
                    // error is reported.
                    if (error is FacebookAuthorizationException) {
                        if (AccessToken.getCurrentAccessToken() != null) {
                            LoginManager.getInstance().logOut()
                        }
                    }
                    // No error code is passed, only the exception's message.
                    socialSignInConfig?.callback?.onSignInError(
                        null,
                        error?.localizedMessage,
                        signInType
                    )
                }
            }
        )
    }

    private fun callGraphAPI(accessToken: AccessToken, socialSignInConfig: SocialSignInConfig?) {
        val request =
            GraphRequest.newMeRequest(accessToken) { _, response ->
                var email: String? = null
                val jsonObject = response?.jsonObject
                // The email stays null when the response has no JSON body or no email field.
                // Success is still reported, and the name is always null.
                if (jsonObject != null && jsonObject.has("email")) {
                    email = jsonObject.getString("email")
                }

                socialSignInConfig
                    ?.callback
                    ?.onSignInSuccess(accessToken.token, email, null, signInType)
            }
        val bundle = Bundle()
        // This limits the /me request to the email field.
        bundle.putString("fields", "email")
        request.parameters = bundle
        request.executeAsync()
    }

    override fun activityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        socialSignInConfig: SocialSignInConfig?
    ) {
        callbackManager?.onActivityResult(requestCode, resultCode, data)
    }

    override fun signOut() {
        // The DELETE runs on the current token, and its callback ignores the response.
        // LoginManager is not logged out here.
        val request =
            GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/me/permissions/",
                null,
                HttpMethod.DELETE,
                GraphRequest.Callback { }
            )
        request.executeAsync()
    }
}
