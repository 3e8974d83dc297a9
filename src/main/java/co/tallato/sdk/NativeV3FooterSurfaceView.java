/*
 * Draws the footer band as one solid colour, switching to the touch colour while a finger is down.
 * On each completed tap it asks the fragment to show the next of three footer text sets. Touch
 * handling only tracks the press and calls performClick on release. performClick advances a
 * counter modulo 3 and calls the matching fragment setup methods. Taps change nothing until
 * setView has supplied a fragment.
 */
package co.tallato.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The native ticket's footer band. A tap shows the footer's other texts in turn (the secondary
 * title and subtitle, then the current time, then back to the configured texts); while the
 * activation indicator is on, taps change nothing.
 */
public class NativeV3FooterSurfaceView extends View {

    private NativeV3Fragment fragment;
    private boolean indicatorOn;
    private int backgroundColor = Color.DKGRAY;
    private int onTouchColor = Color.GRAY;
    private boolean touched;
    /**
     * Which text set is shown: 0 is the top and bottom texts, 1 the secondary texts, 2 the current
     * time. It starts at 0, so the first tap shows the secondary texts.
     */
    private int state;

    public NativeV3FooterSurfaceView(Context context) {
        super(context);
    }

    public NativeV3FooterSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setView(NativeV3Fragment fragment) {
        this.fragment = fragment;
    }

    public void setIndicatorOnOffFlag(Boolean on) {
        // A null flag counts as off.
        indicatorOn = Boolean.TRUE.equals(on);
    }

    public void setOnTouchColor(String color) {
        onTouchColor = NativeV3BodySurfaceView.parse(color, onTouchColor);
    }

    public void setBackgroundColor(String color) {
        backgroundColor = NativeV3BodySurfaceView.parse(color, backgroundColor);
        invalidate();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down only marks the press. Up clears it and clicks. Cancel clears it without a click, so
        // an interrupted gesture never changes the text.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touched = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            touched = false;
            performClick();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            touched = false;
        }
        invalidate();
        // Returning true for every action keeps this view receiving the gesture; otherwise the
        // ACTION_UP that triggers the click would not arrive.
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        // This returns before state moves, so taps made while the indicator is on do not skip
        // ahead in the cycle.
        if (fragment == null || indicatorOn) {
            return true;
        }
        // For example, state 2 gives (2 + 1) % 3 = 0, which reaches the default branch and
        // restores the configured texts.
        state = (state + 1) % 3;
        switch (state) {
            case 1:
                fragment.setupFooterSecondaryText();
                fragment.setupFooterSubtitleSecondaryText();
                break;
            case 2:
                fragment.setupFooterCurrentTime();
                break;
            default:
                fragment.setupFooterTopText();
                fragment.setupFooterBottomText();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(touched ? onTouchColor : backgroundColor);
    }
}
