package co.tallato.authentication.signin.binding

/**
 * What the sign-in form shows besides the email form, from the app's configuration: the social
 * sign-in buttons named in [socialSignInList] ("google", "facebook", "apple") and the app logo.
 */
data class SignInBindingConfig(val socialSignInList: List<String>?, val isAppIconVisible: Boolean)
