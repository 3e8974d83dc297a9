/*
 * Lets the user send a pass to another account. onCreate injects the view model, bus and
 * analytics, and onCreateDialog then builds an AlertDialog around the pass passed in the
 * arguments. A tap on Send checks the address and starts the request. The request's LiveData
 * drives the inline message, the reload event and the success popup.
 */
package co.tallato.use_tickets.send_ticket_dialog

import android.app.Dialog
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.domain.model.common.Result
import co.tallato.helpers.RxEventBus
import co.tallato.sdk.Pass
import co.tallato.use_tickets.UseTicketsEvents
import java.util.Locale
import javax.inject.Inject

/**
 * Sends a pass the user has not used yet to another user of the app: the user types the
 * recipient's e-mail address, the pass leaves this account and the tickets reload.
 */
class SendTicketToUserDialog : DialogFragment() {

    @Inject
    lateinit var sendPassViewModel: SendPassViewModel

    @Inject
    lateinit var eventBus: RxEventBus

    @Inject
    lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter

    private lateinit var emailField: EditText
    private lateinit var messageText: TextView

    /**
     * DialogFragment calls onCreate before onCreateDialog, so the injected fields are ready when
     * the dialog is built.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CustomerMobileApp.component.inject(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The pass must have been stored by newInstance. The !! throws if the argument is missing.
        val pass: Pass = requireArguments().getParcelable(ARG_PASS)!!
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_send_ticket, null)
        emailField = view.findViewById(R.id.editTextRecipientEmail)
        messageText = view.findViewById(R.id.textViewSendTicketMessage)
        // The pass name is chosen by the device language code, for example "en".
        view.findViewById<TextView>(R.id.textViewSendTicketPass).text = pass.getLabelName(Locale.getDefault().language)
        val dialog = AlertDialog.Builder(requireContext())
                .setTitle(R.string.send_ticket_title)
                .setView(view)
                .setPositiveButton(R.string.send_ticket_send, null)
                .setNegativeButton(R.string.popup_cancel, null)
                .create()
        // getButton returns null until the dialog is shown, which is why the click listener is
        // attached in this callback.
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { send(pass) }
        }
        return dialog
    }

    private fun send(pass: Pass) {
        val email = emailField.text.toString().trim()
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            showMessage(getString(R.string.send_ticket_invalid_email))
            return
        }
        // Every tap starts a new request with its own observer tied to this fragment. Loading is
        // delivered at once, because it is the LiveData's initial value.
        sendPassViewModel.sendPass(pass.uuid, email).observe(this, Observer { result ->
            when (result) {
                is Result.Loading -> showMessage(getString(R.string.send_ticket_sending))
                is Result.Success -> {
                    // Asks the ticket screens to reload, so the sent pass leaves the list.
                    eventBus.postEvent(UseTicketsEvents.ForceReload())
                    // The context is taken before dismiss, because requireContext can throw once
                    // the fragment is no longer attached.
                    val context = requireContext()
                    dismiss()
                    AlertDialog.Builder(context)
                            .setTitle(R.string.popup_success)
                            .setMessage(context.getString(R.string.send_ticket_sent, email))
                            .setPositiveButton(R.string.ok, null)
                            .show()
                }
                is Result.Failure -> {
                    // The error list must hold at least one entry, since first() throws on an
                    // empty list.
                    val message = result.bmError.first().message
                    showMessage(message)
                }
            }
        })
    }

    /**
     * A null message leaves the text view visible but empty.
     */
    private fun showMessage(message: String?) {
        messageText.visibility = View.VISIBLE
        messageText.text = message
    }

    companion object {
        /**
         * Tag for showing the dialog through a FragmentManager.
         */
        const val TAG = "SendTicketToUserDialog"
        private const val ARG_PASS = "pass"

        /**
         * The pass travels as a Parcelable argument, so it is restored with the fragment when the
         * fragment is recreated.
         */
        fun newInstance(pass: Pass) = SendTicketToUserDialog().apply {
            arguments = Bundle().apply { putParcelable(ARG_PASS, pass) }
        }
    }
}
