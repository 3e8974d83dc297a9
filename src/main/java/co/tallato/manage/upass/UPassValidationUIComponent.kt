/*
 * Runs U-Pass validation for one card from the card action screen. On construction it fetches the
 * institutions through a view model scoped to the fragment. On success it opens a dialog with an
 * institution spinner and e-mail and student id fields; on failure the fragment handles the first
 * error. The validate button sends the chosen institution, the card's uuid and the trimmed fields.
 * The dialog's message line then follows the request: checking, the server's message, or the first
 * error. An eligible answer closes the dialog, hides the U-Pass option and shows a success alert.
 */
package co.tallato.manage.upass

import android.view.LayoutInflater
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.fare_medium.FareMedium
import co.tallato.manage.ManageCardActionFragment

/**
 * Validates a card for the U-Pass (opened from the card actions): loads the institutions, asks
 * for the institution, the student's e-mail and student id, and sends them. An eligible card
 * loses the U-Pass action; otherwise the server's answer is shown.
 */
class UPassValidationUIComponent(private val fragment: ManageCardActionFragment, private val fareMedium: FareMedium) {

    private val viewModel: UPassValidationViewModel

    init {
        // The factory returns this instance only when the fragment has no UPassValidationViewModel
        // stored yet; otherwise the stored one is used and this instance is dropped.
        val instance: ViewModel = CustomerMobileApp.appComponent.uPassValidationViewModel
        viewModel = ViewModelProviders.of(fragment, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = instance as T
        }).get(UPassValidationViewModel::class.java)
        // Institutions without an account id are dropped before the form is built, which keeps the
        // later !! on institutionAccountId from failing. The form opens on each Success delivered
        // while the fragment is active.
        viewModel.getInstitutions().observe(fragment, Observer { result ->
            when (result) {
                is Result.Success -> showForm(result.data?.institutions.orEmpty().filter { it.institutionAccountId != null })
                is Result.Failure -> fragment.handleError(result.bmError.first())
                else -> Unit
            }
        })
    }

    private fun showForm(institutions: List<co.tallato.domain.model.manage.Institution>) {
        // A detached fragment has no context, so no dialog appears.
        val context = fragment.context ?: return
        // Inflated without a parent because the dialog supplies its own container.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_upass_validation, null)
        val spinner = view.findViewById<Spinner>(R.id.spinnerInstitution)
        val email = view.findViewById<EditText>(R.id.editTextUPassEmail)
        val studentId = view.findViewById<EditText>(R.id.editTextStudentId)
        val message = view.findViewById<TextView>(R.id.textViewUPassMessage)
        // Spinner positions match list indices, which the click handler relies on to map a
        // position back to an institution.
        spinner.adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, institutions.map { it.name })
        // The positive button gets a null listener so it can be replaced after showing; the
        // default listener would dismiss the dialog on every click, even when the answer is not
        // eligible.
        val dialog = AlertDialog.Builder(context)
                .setTitle(R.string.upass_validation_title)
                .setView(view)
                .setPositiveButton(R.string.upass_validation_validate, null)
                .setNegativeButton(R.string.popup_cancel, null)
                .create()
        // The dialog's buttons exist only once it is shown, so the click listener is set here.
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                // With no selection (position -1, for example on an empty list), the click ends
                // without sending anything.
                val institution = institutions.getOrNull(spinner.selectedItemPosition) ?: return@setOnClickListener
                // Each click observes a new LiveData, so repeated clicks run separate requests
                // whose answers all write to the same message line.
                viewModel.verifyEligibility(institution.institutionAccountId!!, fareMedium.uuid, email.text.toString().trim(),
                    studentId.text.toString().trim()).observe(fragment, Observer { result ->
                    when (result) {
                        is Result.Loading -> message.setText(R.string.upass_validation_checking)
                        is Result.Success -> if (result.data?.isEligible == true) {
                            // The form closes first; then the option is hidden and a separate
                            // alert shows the server's message, or a default text when it has
                            // none.
                            dialog.dismiss()
                            fragment.hideUPassOptionTemporarily()
                            AlertDialog.Builder(context).setTitle(R.string.popup_success)
                                .setMessage(result.data?.message ?: context.getString(R.string.upass_validation_success))
                                .setPositiveButton(R.string.ok, null).show()
                        } else {
                            // A not-eligible answer keeps the dialog open, so the user can correct
                            // the fields and validate again.
                            message.text = result.data?.message ?: context.getString(R.string.upass_validation_not_eligible)
                        }
                        is Result.Failure -> message.text = result.bmError.first().message
                    }
                })
            }
        }
        dialog.show()
    }
}
