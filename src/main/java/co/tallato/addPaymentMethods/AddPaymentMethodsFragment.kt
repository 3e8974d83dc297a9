/*
 * Lets the user pick a payment method to add, from the list the launching screen passes in, and
 * carries the chosen flow to a result for that screen. Card types collapse into one card tile that
 * opens a separate card-entry screen. PayPal first needs a client token from the view model, which
 * is turned into a Braintree fragment. Braintree then sends its nonce back through
 * onPaymentMethodNonceCreated or ends the request through onPayPalNotAdded. The payPalRequested
 * flag and the tap timestamp tie a tap to what Braintree reports afterwards.
 */
package co.tallato.addPaymentMethods

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.add_payment_card.AddPaymentCardActivity
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.widgets.emptystateview.EmptyStateLayout
import co.tallato.widgets.util.ConnectivityLiveData
import co.tallato.widgets.util.connectionErrorDialog
import co.tallato.widgets.util.createViewModelFactory
import co.tallato.widgets.util.isOnline
import co.tallato.widgets.util.showMaterialDialog
import com.braintreepayments.api.BraintreeFragment
import com.braintreepayments.api.PayPal
import com.braintreepayments.api.exceptions.InvalidArgumentException
import com.braintreepayments.api.models.PaymentMethodNonce
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Locale
import javax.inject.Inject

class AddPaymentMethodsFragment : Fragment() {
    private lateinit var viewModel: AddPaymentMethodsViewModel
    /**
     * Read from the "accepted_payments" intent extra and may be null; when it is null, no tiles
     * show and no PayPal observers are registered.
     */
    private var acceptedPaymentMethods: ArrayList<String>? = null

    @Inject
    lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter

    private var emptyStateLayout: EmptyStateLayout?=null
    private lateinit var addPaymentMethodsAdapter: AddPaymentMethodsAdapter
    /**
     * Stays null until a client token arrives, or for good if building it throws, so PayPal taps
     * must handle its absence.
     */
    private var brainTreeFragment: BraintreeFragment? = null
    private var lastClickTimePayPal = 0L
    /**
     * Set only by a PayPal tap that passes the checks, so onPayPalNotAdded ignores Braintree
     * reports that come before any tap.
     */
    private var payPalRequested = false

    private lateinit var connectivityLiveData: ConnectivityLiveData
    /**
     * Returns the host activity, which is null while the fragment is detached.
     */
    val lifecycleActivity: FragmentActivity? get() = activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created before the connectivity observer below, because that observer reads from the
        // view model.
        viewModel = ViewModelProviders
                .of(this, createViewModelFactory(AddPaymentMethodsViewModel::class.java, this))
                .get(AddPaymentMethodsViewModel::class.java)

            CustomerMobileApp.appComponent.inject(this)

        acceptedPaymentMethods = lifecycleActivity?.intent?.getStringArrayListExtra("accepted_payments")
        connectivityLiveData = ConnectivityLiveData(lifecycleActivity?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // Once online, request the PayPal token if it hasn't been set up yet
        connectivityLiveData.observe(this, Observer {
            acceptedPaymentMethods?.run {
                // Acts only when the device is online, no Braintree fragment exists yet and the
                // list contains a PayPal entry; in that case the only step is reading the view
                // model's payPalTokenLiveData property.
                if (it && brainTreeFragment == null && hasPayPal(this)) viewModel.payPalTokenLiveData
            }
        })
    }

