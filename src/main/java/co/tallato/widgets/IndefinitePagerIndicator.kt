/*
 * Draws one dot per adapter item and keeps the larger dot on the list's first fully visible item.
 * attachToRecyclerView wires up a scroll listener and an adapter observer, and both end in
 * updateSelection. That method redraws and tells the listener only when the position changes.
 * Measuring gives a height that just fits the larger dot.
 */
package co.tallato.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of dots under a horizontally paged list: one dot per item, the current item's dot larger
 * and darker. It follows the list it is attached to and reports each newly settled item, after a
 * swipe or a jump.
 */
open class IndefinitePagerIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    /** Told the position of the item the list settles on or jumps to. */
    interface OnPageSelectedListener {
        fun onPageSelected(position: Int)
    }

    /**
     * Sizes are given in dp and converted once using the screen density.
     */
    private val density = resources.displayMetrics.density
    private val dotRadius = 3 * density
    private val selectedDotRadius = 4 * density
    private val dotSpacing = 12 * density
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY }
    private val selectedDotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY }

    private var recyclerView: RecyclerView? = null
    private var listener: OnPageSelectedListener? = null
    private var selectedPosition = 0

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) updateSelection()
        }

        // A jump (scrollToPosition) moves the list with no scroll to settle.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) updateSelection()
        }
    }

    /**
     * Inserts and removals can shift the visible item and change the dot count, so each one
     * re-checks the selection and redraws.
     */
    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            updateSelection()
            invalidate()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            onChanged()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            onChanged()
        }
    }

    /**
     * The old list's listener and observer are removed first so that list stops driving this view.
     * Only an adapter already set on the new list is observed. The selection resets to 0 without a
     * listener call.
     */
    fun attachToRecyclerView(recyclerView: RecyclerView?) {
        this.recyclerView?.removeOnScrollListener(scrollListener)
        this.recyclerView?.adapter?.unregisterAdapterDataObserver(dataObserver)
        this.recyclerView = recyclerView
        recyclerView?.addOnScrollListener(scrollListener)
        recyclerView?.adapter?.registerAdapterDataObserver(dataObserver)
        selectedPosition = 0
        invalidate()
    }

    fun setListener(listener: OnPageSelectedListener?) {
        this.listener = listener
    }

    private fun itemCount(): Int = recyclerView?.adapter?.itemCount ?: 0

    private fun updateSelection() {
        val layoutManager = recyclerView?.layoutManager as? LinearLayoutManager ?: return
        // Falls back to the first partly visible item when none fits wholly, for example when
        // items are wider than the list.
        var position = layoutManager.findFirstCompletelyVisibleItemPosition()
        if (position == RecyclerView.NO_POSITION) position = layoutManager.findFirstVisibleItemPosition()
        // If no item is visible, or the position is beyond the adapter's count, the selection
        // stays as it is.
        if (position == RecyclerView.NO_POSITION || position >= itemCount()) return
        if (position != selectedPosition) {
            selectedPosition = position
            invalidate()
            listener?.onPageSelected(position)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height is the larger dot's diameter plus padding: at density 2 that is 16 px. The
        // width takes whatever the parent allows.
        val desiredHeight = (2 * selectedDotRadius).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(desiredHeight, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = itemCount()
        // Zero or one item draws nothing.
        if (count < 2) return
        // Centres the row. With 3 items, 36 px spacing and a width of 300, startX is 114 and the
        // dots sit at 114, 150 and 186.
        val startX = width / 2f - (count - 1) * dotSpacing / 2
        val centerY = height / 2f
        for (i in 0 until count) {
            val x = startX + i * dotSpacing
            if (i == selectedPosition) canvas.drawCircle(x, centerY, selectedDotRadius, selectedDotPaint)
            else canvas.drawCircle(x, centerY, dotRadius, dotPaint)
        }
    }
}
