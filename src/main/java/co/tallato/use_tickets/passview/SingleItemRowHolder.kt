/*
 * Displays one configured row of a pass or fare-medium card inside a RecyclerView, with the row's
 * `RowType` deciding what the row shows. On construction it binds the views, makes dependency
 * injection happen and creates a `RowTypeInflater`. `bindPass` lays the row out by row number and
 * hands the pass content to that inflater. `bindFareMedium` switches on the row's item key to show
 * a nickname, a barcode image or a header/value pair through the `setValue` overloads. Barcode
 * rows start a spinner and then either post a runnable for a V2 barcode or build an encrypted INIT
 * payload in the background.
 */
package co.tallato.use_tickets.passview

import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils

import butterknife.BindView
import butterknife.ButterKnife

import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.domain.model.fare_medium.FareMedium
import co.tallato.helpers.RxEventBus
import co.tallato.sdk.Api.ApiUtility
import co.tallato.sdk.data.identifiers.IdentifiersRepository
import co.tallato.sdk.data.userAccount.UserAccountRepository
import co.tallato.sdk.model.common.BarcodeValidationV2
import co.tallato.sdk.model.config.RowType
import co.tallato.sdk.payload_encryption.InitPayloadEncryption
import co.tallato.use_tickets.PassType
import co.tallato.widgets.LoadingTextView
import co.tallato.widgets.util.hide
import co.tallato.widgets.util.isOnline

import javax.inject.Inject

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import co.tallato.sdk.Pass

/**
 * The ViewHolder for items present within a RecyclerView
 */
class SingleItemRowHolder(private val singleItemRowType: RowType, parent: ViewGroup) : BaseItemRowHolder(LayoutInflater.from(parent.context).inflate(R.layout.single_item_pass_view, parent, false)) {

    /**
     * The parent viewgroup
     */
    private val parent: ViewGroup

    /**
     * The TextView for showing the value of an item
     */
    @JvmField
    @BindView(R.id.text_pass_value)
    var textPassValue: TextView? = null

    /**
     * The ImageView for showing the barcode of a fare medium
     */
    @JvmField
    @BindView(R.id.image)
    var image: ImageView? = null

    /**
     * Spinner shown while a barcode row is being produced; `generateQRCode` hides it when no
     * barcode source applies.
     */
    @JvmField
    @BindView(co.tallato.cmta.R.id.progressBar)
    var progressBar: ProgressBar? = null

    /**
     * The ImageView for showing the text pass image
     */
    @JvmField
    @BindView(R.id.text_pass_image)
    var textPassImage: ImageView? = null
    /**
     * The TextView for showing the license and spot text
     */
    @JvmField
    @BindView(R.id.licenceAndSpotTV)
    var licenseSpotTV: TextView? = null
    /**
     * The TextView for showing the item name
     */
    @JvmField
    @BindView(R.id.text_pass_item)
    var textPassItem: TextView? = null

    /**
     * Set only in the IMAGE branch of `bindFareMedium`, just before barcode generation starts.
     */
    private var fareMedium: FareMedium? = null

    /**
     * The layout holding the fare medium header and values
     */
    @JvmField
    @BindView(R.id.meta_pass_item_left)
    var metaPassItemLeft: LinearLayout? = null

    /**
     * The TextView for holding the nickname of the pass
     */
    @JvmField
    @BindView(R.id.meta_pass_item_nickname)
    var textPassNickname: TextView? = null

    /**
     * The FrameLayout for hiding and unhiding the barcode and pass value
     */
    @JvmField
    @BindView(R.id.bar_Code_layout)
    var barCodeLayout: FrameLayout? = null

    /**
     * The FrameLayout that acts as the root for the single item pass
     */
    @JvmField
    @BindView(R.id.single_item_pass_root)
    var singleItemPassRoot: FrameLayout? = null

    @JvmField
    @BindView(R.id.meta_pass_item_header_left)
    var metaPassItemHeaderLeft: TextView? = null
    @JvmField
    @BindView(R.id.meta_pass_item_value_left)
    var metaPassItemValueLeft: LoadingTextView? = null
    @JvmField
    @BindView(R.id.meta_pass_item_sub_value_left)
    var metaPassItemSubValueLeft: LoadingTextView? = null
    @JvmField
    @BindView(R.id.blockedBannerText)
    var blockedBannerText: TextView? = null
    /**
     * Stays null until `setPassType` is called, and is forwarded to the row inflater on every
     * `bindPass`.
     */
    private var passType: Enum<PassType>? = null

