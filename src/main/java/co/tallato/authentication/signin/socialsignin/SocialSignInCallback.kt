package co.tallato.authentication.signin.socialsignin

/** The outcome of a social sign-in. */
interface SocialSignInCallback {

    /** The provider vouched for the person: its token, and the e-mail and name when it gave them. */
    fun onSignInSuccess(token: String?, email: String?, name: String?, signInType: String)

    fun onSignInCancelled()

    fun onSignInError(errorCode: String?, errorMessage: String?, signInType: String)
}