    private fun hasPayPal(acceptedPaymentMethods: ArrayList<String>): Boolean {
        acceptedPaymentMethods.forEach {
            // Lowercasing and then comparing while ignoring case both accept any casing, so
            // "PayPal" and "PAYPAL" each return true.
            if (it.toLowerCase(Locale.getDefault()).equals("paypal", true))
                return true
        }
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_add_payment_methods, container, false)
            emptyStateLayout = view.findViewById(R.id.emptyStateLayout1)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.recyclerViewPaymentMethods).apply {
            layoutManager = GridLayoutManager(lifecycleActivity as Context?, 2)
        }
        // The adapter must exist before showSupportedPayments runs, because that method submits
        // its list to this lateinit field.
        addPaymentMethodsAdapter = AddPaymentMethodsAdapter(this::onClick)
        requireView().findViewById<RecyclerView>(R.id.recyclerViewPaymentMethods).apply {
            adapter = addPaymentMethodsAdapter
        }

        showSupportedPayments(acceptedPaymentMethods)

        acceptedPaymentMethods?.run {
            // Matched ignoring case, as hasPayPal does, so the server's "PayPal" registers both
            // observers here.
            if (hasPayPal(this)) {
                    viewModel.payPalClientToken.observe(this@AddPaymentMethodsFragment, Observer {
                        it?.run {
                                try {
                                    // A failure is only logged, which leaves brainTreeFragment
                                    // null.
                                    brainTreeFragment = BraintreeFragment.newInstance(lifecycleActivity as Activity?, this)
                                } catch (e: InvalidArgumentException) {
                                    Timber.e(e)
                                }
                            }
                    })


                viewModel.sentNonceToServerResult.observe(this@AddPaymentMethodsFragment, Observer {
                    if(it){
                        // A successful save reports to analytics, hands result code 108 back to
                        // the launching screen and closes this one.
                        analyticsPlatformAdapter.paymentMethodAdded("paypal","","success","")
                        emptyStateLayout?.showContent()
                        lifecycleActivity?.setResult(108, Intent())
                        lifecycleActivity?.finish()
                    }
                    else{
                        analyticsPlatformAdapter.paymentMethodAdded("paypal","","failure","")
                        emptyStateLayout?.showContent()
                        context.showMaterialDialog(R.string.payment_paypal, R.string.payment_paypal_not_added, R.string.ok)
                    }
                })
            }
        }

    }

    private fun showSupportedPayments(paymentTypes: ArrayList<String>?) {
        paymentTypes?.run {
            // The set merges every card brand into a single "card" entry and keeps the order in
            // which items are first added. For example, ["Visa", "MasterCard", "PayPal"] gives
            // ["card", "paypal"], so two tiles are shown.
            val items = mutableSetOf<String>()
            forEach {
                val paymentMethod = it.toLowerCase(Locale.getDefault())
                if (isPaymentMethodCardType(paymentMethod))
                    items.add("card")
                else if (paymentMethod == "paypal") {
                    items.add(paymentMethod)
                }
            }
            addPaymentMethodsAdapter.submitList(items.toMutableList())
            addPaymentMethodsAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Receives lowercased names, so only these exact spellings match; for example, "american
     * express" with a space returns false.
     */
    private fun isPaymentMethodCardType(paymentMethod: String?) =
            when (paymentMethod) {
                "americanexpress",
                "cirrusdebit",
                "dinersclub",
                "discover",
                "jcb",
                "mastercard",
                "solodebit",
                "unionpay",
                "visa" -> true
                else -> false
            }

    private fun onClick(paymentType: String) {
        when (paymentType) {
            "card" -> {
                val intent = Intent(lifecycleActivity as Context?, AddPaymentCardActivity::class.java)
                // Forwards the shopping-cart flag from this screen's own intent, defaulting to
                // false, so the card screen gets the same context.
                intent.putExtra("shopping_cart_intent", lifecycleActivity!!.intent
                        .getBooleanExtra("shopping_cart_intent", false))
                // Request code 102 is the one onActivityResult checks.
                startActivityForResult(intent, 102)
            }
            "paypal" -> {
                if(context?.isOnline()!!){
                    // Ignore repeated taps within a short interval
                    if (SystemClock.elapsedRealtime() - lastClickTimePayPal < 4000){
                        // For example, if a tap passes at 10000 ms, a second tap at 12000 ms is
                        // dropped because 2000 is less than 4000. The timestamp is stored only by
                        // taps that get past this check.
                        return
                    }
                    payPalRequested = true
                    // If the Braintree fragment isn't ready yet, retry once after a short delay
                    brainTreeFragment?.let {
                        PayPal.authorizeAccount(brainTreeFragment)
                    } ?: view?.postDelayed({
                            // Tries again only if the fragment is still attached and the Braintree
                            // fragment exists by then. If it is still null, nothing happens, but
                            // payPalRequested stays true.
                            if (isAdded) brainTreeFragment?.run { PayPal.authorizeAccount(brainTreeFragment) }
                    }, 400)
                    lastClickTimePayPal = SystemClock.elapsedRealtime()
                }else{
                    context?.connectionErrorDialog()
                }
            }

        }

    }

    fun onPaymentMethodNonceCreated(paymentMethodNonce: PaymentMethodNonce) {
        // The loading view stays up until the sentNonceToServerResult observer in onViewCreated
        // handles the server's answer.
        emptyStateLayout?.showLoading(R.drawable.ic_payment_card_filled, R.string.payment_adding_payment_method)

        viewModel.sendPayPalNonceToServer(paymentMethodNonce.nonce)
    }

    /**
     * Braintree ended a PayPal request without an account (its error, or the user turned back):
     * the app says so. What Braintree reports before a tap (fetching its configuration on its own)
     * shows nothing.
     */
    fun onPayPalNotAdded() {
        if (!payPalRequested) return
        // Cleared before the dialog, so a second report from Braintree for the same tap shows
        // nothing.
        payPalRequested = false
        analyticsPlatformAdapter.paymentMethodAdded("paypal", "", "failure", "")
        context.showMaterialDialog(R.string.payment_paypal, R.string.payment_paypal_not_added, R.string.ok)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only the card screen. A result of 700 is passed on to the launching screen and
        // this screen closes. A result of 800 closes this screen without setting a result, and any
        // other code keeps it open.
        if (requestCode == 102) {
            if (resultCode == 700) {
                lifecycleActivity?.setResult(700, Intent())
                lifecycleActivity?.finish()
            } else if (resultCode == 800) {
                lifecycleActivity?.finish()
            }
        }
    }
}