    /**
     * Filled by `initDependencies` during construction; reading it earlier throws
     * `UninitializedPropertyAccessException`.
     */
    @Inject
    lateinit var identifiersRepository: IdentifiersRepository

    @Inject
    lateinit var eventBus: RxEventBus

    @Inject
    lateinit var userAccountRepository: UserAccountRepository

    /**
     * The object responsible for inflating the view for displaying a single row item based on the given RowType
     * @see RowTypeInflater
     */
    private val rowTypeInflater: RowTypeInflater


    /**
     * View binding must come first so the bound views exist before the item check below. Injection
     * also runs here, before any bind call can reach the injected repositories.
     */
    init {
        ButterKnife.bind(this, rootView)
        this.parent = parent
        if (singleItemRowType.item != null) {
            // if item is present in pass
            this.textPassItem?.visibility = View.VISIBLE
        }
        initDependencies()

        this.rowTypeInflater = RowTypeInflater()
    }


    private fun initDependencies() {
        CustomerMobileApp.component.inject(this)
    }

    /**
     * Applies the theme, adjusts the layout by row number, then delegates the content to
     * `rowTypeInflater`. The `!!` operators make `singleItemRowType.item` and all four bound views
     * preconditions: if any of them is null, this throws `NullPointerException`.
     */
    override fun bindPass(pass: Pass, unavailable: Boolean) {

        applyTheme()
        // Rows -1 and 0 get the header layout and rows 1 to 3 get the detail layout. Any other row
        // number leaves the views as an earlier binding set them.
        when (singleItemRowType.rowNumber) {
            -1, 0 -> {
                //means header
                textPassValue?.setPadding(0,0,0,8)
                // Text size is in sp, while the padding above and the margins below are raw
                // pixels.
                textPassValue?.setTextSize(20f)
                textPassItem?.visibility = View.GONE
                textPassImage?.visibility = View.GONE
                // Only row 0 switches to the normal typeface and the `black_overlay` colour; row
                // -1 keeps the typeface and colour from the layout.
                if (singleItemRowType.rowNumber == 0){
                    textPassValue?.let {
                        it.setTypeface(null, Typeface.NORMAL)
                        it.setTextColor(ContextCompat.getColor(it.context, R.color.black_overlay))
                    }
                }
            }
            1, 2, 3 -> {
                textPassValue?.textSize = 14f

                //means Second, Third, Fourth Item
                textPassItem?.visibility = View.VISIBLE
                textPassImage?.visibility = View.VISIBLE
                textPassValue?.setTypeface(null, Typeface.NORMAL)
                // Fresh params replace whatever the image had before, so a recycled row does not
                // keep old margins.
                val params = RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                params.setMargins(8, 8, 0, 8)
                textPassImage?.layoutParams = params
            }
        }

        // `passType` may still be null here if `setPassType` was never called.
        rowTypeInflater.decideAndInflate(singleItemRowType.item!!, textPassImage!!, textPassValue!!, textPassItem!!,
                licenseSpotTV!!, pass, singleItemRowType,confHelper,rootView!!,passType)
    }

    /**
     * Colours come from `confHelper`, which the base class supplies. The data-theme primary colour
     * goes to the nickname and to all three header/value views.
     */
    private fun applyTheme() {

        val headerTextColor = confHelper.headerThemePrimaryTextColor
        val accentTextColor = confHelper.dataThemePrimaryTextColor
        val headingTextColor = ColorUtils.setAlphaComponent(headerTextColor, 204)
        textPassNickname?.setTextColor(accentTextColor)
        metaPassItemHeaderLeft?.setTextColor(accentTextColor)
        metaPassItemValueLeft?.setTextColor(accentTextColor)
        metaPassItemSubValueLeft?.setTextColor(accentTextColor)
    }

    /**
     * Called by the nickname and image branches so that header and value text from an earlier
     * binding of this recycled row stays hidden.
     */
    private fun hideFareMediumViews() {
        metaPassItemHeaderLeft?.visibility = View.GONE
        metaPassItemValueLeft?.visibility = View.GONE
        metaPassItemSubValueLeft?.visibility = View.GONE
    }
    /* Fare medium functions */
    fun setPassType(passType: Enum<PassType>?) {
        this.passType = passType
    }

