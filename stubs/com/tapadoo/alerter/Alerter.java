// Stand-in for Alerter's com.tapadoo.alerter.Alerter (not served): shows a banner (icon and text on a
// coloured background) at the top of the activity's decor view, for a set time; a tap runs the click
// listener, a sideways swipe dismisses it when enabled, and the static hide() removes the current one.
package com.tapadoo.alerter;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class Alerter {

    private static View current;

    private final Activity activity;
    private CharSequence text;
    private int backgroundColorRes;
    private int iconRes;
    private long duration = 3000;
    private boolean swipeToDismiss;
    private View.OnClickListener onClickListener;

    private Alerter(Activity activity) {
        this.activity = activity;
    }

    public static Alerter create(Activity activity) {
        return new Alerter(activity);
    }

    public Alerter setText(CharSequence text) {
        this.text = text;
        return this;
    }

    public Alerter setBackgroundColorRes(int colorRes) {
        backgroundColorRes = colorRes;
        return this;
    }

    public Alerter setIcon(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public Alerter setDuration(long milliseconds) {
        duration = milliseconds;
        return this;
    }

    public Alerter enableSwipeToDismiss() {
        swipeToDismiss = true;
        return this;
    }

    public Alerter setOnClickListener(View.OnClickListener listener) {
        onClickListener = listener;
        return this;
    }

    /** Replaces any alert still showing. */
    public void show() {
        // Unlike Alerter, the banner appears and goes at once, with no slide animation.
        hide();
        int padding = Math.round(16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout alert = new LinearLayout(activity);
        alert.setGravity(Gravity.CENTER_VERTICAL);
        alert.setPadding(padding, padding, padding, padding);
        if (backgroundColorRes != 0) {
            alert.setBackgroundColor(activity.getResources().getColor(backgroundColorRes, activity.getTheme()));
        }
        if (iconRes != 0) {
            ImageView icon = new ImageView(activity);
            icon.setImageResource(iconRes);
            icon.setPadding(0, 0, padding, 0);
            alert.addView(icon);
        }
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        alert.addView(textView);
        if (onClickListener != null) {
            alert.setOnClickListener(onClickListener);
        }
        if (swipeToDismiss) {
            alert.setOnTouchListener(new View.OnTouchListener() {
                private float downX;

                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // A swipe counts when the finger lifts more than a third of the banner's width
                    // from where it went down, either way: on a 900 px banner, 301 px dismisses
                    // and 300 px does not. Returning false lets taps reach the click listener.
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        downX = event.getRawX();
                    } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                            && Math.abs(event.getRawX() - downX) > view.getWidth() / 3f) {
                        remove(view);
                        return true;
                    }
                    return false;
                }
            });
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(alert, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        current = alert;
        alert.postDelayed(() -> remove(alert), duration);
    }

    public static void hide() {
        if (current != null) {
            remove(current);
        }
    }

    private static void remove(View alert) {
        if (alert.getParent() instanceof ViewGroup) {
            ((ViewGroup) alert.getParent()).removeView(alert);
        }
        if (current == alert) {
            current = null;
        }
    }
}
