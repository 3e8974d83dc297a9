package co.tallato.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton

/**
 * The radio button screens create in code for choices loaded from the server (e.g. autoload
 * amounts); it takes the theme's radio button style.
 */
class BmRadioButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = androidx.appcompat.R.attr.radioButtonStyle) : AppCompatRadioButton(context, attrs, defStyleAttr)
