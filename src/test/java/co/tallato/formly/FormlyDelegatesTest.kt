/*
 * Builds a real RecyclerView whose ListDelegationAdapter has email, password and button delegates.
 * The delegates share one FormlyDelegatesValidator and two Rx subjects. The list is laid out at
 * 1080 by 1920 so that the view holders exist. filterValidFormly trims the form list in place
 * before it becomes the adapter's items; edits on the input fields then arrive on textChanges as
 * field and text pairs, and taps arrive on buttonClicks. The test checks validation before and
 * after enableValidation, the required-field error and the button's loading state.
 */
package co.tallato.formly

import android.app.Application
import android.util.Pair
import android.view.ContextThemeWrapper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.tallato.AssetParser
import co.tallato.R
import co.tallato.domain.model.authentication.Formly
import co.tallato.formly.adapter.viewholder.InputFieldViewHolder
import co.tallato.formly.adapterdelegates.ButtonAdapterDelegate
import co.tallato.formly.adapterdelegates.EmailAdapterDelegate
import co.tallato.formly.adapterdelegates.FormlyDelegatesValidator
import co.tallato.formly.adapterdelegates.PasswordAdapterDelegate
import co.tallato.helpers.ConfHelper
import com.google.android.material.textfield.TextInputLayout
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import rx.subjects.PublishSubject

/**
 * Server-driven form fields: the form keeps only the field types its delegates show, a field
 * checks its input and reports each edit with its key, and a button reports its tap.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FormlyDelegatesTest {

    /**
     * A Material Components theme is needed because TextInputLayout requires one to inflate.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents_Light_NoActionBar)
    private val confHelper = ConfHelper(context, AssetParser(context))

    private fun field(key: String, type: String, label: String, required: Boolean = true) =
            Formly(key, type, Formly.TemplateOptions(label, null, required))

    @Test
    fun fieldsCheckTheirInputAndReportEditsAndTaps() {
        val textChanges = PublishSubject.create<Pair<Formly, String>>()
        val buttonClicks = PublishSubject.create<Formly>()
        val validator = FormlyDelegatesValidator()
        val adapter = ListDelegationAdapter<List<Formly>>(
                EmailAdapterDelegate(confHelper, textChanges, validator),
                PasswordAdapterDelegate(confHelper, textChanges, validator),
                ButtonAdapterDelegate(confHelper, buttonClicks, validator))
        val form = mutableListOf(field("email", "email", "Email"), field("colour", "colourPicker", "Colour"),
                field("password", "password", "Password"), field("submit", "button", "Send"))
        // filterValidFormly changes the list in place, which is why form is a mutable list; the
        // colourPicker entry has no delegate and is removed, leaving three fields.
        validator.filterValidFormly(form)
        assertEquals(listOf("email", "password", "submit"), form.map { it.key })

        adapter.items = form
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context); this.adapter = adapter }
        // Measuring and laying out at a fixed size binds all three holders, so
        // findViewHolderForAdapterPosition returns them instead of null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Positions 0 to 2 follow the filtered list: email, password, submit.
        val email = list.findViewHolderForAdapterPosition(0) as EmailAdapterDelegate.EmailViewHolder
        val password = list.findViewHolderForAdapterPosition(1) as InputFieldViewHolder
        val submit = list.findViewHolderForAdapterPosition(2) as ButtonAdapterDelegate.ButtonViewHolder

        val edits = mutableListOf<kotlin.Pair<String, String>>()
        // Subscribed only now, so only the edits made below are recorded; each android.util.Pair
        // is turned into a key and text Kotlin pair for the comparison.
        textChanges.subscribe { edits.add(it.first.key to it.second) }
        email.editText()!!.setText("rider@")
        assertFalse(email.isValid())
        // The password is still empty and required, so it is invalid and its layout shows the
        // required message.
        assertFalse(password.isValid())
        assertEquals("This field is required", password.itemView.findViewById<TextInputLayout>(R.id.formlyInputLayout).error)

        email.enableValidation()
        email.editText()!!.setText("rider@example.com")
        password.editText()!!.setText("secret")
        assertTrue(email.isValid())
        assertTrue(password.isValid())
        // Every setText is reported in the order the edits happened, including the invalid
        // address.
        assertEquals(listOf("email" to "rider@", "email" to "rider@example.com", "password" to "secret"), edits)

        var tapped: String? = null
        buttonClicks.subscribe { tapped = it.key }
        assertEquals("Send", submit.button.text.toString())
        submit.button.performClick()
        assertEquals("submit", tapped)
        // showLoading makes the button INVISIBLE rather than GONE, so the row keeps its size while
        // the progress indicator shows.
        submit.showLoading()
        assertEquals(View.INVISIBLE, submit.button.visibility)
        assertEquals(View.VISIBLE, submit.progress.visibility)
        // The email layout shows no error once its text is a valid address.
        assertNull(email.itemView.findViewById<TextInputLayout>(R.id.formlyInputLayout).error)
    }
}