    /**
     * The row's item key selects the branch. An unknown or null key only applies the theme and
     * leaves every view as it was.
     */
    override fun bindFareMedium(fareMedium: FareMedium) {

        val contents = fareMedium.fareMediumContents
        applyTheme()

        when (singleItemRowType.item) {
            "display_name" -> {
                textPassImage?.visibility = View.GONE
                barCodeLayout?.visibility = View.GONE
                hideFareMediumViews()
                metaPassItemLeft?.visibility = View.VISIBLE
                textPassNickname?.visibility = View.VISIBLE
                textPassNickname?.setPadding(0, 0, 0, 24)
                textPassNickname?.text = fareMedium.nickname
            }
            "IMAGE" -> {
                metaPassItemLeft?.visibility = View.VISIBLE
                barCodeLayout?.visibility = View.VISIBLE
                textPassNickname?.visibility = View.GONE
                hideFareMediumViews()

                image?.contentDescription =
                        image?.context?.getString(R.string.fare_medium_img_content_desc_voonly)
                progressBar?.visibility = View.VISIBLE

                // state 2 marks a blocked fare medium
                if (fareMedium.state == 2){
                    blockedBannerText?.visibility = View.VISIBLE
                    image?.alpha = 0.3f
                }
                else{
                    blockedBannerText?.visibility =View.GONE
                    image?.alpha = 1.0f
                }
                this.fareMedium = fareMedium
                generateQRCode(fareMedium)
            }
            "stored_value" -> {
                // The stored value is parsed as an `Int` before being passed to the currency
                // lookup. A non-numeric string makes `Integer.parseInt` throw
                // `NumberFormatException`, which is not caught here. A null value shows the header
                // with a null value text.
                if (contents?.storedValue != null) {
                    val storedValue = contents.storedValue
                    var currencySymbol: String? = null
                    storedValue?.let {
                        val balance = Integer.parseInt(it)
                        currencySymbol = confHelper.getConfigurationPurchaseOptionsCurrencySymbol(balance)
                    }
                    metaPassItemValueLeft?.textSize = 22f
                    setValue(R.string.use_tickets_stored_value, currencySymbol)
                } else {
                    setValue(R.string.use_tickets_stored_value, null as String?)
                }

            }
            "products_available" -> {
                // Examples: with four fares the value is the last fare's name and the sub text is
                // "3 " followed by the "more products" string; with two fares both names are
                // shown; with one, only its name. A null or empty list falls through the elvis to
                // the "no available products" resource.
                contents?.fares?.takeIf { it.isNotEmpty() }?.let { fares ->
                    if (fares.size > 2) {
                        val name = fares[fares.size - 1].name
                        setValue(R.string.fare_medium_products_available, name, (fares.size - 1).toString() + " " + metaPassItemLeft?.context?.getString(R.string.fare_medium_more_products))
                    } else if (fares.size == 2) {
                        setValue(R.string.fare_medium_products_available, fares[0].name, fares[1].name)
                    } else {
                        setValue(R.string.fare_medium_products_available, fares[0].name)
                    }
                } ?: setValue(R.string.fare_medium_products_available, R.string.buy_tickets_no_available_products)
            }
            "transfer_time" -> {
                // The `!!` throws if the header view or its context is null. When offline, a fixed
                // message replaces the time.
                val online = metaPassItemHeaderLeft?.context?.isOnline()
                if (online!!) {
                    // If `contents` is null, or the transfer time cannot be parsed into a
                    // calendar, nothing is set and the previous text remains.
                    contents?.let { contentsLet ->
                        val transferTime = contentsLet.transferTime
                        if (!TextUtils.isEmpty(transferTime)) {
                            ApiUtility.getCalendarFromS(transferTime)?.time
                                    ?.let { time ->
                                        val string = metaPassItemValueLeft?.context?.getString(R.string.fare_medium_transfer_time_text)
                                        // The result is the localized prefix, a space, then the
                                        // time formatted by the configured time format.
                                        val transferTimestamp = string + " " + confHelper.timeDisplayFormat.format(time)
                                        setValue(R.string.fare_medium_transfer_time, transferTimestamp)
                                    }
                        } else {
                            setValue(R.string.fare_medium_transfer_time, "")
                        }
                    }
                } else {
                    setValue(R.string.fare_medium_transfer_time, R.string.fare_medium_transfer_time_offline_msg)
                }
            }
            "last_updated" -> {
                // A missing download time falls back to 0L, the epoch. Commas in the formatted
                // result become spaces.
                confHelper.getFormattedDateAndTime(fareMedium.lastDownloadTime?:0L)?.let { timestamp ->
                    setValue(R.string.fare_medium_last_update, timestamp.replace(",", " "))
                }
            }
        }
    }

