package co.tallato.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import co.tallato.R

/**
 * A text view for a value that arrives later: until a value is loaded it shows a placeholder.
 */
class LoadingTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle) : AppCompatTextView(context, attrs, defStyleAttr) {

    /** The loaded value; null shows the placeholder again. */
    var loadedText: String? = null
        set(value) {
            field = value
            text = value ?: context.getString(R.string.loading_text_placeholder)
        }

    init {
        if (text.isNullOrEmpty()) text = context.getString(R.string.loading_text_placeholder)
    }

    fun setLoadedText(@StringRes textRes: Int) {
        loadedText = context.getString(textRes)
    }
}
