package co.tallato.authentication.signin.binding

/**
 * The error shown under each sign-in field, as a string resource; null means no error.
 */
class SignInErrorFields {
    var email: Int? = null
    var password: Int? = null
}
