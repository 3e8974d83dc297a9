/*
 * Inflates FragmentSignInBinding on a themed context, binds a SignInBindingAdapter as its model,
 * and checks what the views show as text changes. After each change the test calls
 * executePendingBindings, so the binding's pending updates reach the views before they are read.
 * The first test also observes the model's sign-in fields to capture what a tap on the sign-in
 * button sends.
 */
package co.tallato.databinding

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import co.tallato.R
import co.tallato.authentication.signin.binding.SignInBindingAdapter
import co.tallato.authentication.signin.binding.SignInBindingConfig
import co.tallato.authentication.signin.binding.SignInFields
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The sign-in form (processed layout, BR, mapper and the checked-in FragmentSignInBindingImpl):
 * typing validates, errors show under the fields, the button follows the form's validity and a
 * tap hands the typed fields to the model.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FragmentSignInBindingTest {

    /**
     * Inflation uses this Material Components themed wrapper, because Material text input views
     * check for such a theme when they are created.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents_Light_NoActionBar)

    @Test
    fun typingValidatesAndSignInHandsOverTheFields() {
        val binding = FragmentSignInBinding.inflate(LayoutInflater.from(context))
        val model = SignInBindingAdapter()
        binding.model = model
        // The config lists google and apple and passes false; the asserts below expect those two
        // buttons visible, and the facebook button and the logo gone.
        binding.config = SignInBindingConfig(listOf("google", "apple"), false)
        binding.executePendingBindings()

        assertEquals(View.VISIBLE, binding.googleSignInButton.visibility)
        assertEquals(View.VISIBLE, binding.appleSignInButton.visibility)
        assertEquals(View.GONE, binding.facebookSignInButton.visibility)
        assertEquals(View.GONE, binding.appLogoSignInImageView.visibility)
        // The button is disabled while both fields are still empty.
        assertFalse(binding.signInButton.isEnabled)

        binding.emailSignInTextInputEditText.setText("not an email")
        binding.executePendingBindings()
        assertEquals("Enter a valid email address", binding.emailSignInTextInputLayout.error)

        // A valid email plus a non-empty password is enough to enable the button.
        binding.emailSignInTextInputEditText.setText("rider@example.com")
        binding.passwordSignInTextInputEditText.setText("secret")
        binding.executePendingBindings()
        assertNull(binding.emailSignInTextInputLayout.error)
        assertTrue(binding.signInButton.isEnabled)

        var submitted: SignInFields? = null
        // observeForever needs no lifecycle owner, so the test can collect the submitted fields
        // directly.
        model.getSignInFields().observeForever { submitted = it }
        binding.signInButton.performClick()
        assertEquals("rider@example.com", submitted?.email)
        assertEquals("secret", submitted?.password)
    }

    @Test
    fun emptyPasswordShowsItsError() {
        val binding = FragmentSignInBinding.inflate(LayoutInflater.from(context))
        binding.model = SignInBindingAdapter()
        binding.executePendingBindings()
        // The password goes from "x" to empty, so validation runs on a change to an empty value.
        binding.passwordSignInTextInputEditText.setText("x")
        binding.passwordSignInTextInputEditText.setText("")
        binding.executePendingBindings()
        assertEquals("Password cannot be empty", binding.passwordSignInTextInputLayout.error)
        assertFalse(binding.signInButton.isEnabled)
    }
}
