/*
 * Shows the payment barcode for an order. The account number is drawn as a Code 128 bitmap sized
 * to the image view, next to the organisation, store address, merchant name and amount read from
 * the arguments that newInstance stores. Two flags choose the message and which follow-up button
 * appears: wallet load returns result 117 to the caller, history wallet load opens payment
 * methods, and neither opens the use-tickets screen. Enlarging the barcode switches the activity
 * to landscape, where the action bar is hidden. Screen brightness is forced to full while resumed
 * and handed back on pause.
 */
package co.tallato.incomm.retailer_details

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.TaskStackBuilder
import androidx.core.view.ViewCompat
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.base.BaseMvvmFragment
import co.tallato.domain.model.incomm.Incomm
import co.tallato.domain.model.incomm.IncommBarcodeDetail
import co.tallato.payment_methods.PaymentMethodsActivity
import co.tallato.use_tickets.UseTicketsActivity
import co.tallato.widgets.util.Util
import co.tallato.widgets.util.show
import com.bumptech.glide.Glide
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.google.zxing.oned.Code128Writer

class RetailerDetailsFragment : BaseMvvmFragment() {

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.fragment_retailer_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val incomm = arguments?.getParcelable<Incomm>("INCOMM_STORE")
        val incommBarcodeDetail = arguments?.getParcelable<IncommBarcodeDetail>("INCOMM_BARCODE_DETAIL")
        // getInt yields 0 when the key is absent, so the value is null only when the whole
        // arguments bundle is missing.
        val orderPurchaseAmount = arguments?.getInt("ORDER_INCOMM_AMOUNT")
        val isIntentFromWalletLoad = arguments?.getBoolean("INCOMM_WALLET_LOAD")
        val isIntentFromHistoryWalletLoad = arguments?.getBoolean("INCOMM_HISTORY_WALLET_LOAD")

        generateBarcode(incommBarcodeDetail)

        // The flags are nullable, so they are compared with true. If the bundle is missing, both
        // are null and the ticket branch runs.
        if (isIntentFromWalletLoad == true || isIntentFromHistoryWalletLoad == true){
            requireView().findViewById<TextView>(R.id.retailerDetailTicketTextView).text =
                getString(R.string.incomm_message_after_wallet_transaction_complete)
            requireView().findViewById<Button>(R.id.goToPaymentButton).show()
        } else {
            requireView().findViewById<TextView>(R.id.retailerDetailTicketTextView).text =
                getString(R.string.incomm_message_after_ticket_transaction_complete)
            requireView().findViewById<Button>(R.id.goToTicketButton).show()
        }

        requireView().findViewById<TextView>(R.id.paymentToOrgTextView).text = incommBarcodeDetail?.orgName
        requireView().findViewById<TextView>(R.id.retailerDetailAddressTextView).text = incomm?.address?.formattedAddress
        requireView().findViewById<TextView>(R.id.retailerDetailsSubtitleTextView).text =
            String.format(
                getString(R.string.incomm_scan_barcode_at),
                incomm?.merchant?.name
            )

        // The let skips formatting only when the amount is null. An amount of 0 is still passed to
        // the currency formatter.
        requireView().findViewById<TextView>(R.id.paymentAmountTextView).text =
            orderPurchaseAmount?.let {
                confHelper.getConfigurationPurchaseOptionsCurrencySymbol(it)
            }


        // This only requests landscape. Hiding the action bar happens in the orientation check
        // below, when the view is created in that orientation.
        requireView().findViewById<TextView>(R.id.enlargeBarcodeTextView).setOnClickListener {
            lifecycleActivity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        requireView().findViewById<ImageView>(R.id.cancelFullScreenButton).setOnClickListener {
            lifecycleActivity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // The casts assume the host is RetailerDetailsActivity. Placing this fragment in any other
        // activity makes them throw ClassCastException.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            (lifecycleActivity as RetailerDetailsActivity).supportActionBar?.hide()
        } else {
            (lifecycleActivity as RetailerDetailsActivity).supportActionBar?.show()
        }
        requireView().findViewById<Button>(R.id.goToPaymentButton).setOnClickListener {
            // If both flags are true, the wallet-load branch wins: the activity finishes with
            // result code 117 and an empty intent, instead of opening payment methods.
            if (isIntentFromWalletLoad == true){
                (lifecycleActivity as RetailerDetailsActivity?)?.setResult(117, Intent())
                (lifecycleActivity as RetailerDetailsActivity?)?.finish()
            } else if (isIntentFromHistoryWalletLoad == true){
                goToPaymentMethods()
            }
        }
        requireView().findViewById<Button>(R.id.goToTicketButton).setOnClickListener {
            goToUseTicket()
        }
    }

