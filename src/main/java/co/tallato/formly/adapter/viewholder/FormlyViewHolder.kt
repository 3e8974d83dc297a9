package co.tallato.formly.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import co.tallato.domain.model.authentication.Formly

/**
 * The row of one form field. It keeps the field it shows.
 */
abstract class FormlyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var formly: Formly? = null
        private set

    open fun bind(formly: Formly) {
        this.formly = formly
    }

    /** The field's label, or its placeholder when it has no label. */
    protected val label: String?
        get() = formly?.templateOptions?.label ?: formly?.templateOptions?.placeholder

    protected val required: Boolean
        get() = formly?.templateOptions?.required == true
}
