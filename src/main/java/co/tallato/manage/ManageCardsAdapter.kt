/*
 * Shows a list of fare media as themed cards in a RecyclerView. addAll replaces the whole list and
 * redraws every row, and each row's stable id comes from the item's uuid. onCreateViewHolder
 * inflates the item layout, and the holder's init has ButterKnife fill its nullable view fields.
 * bind then applies ConfHelper theme colours and fills the name, number, category, last-update
 * time, logo, stored value, transfer time and status. Holders are recycled, so bind sets
 * visibility and guideline position on every branch rather than relying on layout defaults.
 */
package co.tallato.manage

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import co.tallato.R
import co.tallato.domain.model.fare_medium.FareMedium
import co.tallato.helpers.ConfHelper
import co.tallato.sdk.Api.ApiUtility
import co.tallato.widgets.LoadingTextView
import co.tallato.widgets.util.isOnline
import timber.log.Timber

class ManageCardsAdapter(private val confHelper: ConfHelper) : RecyclerView.Adapter<ManageCardsAdapter.ManageCardsViewHolder>(){

    /**
     * Stable ids let RecyclerView match rows to items across notifyDataSetChanged, which needs
     * getItemId to return the same id for the same item each time.
     */
    init {
        setHasStableIds(true)
    }

    /**
     * Adapter-owned list that positions index into; only addAll changes it.
     */
    private val fareMedia: MutableList<FareMedium> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ManageCardsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.manage_cards_item, parent, false)
        return ManageCardsViewHolder(view)
    }

    override fun onBindViewHolder(holder: ManageCardsViewHolder, position: Int) {
        holder.bind(fareMedia[position], confHelper)
    }

    override fun getItemCount(): Int = fareMedia.size

    /**
     * The uuid's hashCode widened to Long, so an item reloaded with the same uuid keeps its row
     * identity.
     */
    override fun getItemId(position: Int) = fareMedia[position].uuid.hashCode().toLong()

    /**
     * Copies the caller's elements into the adapter's own list, so later changes to the passed
     * list do not show until addAll is called again; an empty list gives zero rows.
     */
    fun addAll(fareMedia: List<FareMedium>) {
        this.fareMedia.clear()
        this.fareMedia.addAll(fareMedia)
        notifyDataSetChanged()
    }

    class ManageCardsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @JvmField
        @BindView(R.id.cardView)
        var cardView: CardView? = null

        @JvmField
        @BindView(R.id.imageViewLogo)
        var imageViewLogo: ImageView? = null

        @JvmField
        @BindView(R.id.textViewStoredValue)
        var textViewStoredValue: LoadingTextView? = null

        @JvmField
        @BindView(R.id.textViewCategory)
        var textViewCategory: TextView? = null

        @JvmField
        @BindView(R.id.cardNameTextView)
        var textViewCardName: TextView? = null

        @JvmField
        @BindView(R.id.cardNumberTextView)
        var textViewCardNumber: TextView? = null

        @JvmField
        @BindView(R.id.textViewLastUpdatedLabel)
        var textViewLastUpdatedLabel: TextView? = null

        @JvmField
        @BindView(R.id.textViewLastUpdated)
        var textViewLastUpdated: TextView? = null

        @JvmField
        @BindView(R.id.textViewTransferTimeLabel)
        var textViewTransferTimeLabel: TextView? = null

        @JvmField
        @BindView(R.id.textViewTransferTime)
        var textViewTransferTime: TextView? = null

        @JvmField
        @BindView(R.id.textViewCardStatus)
        var textViewCardStatus: TextView? = null

        @JvmField
        @BindView(R.id.dividerGuidelineBottomMost)
        var bottomGuideline: Guideline? = null

        /**
         * Each field stays null when the layout has no view with its id, which is why bind reaches
         * every view through safe calls.
         */
        init {
            ButterKnife.bind(this, itemView)
        }

        fun bind(fareMedium: FareMedium, confHelper: ConfHelper) {
            cardView?.setCardBackgroundColor(confHelper.dataThemeBackgroundColor)
            textViewCardName?.setTextColor(confHelper.dataThemePrimaryTextColor)
            textViewCardNumber?.setTextColor(confHelper.dataThemePrimaryTextColor)
            textViewStoredValue?.setTextColor(confHelper.dataThemePrimaryTextColor)
            textViewCategory?.setTextColor(confHelper.dataThemePrimaryTextColor)
            textViewLastUpdated?.setTextColor(confHelper.dataThemePrimaryTextColor)
            textViewLastUpdatedLabel?.setTextColor(confHelper.dataThemePrimaryTextColor)
            textViewTransferTimeLabel?.setTextColor(confHelper.dataThemePrimaryTextColor)
            textViewTransferTime?.setTextColor(confHelper.dataThemePrimaryTextColor)

            // A null or empty nickname hides the name with INVISIBLE, so the row keeps its space.
            val nickname = fareMedium.nickname
            textViewCardName?.text = nickname
            textViewCardName?.visibility = if (TextUtils.isEmpty(nickname)) View.INVISIBLE else View.VISIBLE

            if (null != textViewCardNumber) {
                // The resource string is used as a format pattern, with printedCardNumber as its
                // argument.
                textViewCardNumber!!.text = String.format(textViewCardNumber!!.context.getString(R.string.fare_medium_id),
                        fareMedium.printedCardNumber)
            }

            textViewCategory?.text = fareMedium.category

            // A null lastDownloadTime is passed as 0; when the formatter returns null, only the
            // value view is hidden.
            val formattedDateAndTime = confHelper.getFormattedDateAndTime(fareMedium.lastDownloadTime ?: 0)
            if (formattedDateAndTime != null) {
                textViewLastUpdatedLabel?.visibility = View.VISIBLE
                textViewLastUpdated?.visibility = View.VISIBLE
                // The trailing space separates the label from the time shown beside it.
                textViewLastUpdatedLabel?.text = "${textViewLastUpdated?.context?.getString(R.string.fare_medium_last_update)} "
                textViewLastUpdated?.text = formattedDateAndTime
            } else {
                textViewLastUpdated?.visibility = View.INVISIBLE
            }

            var drawable: Drawable? = null
            // A failed lookup is logged and leaves drawable null, so the logo is cleared instead
            // of keeping a recycled row's image.
            try {
                drawable = confHelper.getDrawableByName("fare_medium_logo")
            } catch (exception: Exception) {
                Timber.e("Failure to get drawable id. %s", exception.toString())
            }

            imageViewLogo?.setImageDrawable(drawable)

            // The stored value, formatted with the configured currency symbol, becomes the
            // LoadingTextView's loadedText.
            val configurationPurchaseOptionsCurrencySymbol = confHelper.getConfigurationPurchaseOptionsCurrencySymbol(fareMedium.storedValue)
            textViewStoredValue?.loadedText = configurationPurchaseOptionsCurrencySymbol

            // GONE takes both transfer views out of the layout, the bottom guideline moves to 93%
            // of the parent's height, and the last-update text gets 16 pixels of top padding.
            val handleHideTransferInfo: () -> Unit = {
                textViewTransferTimeLabel?.visibility = View.GONE
                textViewTransferTime?.visibility = View.GONE
                bottomGuideline?.let { bottomGuideline ->
                    val params = bottomGuideline.layoutParams as ConstraintLayout.LayoutParams
                    params.guidePercent = 0.93f // 0%-100%
                    bottomGuideline.layoutParams = params
                }
                textViewLastUpdated?.setPadding(0, 16, 0, 0)
            }
            // With transfer time enabled there are three outcomes: online with a non-empty
            // transferTime shows the formatted time, online with a null or empty one hides the
            // section as if disabled, and offline keeps the section visible with an offline
            // message.
            if (confHelper.isTransferTimeEnabled) {
                textViewTransferTimeLabel?.visibility = View.VISIBLE
                textViewTransferTime?.visibility = View.VISIBLE
                // Undoes a recycled row's handleHideTransferInfo: the layout's 1.0 and no padding.
                bottomGuideline?.let { bottomGuideline ->
                    val params = bottomGuideline.layoutParams as ConstraintLayout.LayoutParams
                    params.guidePercent = 1.0f
                    bottomGuideline.layoutParams = params
                }
                textViewLastUpdated?.setPadding(0, 0, 0, 0)
                textViewTransferTimeLabel?.text = textViewTransferTimeLabel?.context?.getString(R.string.fare_medium_transfer_time)
                // Cleared first so a recycled row never shows the previous card's transfer time.
                textViewTransferTime?.text = ""

                if (textViewTransferTime?.context?.isOnline() == true) {
                    val transferTime = fareMedium.transferTime
                    if (transferTime != null) {
                        if (!TextUtils.isEmpty(transferTime)) {
                            val transferCalendar = ApiUtility.getCalendarFromS(transferTime)
                            val transferDate = transferCalendar?.time
                            // The text is the prefix string, a space, then the parsed time
                            // formatted with confHelper.timeDisplayFormat.
                            textViewTransferTime?.text = "${textViewTransferTime?.context?.getString(R.string.fare_medium_transfer_time_text)} ${confHelper.timeDisplayFormat.format(transferDate)}"
                        } else {
                            handleHideTransferInfo()
                        }
                    } else {
                        handleHideTransferInfo()
                    }
                } else {
                    textViewTransferTime?.text = textViewTransferTimeLabel?.context?.getString(R.string.fare_medium_transfer_time_offline_msg)
                }
            } else {
                handleHideTransferInfo()
            }
            // The status view shows only when state equals 2; otherwise GONE removes it from the
            // layout.
            textViewCardStatus?.visibility = if (fareMedium.state == 2) View.VISIBLE else View.GONE
        }
    }
}
