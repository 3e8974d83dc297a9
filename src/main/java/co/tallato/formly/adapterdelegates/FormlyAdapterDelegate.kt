/*
 * Base for the form's adapter delegates. Each subclass names the field types it shows, and an
 * item's type is matched against them ignoring case. On construction, a delegate hands those types
 * to the shared validator, so a form can be trimmed to fields that some delegate shows. Binding
 * just passes the item to the holder's bind.
 */
package co.tallato.formly.adapterdelegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.tallato.domain.model.authentication.Formly
import co.tallato.formly.adapter.viewholder.FormlyViewHolder
import co.tallato.helpers.ConfHelper
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * Shows the form fields of the given types (matched ignoring case) and registers those types with
 * the validator.
 */
abstract class FormlyAdapterDelegate<VH : FormlyViewHolder>(
        protected val confHelper: ConfHelper,
        validator: FormlyDelegatesValidator,
        vararg types: String
) : AbsListItemAdapterDelegate<Formly, Formly, VH>() {

    private val types = types.toList()

    init {
        validator.addSupportedTypes(this.types)
    }

    override fun isForViewType(item: Formly, items: MutableList<Formly>, position: Int): Boolean =
            types.any { it.equals(item.type, true) }

    override fun onBindViewHolder(item: Formly, holder: VH, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    /**
     * attachToRoot is false because the RecyclerView adds the view to the parent itself.
     */
    protected fun inflate(parent: ViewGroup, layout: Int): View =
            LayoutInflater.from(parent.context).inflate(layout, parent, false)
}