    /**
     * Both paths render the same way, but the barcode is drawn only once a nonzero layout size is
     * known. Only WriterException is caught, and it is just logged, which leaves the image and
     * number fields empty.
     */
    private fun generateBarcode(
        incommBarcodeDetail: IncommBarcodeDetail?
    ) {
        val imageView = requireView().findViewById<ImageView>(R.id.barcodeImageView)

        // The barcode bitmap needs the view's size, so wait for layout if it isn't known yet
        if (ViewCompat.isLaidOut(imageView) && !imageView.isLayoutRequested) {

            try {
                val width = imageView.width
                val height = imageView.height
                val codeWriter = Code128Writer()
                // The matrix is at least width by height. The loops below read only that region.
                // For example, a 600 by 200 view gives 120,000 setPixel calls.
                val bitMatrix = codeWriter.encode(incommBarcodeDetail?.accountNumber, BarcodeFormat.CODE_128, width, height)
                val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

                // The loops copy column by column: each set matrix cell becomes a black pixel and
                // each unset cell becomes white.
                for (x in 0 until width) {
                    for (y in 0 until height) {
                        bmp.setPixel(x, y, if (bitMatrix[x, y]) Color.BLACK else Color.WHITE)
                    }
                }
                // The merchant icon and the account number text are set only on this success path,
                // so an encoding failure leaves them blank as well.
                Glide.with(context)
                    .load(incommBarcodeDetail?.iconUrl)
                    .into(requireView().findViewById(R.id.barcodeIconImageView))

                requireView().findViewById<TextView>(R.id.barcodeNumberTextView).text = incommBarcodeDetail?.accountNumber

                requireView().findViewById<ImageView>(R.id.barcodeImageView).setImageBitmap(bmp)
            } catch (e: WriterException) {
                e.printStackTrace()
            }

        } else {
            // This is the fallback for when the view has not been measured yet. Rendering waits
            // for the first layout pass.
            imageView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // The listener removes itself first, so the barcode is rendered once rather
                    // than on every later layout change, such as a resize.
                    v.removeOnLayoutChangeListener(this)

                    try {
                        val width = v.width
                        val height = v.height
                        val codeWriter = Code128Writer()
                        val bitMatrix = codeWriter.encode(incommBarcodeDetail?.accountNumber, BarcodeFormat.CODE_128, width, height)
                        val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

                        for (x in 0 until width) {
                            for (y in 0 until height) {
                                bmp.setPixel(x, y, if (bitMatrix[x, y]) Color.BLACK else Color.WHITE)
                            }
                        }

                        Glide.with(context)
                            .load(incommBarcodeDetail?.iconUrl)
                            .into(requireView().findViewById(R.id.barcodeIconImageView))

                        requireView().findViewById<TextView>(R.id.barcodeNumberTextView).text = incommBarcodeDetail?.accountNumber

                        requireView().findViewById<ImageView>(R.id.barcodeImageView).setImageBitmap(bmp)
                    } catch (e: WriterException) {
                        e.printStackTrace()
                    }

                }
            })
        }


    }

    /**
     * Window attributes take effect only when they are assigned back to the window. The guard
     * skips the change once the fragment is detached from its activity.
     */
    private fun setUpBrightness(screenBrightness: Float) {
        if (isAdded && lifecycleActivity != null) {
            val lp = lifecycleActivity?.window?.attributes
            lp?.screenBrightness = screenBrightness
            lifecycleActivity?.window?.attributes = lp
        }
    }

    override fun onResume() {
        super.onResume()
        // The value 1F is full brightness, which makes the barcode easier to scan while this
        // screen is in front.
        setUpBrightness(1F)
    }

    override fun onPause() {
        super.onPause()
        // On pause, the window is given the level that Util.getSystemBrightness derives from the
        // activity.
        setUpBrightness(Util.getSystemBrightness(lifecycleActivity))
    }

    companion object {
        /**
         * Every value goes into the arguments bundle, so it is still available when the fragment
         * is recreated after rotation.
         */
        fun newInstance(
            incomm: Incomm?,
            incommBarcodeDetail: IncommBarcodeDetail?,
            orderPurchaseAmount: Int,
            isIntentFromWalletLoad: Boolean,
            isIntentFromHistoryWalletLoad: Boolean,
            orderUuid: String?
        ) = RetailerDetailsFragment().apply {
            arguments = Bundle().apply {
                putParcelable("INCOMM_STORE", incomm)
                putInt("ORDER_INCOMM_AMOUNT", orderPurchaseAmount)
                putParcelable("INCOMM_BARCODE_DETAIL", incommBarcodeDetail)
                putBoolean("INCOMM_WALLET_LOAD", isIntentFromWalletLoad)
                putBoolean("INCOMM_HISTORY_WALLET_LOAD", isIntentFromHistoryWalletLoad)
                putString("INTENT_INCOMM_ORDER_UUID", orderUuid)
            }
        }
    }

    /**
     * addNextIntentWithParentStack builds a back stack from the manifest's parent declarations, so
     * Back from payment methods follows those parents rather than returning here.
     */
    private fun goToPaymentMethods(){
        context?.let {
            with(TaskStackBuilder.create(it)) {
                addNextIntentWithParentStack(Intent(it, PaymentMethodsActivity::class.java))
                startActivities()
            }
        }
    }

    private fun goToUseTicket(){
        context?.let {
            with(TaskStackBuilder.create(it)) {
                addNextIntentWithParentStack(Intent(it, UseTicketsActivity::class.java).apply {
                    // This marks the use-tickets launch with INTENT_INCOMM_USE_TICKET set to true.
                    putExtra("INTENT_INCOMM_USE_TICKET", true)
                })
                startActivities()
            }
        }
    }
}
