/*
 * Draws a two-segment check mark inside its padding while selected. The setters change the stroke
 * width or colour and invalidate, and setSelected redraws so the mark appears or vanishes at once.
 */
package co.tallato.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

/**
 * Draws a check mark while the view is selected and nothing otherwise; screens select it to
 * confirm that an action succeeded.
 */
class CheckMarkView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        color = Color.BLACK
        // The default stroke is 2dp, converted to pixels.
        strokeWidth = 2 * resources.displayMetrics.density
    }
    private val path = Path()

    /** @param width stroke width of the mark, in pixels */
    fun setMaterialWidth(width: Int) {
        paint.strokeWidth = width.toFloat()
        invalidate()
    }

    fun setCheckMarkColor(color: Int) {
        paint.color = color
        invalidate()
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!isSelected) return
        val w = (width - paddingLeft - paddingRight).toFloat()
        val h = (height - paddingTop - paddingBottom).toFloat()
        val left = paddingLeft.toFloat()
        val top = paddingTop.toFloat()
        path.reset()
        // The points are fractions of the padded area. In a 100 by 100 view with no padding, the
        // stroke runs from (20, 55) down to (42, 75) and up to (80, 30).
        path.moveTo(left + w * 0.2f, top + h * 0.55f)
        path.lineTo(left + w * 0.42f, top + h * 0.75f)
        path.lineTo(left + w * 0.8f, top + h * 0.3f)
        canvas.drawPath(path, paint)
    }
}
