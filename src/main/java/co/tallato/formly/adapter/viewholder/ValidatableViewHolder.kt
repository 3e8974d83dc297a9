package co.tallato.formly.adapter.viewholder

import android.view.View

/**
 * The row of a field whose input is checked before the form is sent.
 */
abstract class ValidatableViewHolder(itemView: View) : FormlyViewHolder(itemView), Validatable
