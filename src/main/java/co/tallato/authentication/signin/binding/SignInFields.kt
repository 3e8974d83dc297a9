package co.tallato.authentication.signin.binding

/**
 * The email and password typed into the sign-in form.
 */
class SignInFields {
    var email: String? = null
    var password: String? = null
}