    /**
     * Shows the header, value and sub value together, but does not make the sub-value view visible
     * again after an earlier overload hid it.
     */
    private fun setValue(headerRes: Int, text: String?, subText: String?) {
        textPassNickname?.visibility = View.GONE
        metaPassItemLeft?.visibility = View.VISIBLE
        metaPassItemHeaderLeft?.setText(headerRes)
        metaPassItemValueLeft?.loadedText = text
        metaPassItemSubValueLeft?.loadedText = subText

    }

    /**
     * All three overloads hide the nickname and show the left block; this overload and the next
     * one also hide the sub value.
     */
    private fun setValue(headerRes: Int, text: String?) {
        textPassNickname?.visibility = View.GONE
        metaPassItemLeft?.visibility = View.VISIBLE
        metaPassItemHeaderLeft?.setText(headerRes)
        metaPassItemValueLeft?.loadedText = text
        metaPassItemSubValueLeft?.visibility = View.GONE
    }

    /**
     * Takes the value as a string resource, for fixed messages such as the offline and no-products
     * texts.
     */
    private fun setValue(headerRes: Int, textRes: Int) {
        textPassNickname?.visibility = View.GONE
        metaPassItemLeft?.visibility = View.VISIBLE
        metaPassItemHeaderLeft?.setText(headerRes)
        metaPassItemValueLeft?.setLoadedText(textRes)
        metaPassItemSubValueLeft?.visibility = View.GONE
    }

    /**
     * Source priority is a valid V2 barcode first, then the organization's INIT payload setting.
     * With neither, the spinner is hidden and the image is left unchanged.
     */
    private fun generateQRCode(fareMedium: FareMedium) {
        if (fareMedium.hasValidBarcodeValidationV2()) {
            setupQRCode(fareMedium.barcodePayloadV2!!)
        } else if (isPayloadTypeINIT()) {
            setupQRCode(fareMedium)
        } else {
            progressBar?.hide()
        }
    }

    /**
     * A null `payloadType` compares unequal and gives false; any exception while reading the
     * configuration also gives false.
     */
    private fun isPayloadTypeINIT(): Boolean {
        return try {
            val payloadType = confHelper.organization?.passConfiguration?.barcodeValidation?.payloadType
            payloadType.equals("INIT Payload", ignoreCase = true)
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Builds the encrypted payload on the computation scheduler. On error it resubscribes up to 3
     * more times and delivers the result on the main thread to `SetupQRCodeObserver`. The
     * try/catch covers only the synchronous setup; failures inside the callable, such as a null
     * context, reach the observer as errors after the retries.
     */
    private fun setupQRCode(fareMedium: FareMedium) {
        try {
            /*
                * Handles the secure QR code for passes having barcode validation payload type INIT
                */

            val encryption = InitPayloadEncryption()
            Observable.fromCallable {
                encryption.getEncryptedPayload(image?.context!!, fareMedium.barcodePayload!!,
                        confHelper.qrCodeRefreshRate,
                        identifiersRepository = identifiersRepository)
            }
                    .retry(3L)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SetupQRCodeObserver(view = this))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Posting queues the runnable on the UI thread, and it waits until the image is attached. If
     * `image` is null, nothing is posted and the spinner stays visible.
     */
    private fun setupQRCode(barcodeValidationV2: BarcodeValidationV2) {
            image?.post(SetupQRCodeRunnable(this, barcodeValidationV2))
    }

    /**
     * A single builder held statically, shared by every holder instance.
     */
    companion object {
        @JvmField
        var accessibilityText = StringBuilder()
    }


}
