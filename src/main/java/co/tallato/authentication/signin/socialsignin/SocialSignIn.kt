package co.tallato.authentication.signin.socialsignin

import android.content.Intent

/**
 * One provider's sign-in (Google, Facebook, Apple): it starts the provider's flow from the config's
 * screen and reports the outcome to the config's callback.
 */
interface SocialSignIn {

    fun signIn(socialSignInConfig: SocialSignInConfig?)

    /** Hands a screen's activity result to the provider; results of other requests are ignored. */
    fun activityResult(requestCode: Int, resultCode: Int, data: Intent?, socialSignInConfig: SocialSignInConfig?)

    fun signOut()
}
