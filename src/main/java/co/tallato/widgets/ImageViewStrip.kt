package co.tallato.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout

/**
 * A row of small icons, such as the logos of the accepted payment methods. The whole row is read
 * out as one text: the names given with the icons.
 */
class ImageViewStrip @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        orientation = HORIZONTAL
    }

    /** Replaces the icons with one image per resource id, in order. */
    fun setImages(imageResIds: List<Int>, names: List<String>) {
        removeAllViews()
        val size = (resources.displayMetrics.density * ICON_DP).toInt()
        val gap = (resources.displayMetrics.density * GAP_DP).toInt()
        for (resId in imageResIds) {
            val image = ImageView(context)
            image.setImageResource(resId)
            image.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
            addView(image, LayoutParams(size, size).apply { marginEnd = gap })
        }
        contentDescription = names.joinToString(", ")
    }

    private companion object {
        const val ICON_DP = 32
        const val GAP_DP = 6
    }
}
