package co.tallato.widgets.stackview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * Cards laid one over the other, each showing only its top strip except the last one, which is
 * shown whole. A tap on a covered card brings it to the bottom of the stack, fully visible.
 */
class StackViewLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    /** Height in pixels of the part of a covered card that stays visible. */
    var visibleStripHeight: Int = (resources.displayMetrics.density * STRIP_DP).toInt()

    /** Replaces the stack's cards with these views, first on top. */
    fun setCards(cards: List<View>) {
        removeAllViews()
        cards.forEach { addCard(it) }
    }

    private fun addCard(card: View) {
        card.setOnClickListener { bringToFront(card) }
        addView(card)
        relayoutStack()
    }

    private fun bringToFront(card: View) {
        if (indexOfChild(card) == childCount - 1) return
        removeView(card)
        addView(card)
        relayoutStack()
    }

    private fun relayoutStack() {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val params = (child.layoutParams as? LayoutParams)
                ?: LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            params.topMargin = if (i == 0) 0 else visibleStripHeight - getChildAt(i - 1).measuredHeight
            child.layoutParams = params
            child.translationZ = i.toFloat()
        }
    }

    private companion object {
        const val STRIP_DP = 56
    }
}
