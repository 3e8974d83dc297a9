/*
 * Sets or changes the phone PIN using plain input fields instead of a server form. Saving first
 * clears the old field errors, then asks the view model for the first broken rule and shows it on
 * that field. Only valid input, and only when the device is online, goes to the server. The
 * LiveData of that request then drives the progress, the success check mark or the error dialog.
 */
package co.tallato.authentication.manage_pin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.authentication.AuthenticationActivity
import co.tallato.base.BaseMvvmFragment
import co.tallato.domain.model.common.Result
import co.tallato.widgets.CheckMarkView
import co.tallato.widgets.ProgressViewLayout
import co.tallato.widgets.util.Util
import com.google.android.material.textfield.TextInputLayout

/**
 * Set or change the phone PIN: the current PIN (left empty when none is set yet), the new PIN and
 * its confirmation.
 */
class ManagePinFragment : BaseMvvmFragment() {

    private lateinit var viewModel: ManagePinViewModel

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Taken from the app component here instead of being field-injected, so it exists before
        // any save.
        viewModel = CustomerMobileApp.appComponent.managePinViewModel
        (lifecycleActivity as AuthenticationActivity).apply {
            supportActionBar?.title = getString(R.string.manage_pin_title)
            enableOrDisableDrawerHack(true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_manage_pin, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<CheckMarkView>(R.id.checkmark).setMaterialWidth(Util.dpToPx(2.0))
        view.findViewById<Button>(R.id.savePinButton).setOnClickListener { onSave() }
    }

    /**
     * Maps each field the view model can blame to its input layout, where the error is shown.
     */
    private fun layout(field: ManagePinViewModel.Field): TextInputLayout = requireView().findViewById(when (field) {
        ManagePinViewModel.Field.OLD -> R.id.currentPinLayout
        ManagePinViewModel.Field.NEW -> R.id.newPinLayout
        ManagePinViewModel.Field.CONFIRM -> R.id.confirmPinLayout
    })

    private fun text(field: ManagePinViewModel.Field): String = layout(field).editText?.text.toString().trim()

    private fun onSave() {
        hideKeyboard()
        // Clears every field's error first, so only the rule broken now stays marked.
        ManagePinViewModel.Field.values().forEach { layout(it).error = null }
        val oldPin = text(ManagePinViewModel.Field.OLD)
        val newPin = text(ManagePinViewModel.Field.NEW)
        // Example: current empty, new "1234" and confirm "1243" gives a CONFIRM error; with
        // confirm "1234" it passes, and the empty current PIN is sent as none.
        val error = viewModel.validate(oldPin, newPin, text(ManagePinViewModel.Field.CONFIRM))
        when {
            error != null -> layout(error.field).error = getString(error.message)
            // Validation comes before the connection check, so input errors show even when
            // offline.
            !isOnline() -> connectionErrorDialog()
            else -> viewModel.changePin(oldPin, newPin).observe(viewLifecycleOwner, Observer { onResult(it) })
        }
    }

    private fun onResult(result: Result<*>) {
        val view = requireView()
        view.findViewById<ProgressViewLayout>(R.id.pinProgress).visibility = if (result is Result.Loading) View.VISIBLE else View.GONE
        // INVISIBLE keeps the button's space, so the layout does not jump while the progress
        // shows.
        view.findViewById<Button>(R.id.savePinButton).visibility = if (result is Result.Loading) View.INVISIBLE else View.VISIBLE
        when (result) {
            is Result.Success -> {
                view.findViewById<View>(R.id.pinForm).visibility = View.GONE
                view.findViewById<TextView>(R.id.pinSavedTextView).visibility = View.VISIBLE
                view.findViewById<CheckMarkView>(R.id.checkmark).apply {
                    setCheckMarkColor(confHelper.getBackgroundThemeAccentColor())
                    visibility = View.VISIBLE
                    isSelected = true
                    // Closes the screen one second after the check mark, unless the activity is
                    // already finishing.
                    postDelayed({ lifecycleActivity?.takeUnless { it.isFinishing }?.finish() }, 1000)
                }
            }
            is Result.Failure -> handleError(result.bmError.first())
            else -> Unit
        }
    }

    companion object {
        const val EXTRA_TAG = "MANAGE_PIN"
    }
}
