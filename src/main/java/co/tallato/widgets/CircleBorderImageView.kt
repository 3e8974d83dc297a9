package co.tallato.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image inside a thin ring. The ring takes the image's tint, so screens colour both with one
 * call to setImageTintList.
 */
class CircleBorderImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * resources.displayMetrics.density
        color = imageTintList?.defaultColor ?: Color.GRAY
    }

    override fun setImageTintList(tint: ColorStateList?) {
        super.setImageTintList(tint)
        // A layout tint arrives from the parent constructor before this class's fields exist.
        @Suppress("SENSELESS_COMPARISON")
        if (borderPaint == null) return
        borderPaint.color = tint?.defaultColor ?: Color.GRAY
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = (minOf(width, height) - borderPaint.strokeWidth) / 2
        canvas.drawCircle(width / 2f, height / 2f, radius, borderPaint)
    }
}
