/*
 * Each onDraw fills the view with the touch or background colour, then tiles the bitmap along the
 * direction's axis, shifted by offset modulo the tile size. While animating, onDraw adds STEP to
 * offset and schedules the next frame itself, so one startAnimation call keeps the loop going
 * until onDetachedFromWindow clears the flag. onTouchEvent only sets touched and redraws.
 */
package co.tallato.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The native ticket's moving centre: the pass's background colour with its arrow image sliding
 * continuously in the pass's direction (0 right, 1 left, 2 up, 3 down), which a screenshot cannot
 * imitate. While touched it shows the pass's touch colour.
 */
public class NativeV3BodySurfaceView extends View {

    /** Pixels the arrows move per frame. */
    private static final int STEP = 4;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private int direction;
    private int backgroundColor = Color.WHITE;
    private int onTouchColor = Color.LTGRAY;
    private boolean touched;
    private boolean animating;
    /**
     * Advanced only in onDraw while animating; only its remainder by the tile size affects where
     * tiles land.
     */
    private int offset;

    public NativeV3BodySurfaceView(Context context) {
        super(context);
    }

    public NativeV3BodySurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null, empty or unparseable colour returns the fallback; the setters pass their current
     * colour, so bad input changes nothing.
     */
    static int parse(String color, int fallback) {
        try {
            return color == null || color.isEmpty() ? fallback : Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setDirection(Integer direction) {
        // A null direction becomes 0 (right); any value other than 0, 1 or 2 draws as 3 (down).
        this.direction = direction == null ? 0 : direction;
    }

    public void setOnTouchColor(String color) {
        // No redraw is requested here; the new colour shows on the next touch redraw.
        onTouchColor = parse(color, onTouchColor);
    }

    public void setBackgroundColor(String color) {
        backgroundColor = parse(color, backgroundColor);
        invalidate();
    }

    /** Starts the arrows moving. */
    public void startAnimation() {
        animating = true;
        // Requests one frame; onDraw then keeps requesting the following ones.
        postInvalidateOnAnimation();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // touched is true only for down and move; up, cancel and any other action restore the
        // background. Returning true keeps the rest of the gesture coming.
        touched = event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE;
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(touched ? onTouchColor : backgroundColor);
        if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
            boolean horizontal = direction == 0 || direction == 1;
            int tile = horizontal ? bitmap.getWidth() : bitmap.getHeight();
            // Example: tile 100 and offset 236 give a shift of 36.
            int shift = tile > 0 ? offset % tile : 0;
            // Left (1) and up (2) move tiles toward smaller coordinates.
            int sign = direction == 1 || direction == 2 ? -1 : 1;
            // Tiles start one tile before the edge and run one past the far end, so both edges
            // stay covered. For example, width 300, tile 100 and shift 36 moving right draw at
            // -64, 36, 136, 236 and 336. The tile > 0 check stops an endless loop for a zero-sized
            // bitmap.
            for (int p = -tile; tile > 0 && p < (horizontal ? getWidth() : getHeight()) + tile; p += tile) {
                float at = p + sign * shift;
                if (horizontal) {
                    // Centred on the cross axis.
                    canvas.drawBitmap(bitmap, at, (getHeight() - bitmap.getHeight()) / 2f, paint);
                } else {
                    canvas.drawBitmap(bitmap, (getWidth() - bitmap.getWidth()) / 2f, at, paint);
                }
            }
        }
        if (animating) {
            offset += STEP;
            // The view reschedules itself each frame; this is what keeps the arrows moving.
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The next draw no longer schedules another frame; after reattaching, startAnimation must
        // be called again.
        animating = false;
        super.onDetachedFromWindow();
    }
}
