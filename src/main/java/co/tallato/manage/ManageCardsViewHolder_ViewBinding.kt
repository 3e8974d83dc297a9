/*
 * Connects the view holder's nullable fields to the views in one item layout, then releases them.
 * On construction, each field is looked up by resource id with findOptionalViewAsType, which gives
 * null for an id the layout lacks; the quoted field name is used in error messages. unbind clears
 * the target reference and every field that was set, and it may run only once per instance.
 */
package co.tallato.manage

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Guideline
import butterknife.Unbinder
import butterknife.internal.Utils
import co.tallato.R
import co.tallato.widgets.LoadingTextView

// ButterKnife finds this class by name, so it keeps the nested-class naming
class `ManageCardsAdapter$ManageCardsViewHolder_ViewBinding`(
    target: ManageCardsAdapter.ManageCardsViewHolder,
    view: View
) : Unbinder {

    /**
     * Nullable so that unbind can mark the binding as cleared: null means unbind has already run.
     */
    private var target: ManageCardsAdapter.ManageCardsViewHolder? = target

    /**
     * Three fields differ from their ids: textViewCardName uses cardNameTextView,
     * textViewCardNumber uses cardNumberTextView and bottomGuideline uses
     * dividerGuidelineBottomMost.
     */
    init {
        target.cardView = Utils.findOptionalViewAsType(view, R.id.cardView, "field 'cardView'", CardView::class.java)
        target.imageViewLogo = Utils.findOptionalViewAsType(view, R.id.imageViewLogo, "field 'imageViewLogo'", ImageView::class.java)
        target.textViewStoredValue = Utils.findOptionalViewAsType(view, R.id.textViewStoredValue, "field 'textViewStoredValue'", LoadingTextView::class.java)
        target.textViewCategory = Utils.findOptionalViewAsType(view, R.id.textViewCategory, "field 'textViewCategory'", TextView::class.java)
        target.textViewCardName = Utils.findOptionalViewAsType(view, R.id.cardNameTextView, "field 'textViewCardName'", TextView::class.java)
        target.textViewCardNumber = Utils.findOptionalViewAsType(view, R.id.cardNumberTextView, "field 'textViewCardNumber'", TextView::class.java)
        target.textViewLastUpdatedLabel = Utils.findOptionalViewAsType(view, R.id.textViewLastUpdatedLabel, "field 'textViewLastUpdatedLabel'", TextView::class.java)
        target.textViewLastUpdated = Utils.findOptionalViewAsType(view, R.id.textViewLastUpdated, "field 'textViewLastUpdated'", TextView::class.java)
        target.textViewTransferTimeLabel = Utils.findOptionalViewAsType(view, R.id.textViewTransferTimeLabel, "field 'textViewTransferTimeLabel'", TextView::class.java)
        target.textViewTransferTime = Utils.findOptionalViewAsType(view, R.id.textViewTransferTime, "field 'textViewTransferTime'", TextView::class.java)
        target.textViewCardStatus = Utils.findOptionalViewAsType(view, R.id.textViewCardStatus, "field 'textViewCardStatus'", TextView::class.java)
        target.bottomGuideline = Utils.findOptionalViewAsType(view, R.id.dividerGuidelineBottomMost, "field 'bottomGuideline'", Guideline::class.java)
    }

    /**
     * A second call throws IllegalStateException because target is already null. Nulling the
     * fields releases the holder's references to the views, and bind's safe calls then do nothing.
     */
    override fun unbind() {
        val target = this.target
                ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null

        target.cardView = null
        target.imageViewLogo = null
        target.textViewStoredValue = null
        target.textViewCategory = null
        target.textViewCardName = null
        target.textViewCardNumber = null
        target.textViewLastUpdatedLabel = null
        target.textViewLastUpdated = null
        target.textViewTransferTimeLabel = null
        target.textViewTransferTime = null
        target.textViewCardStatus = null
        target.bottomGuideline = null
    }
}
