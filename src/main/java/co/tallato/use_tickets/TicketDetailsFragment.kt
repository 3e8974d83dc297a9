/*
 * Shows one pass's details, read from a Pass given as a fragment argument; each missing value
 * shows the na string. show puts the fragment in the activity's fragment frame, or over the
 * content root when there is no frame, and adds it to the back stack. It records whether the frame
 * was hidden, so onDestroyView can hide it again. The close button pops the back stack.
 */
package co.tallato.use_tickets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.base.BaseMvvmFragment
import co.tallato.sdk.Pass
import java.util.Locale
import javax.inject.Inject

/**
 * The details of one of the user's passes (from the more-options sheet): name, status, ticket
 * number, when it was bought and for how much, its rides and its expiry. Back closes it.
 */
class TicketDetailsFragment : BaseMvvmFragment(), BackHandler {

    @Inject
    lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter

    /**
     * Read from the arguments in onViewCreated, then used by onDestroyView.
     */
    private var hideContainerOnClose = false

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_ticket_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The pass argument is required; without it the not-null assertion throws.
        val pass: Pass = requireArguments().getParcelable(ARG_PASS)!!
        hideContainerOnClose = requireArguments().getBoolean(ARG_HIDE_CONTAINER)
        view.setBackgroundColor(confHelper.backgroundThemeBackgroundColor)
        // The label is picked by the device locale's language code.
        view.findViewById<TextView>(R.id.textViewTicketName).text = pass.getLabelName(Locale.getDefault().language)
        view.findViewById<TextView>(R.id.textViewTicketStatus).text = pass.passStatusToDisplay
        view.findViewById<TextView>(R.id.textViewTicketSerial).text = pass.serial ?: getString(R.string.na)
        // A null creation time or order item shows the na string instead of a date or price.
        view.findViewById<TextView>(R.id.textViewTicketPurchased).text =
                pass.timeCreated?.let { confHelper.getFormattedDateAndTime(it.timeInMillis) } ?: getString(R.string.na)
        view.findViewById<TextView>(R.id.textViewTicketPrice).text =
                pass.orderItem?.let { confHelper.getConfigurationPurchaseOptionsCurrencySymbol(it.price) } ?: getString(R.string.na)
        // allowedUses of 0 means unlimited. Otherwise, for example, 3 uses of 10 fill the
        // ticket_details_uses string with 3 and 10.
        view.findViewById<TextView>(R.id.textViewTicketUses).text =
                if (pass.allowedUses == 0) getString(R.string.use_tickets_unlimited)
                else getString(R.string.ticket_details_uses, pass.usesCount, pass.allowedUses)
        view.findViewById<TextView>(R.id.textViewTicketExpiration).text =
                pass.expiration?.let { confHelper.getFormattedDateAndTime(it.timeInMillis) } ?: getString(R.string.na)
        // Does nothing if the fragment is no longer attached to an activity.
        view.findViewById<View>(R.id.buttonCloseTicketDetails).setOnClickListener { lifecycleActivity?.supportFragmentManager?.popBackStack() }
    }

    /** Back closes the details (the back stack is popped). */
    override fun onBackPressed(): Boolean = false

    override fun onDestroyView() {
        super.onDestroyView()
        // The frame is hidden again only when show was the one that made it visible.
        if (hideContainerOnClose) {
            lifecycleActivity?.findViewById<View>(R.id.fragment)?.visibility = View.GONE
        }
    }

    companion object {
        private const val ARG_PASS = "pass"
        private const val ARG_HIDE_CONTAINER = "hide_container"

        /** Shows the details over the use-tickets screen (in its fragment frame). */
        fun show(activity: FragmentActivity, pass: Pass) {
            val container = activity.findViewById<View>(R.id.fragment)
            val containerId = if (container != null) R.id.fragment else android.R.id.content
            // hide is true only for a frame that exists and is not visible; a frame that was
            // already visible stays visible on close.
            val hide = container != null && container.visibility != View.VISIBLE
            container?.visibility = View.VISIBLE
            val fragment = TicketDetailsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_PASS, pass)
                    putBoolean(ARG_HIDE_CONTAINER, hide)
                }
            }
            // Replaces whatever is in the frame and adds the fragment to the back stack, so
            // popping it restores the previous fragment.
            activity.supportFragmentManager.beginTransaction()
                    .replace(containerId, fragment)
                    .addToBackStack("ticket_details")
                    .commit()
        }
    }
}
