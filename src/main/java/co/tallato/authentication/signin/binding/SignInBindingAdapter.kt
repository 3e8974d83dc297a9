/*
 * Keeps the sign-in form's state for data binding. Text-change handlers copy the input into
 * fields, validate it, store an error string resource id and notify the bound properties. isValid
 * and the button alpha both come from the two validity flags. performSignIn publishes the fields
 * through LiveData only when both checks have passed.
 */
package co.tallato.authentication.signin.binding

import android.text.TextUtils
import android.util.Patterns

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.BindingAdapter
import androidx.lifecycle.MutableLiveData

import co.tallato.BR
import co.tallato.R
import com.google.android.material.textfield.TextInputLayout

class SignInBindingAdapter : BaseObservable() {

    val fields = SignInFields()
    private val errors = SignInErrorFields()
    private val buttonClick = MutableLiveData<SignInFields>()

    /**
     * Both flags start false, so the form stays invalid and dimmed until each field has passed its
     * check at least once.
     */
    private var isEmailValid: Boolean = false
    private var isPasswordValid: Boolean = false

    @Bindable
    fun isValid(): Boolean {
        return isEmailValid && isPasswordValid
    }
    @Bindable
    fun getAlphaValue(): Float {
        // For example, a valid email with an empty password gives 0.3, and once both fields pass
        // it gives 1.
        return if (isValid()) 1F else 0.3F
    }

    fun isEmailValid(emailInput: String?): Boolean {
        var result = false
        // A null input leaves the fields, the errors and the flag unchanged, and the method
        // returns false.
        emailInput?.let {

            fields.email = it
            notifyPropertyChanged(BR.fields)
            notifyPropertyChanged(BR.valid)
            notifyPropertyChanged(BR.alphaValue)

            // An input with no @ fails this check, so the error is set and the flag is cleared.
            if (Patterns.EMAIL_ADDRESS.matcher(emailInput).matches()) {
                errors.email = null
                notifyPropertyChanged(BR.emailError)
                isEmailValid = true
                result = true
            } else {
                // A string resource id is stored, not text; the setError adapter resolves it, and
                // null clears the message.
                errors.email = R.string.sign_in_invalid_email
                notifyPropertyChanged(BR.emailError)
                isEmailValid = false
            }
        }
        return result
    }

    fun isPasswordValid(passwordInput: String?): Boolean {
        var result = false
        passwordInput?.let {

            fields.password = it
            notifyPropertyChanged(BR.fields)
            notifyPropertyChanged(BR.valid)
            notifyPropertyChanged(BR.alphaValue)

            // Any non-empty text passes, even a single space; only a zero-length input fails.
            if (!TextUtils.isEmpty(passwordInput)) {
                errors.password = null
                notifyPropertyChanged(BR.passwordError)
                isPasswordValid = true
                result = true
            } else {
                errors.password = R.string.sign_in_password_cannot_be_empty
                notifyPropertyChanged(BR.passwordError)
                isPasswordValid = false
            }
        }

        return result
    }

    fun performSignIn() {
        if (isValid()){
            // Observers of getSignInFields get this same fields instance. setValue must run on the
            // main thread.
            buttonClick.value = fields
        }
    }

    fun getSignInFields(): MutableLiveData<SignInFields> {
        return buttonClick
    }

    @Bindable
    fun getEmailError(): Int? {
        return errors.email
    }

    @Bindable
    fun getPasswordError(): Int? {
        return errors.password
    }

    /**
     * This is bound to text-change events, so every edit revalidates the whole current text.
     */
    fun onEmailTextChanged(text: CharSequence?) {
        isEmailValid(text.toString())
    }

    fun onPasswordTextChanged(text: CharSequence?) {
        isPasswordValid(text.toString())
    }
}

@BindingAdapter("error")
fun setError(view: TextInputLayout, errorRes: Int?) {
    // A null id clears the layout's error; otherwise the id is resolved through the view's
    // context.
    view.error = errorRes?.let { view.context.getString(it) }
}
