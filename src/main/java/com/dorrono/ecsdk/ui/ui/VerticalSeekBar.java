/*
 * Makes a horizontal SeekBar behave as a vertical one by swapping sizes on the way into the base
 * class and rotating the canvas before it draws. onMeasure and onSizeChanged hand the base class
 * width and height swapped, so it lays out its track along the view's height, and onDraw turns
 * that layout to run bottom to top. Touch input is handled here instead of by the base class,
 * mapping the finger's y to progress. The last size passed to onSizeChanged is kept in four fields
 * so setProgress and touch moves can re-run the swapped sizing after the progress changes.
 */
package com.dorrono.ecsdk.ui.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class VerticalSeekBar extends SeekBar {

    /**
     * Holds the old width passed to the last onSizeChanged call, replayed by setProgress.
     */
    protected int z;
    /**
     * Holds the old height passed to the last onSizeChanged call, replayed by setProgress.
     */
    protected int w;

    /**
     * Because setOnSeekBarChangeListener does not call super, the base SeekBar never gets this
     * listener, and callbacks come only from this class's own calls.
     */
    protected SeekBar.OnSeekBarChangeListener changeListener;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Holds the width from the last onSizeChanged call; it is 0 until the first layout, so an
     * early setProgress replays a zero size.
     */
    protected int x;
    protected int y;

    @Override
    protected synchronized void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Passing h as the width and w as the height makes the base class size its track by the
        // view's height.
        super.onSizeChanged(h, w, oldh, oldw);

        this.x = w;
        this.y = h;
        this.z = oldw;
        this.w = oldh;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures as if the view were lying on its side, then swaps the measured width and height
        // so a bar that would be wide becomes tall.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(this.getMeasuredHeight(), this.getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas c) {
        // After rotating by -90 degrees, shifting by the height brings the rotated drawing back
        // into view, so progress 0 is drawn at the bottom and max at the top, matching the touch
        // mapping below.
        c.rotate(-90);
        c.translate(-this.getHeight(), 0);

        super.onDraw(c);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the event unconsumed while disabled; every other event returns
        // true below, even actions that aren't handled.
        if (!this.isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // A press only starts tracking; progress changes only on ACTION_MOVE, so a tap
                // without movement leaves the value as it was.
                this.setSelected(true);
                this.setPressed(true);

                if (changeListener != null) {
                    changeListener.onStartTrackingTouch(this);
                }

                break;
            case MotionEvent.ACTION_MOVE:

                int mMax = this.getMax();

                // Top maps to max and bottom to 0. With max 100, height 400 and y 100, progress is
                // 100 - 25 = 75. A y outside the view is clamped to the range 0 to max.
                int progress = mMax - (int) (mMax * event.getY() / this.getHeight());
                progress = Math.max(0, Math.min(mMax, progress));

                // Calls the base setProgress, skipping this class's override and its fromUser
                // false callback.
                super.setProgress(progress);
                // Re-runs the swapped sizing with the current size so the base class places the
                // thumb for the new progress.
                this.onSizeChanged(this.getWidth(), this.getHeight(), 0, 0);

                if (changeListener != null) {
                    // The listener hears each move once, here, with fromUser true.
                    changeListener.onProgressChanged(this, progress, true);
                }

                break;
            case MotionEvent.ACTION_UP:

                this.setSelected(false);
                this.setPressed(false);

                if (changeListener != null) {
                    changeListener.onStopTrackingTouch(this);
                }
                break;
            // Cancel ends tracking the same way as a lift, so the listener always gets
            // onStopTrackingTouch after a gesture that began with a press.
            case MotionEvent.ACTION_CANCEL:

                this.setSelected(false);
                this.setPressed(false);

                if (changeListener != null) {
                    changeListener.onStopTrackingTouch(this);
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public synchronized void setOnSeekBarChangeListener(OnSeekBarChangeListener onSeekBarChangeListener) {
        this.changeListener = onSeekBarChangeListener;
    }

    @Override
    public synchronized void setProgress(int progress) {

        // Negative values are stored as 0, and the listener below receives the stored value.
        if (progress >= 0) {
            super.setProgress(progress);
        } else {
            super.setProgress(0);
        }

        // Replays the last recorded size through the swapped onSizeChanged so the thumb is placed
        // again for the new value.
        onSizeChanged(x, y, z, w);

        if (changeListener != null) {
            changeListener.onProgressChanged(this, getProgress(), false);
        }
    }
}
