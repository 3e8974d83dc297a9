/*
 * Attached as the touch listener of a ListView; each gesture runs from ACTION_DOWN to ACTION_UP or
 * ACTION_CANCEL. Down finds the row under the finger and, if the callbacks allow, starts a
 * velocity tracker. Move turns the gesture into a swipe once it is clearly horizontal, then drags
 * and fades the row. Up decides whether the gesture counts as a dismissal, animates the row back
 * and clears all gesture state. The tracker being non-null marks a gesture on a dismissible row,
 * and the move and up branches do nothing without it.
 */
package com.dorrono.ecsdk.ui.ui;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Lets the user swipe a list row sideways: a row dragged past half its width, or flung, counts as
 * dismissed and is reported to {@link DismissCallbacks#onDismiss}; the row slides back either way
 * (removing it is up to the callbacks). Rows the callbacks refuse cannot be swiped. While the list
 * scrolls, swiping is off (see {@link #makeScrollListener()}).
 */
public class SwipeDismissListViewTouchListener implements View.OnTouchListener {

    /**
     * Positions are the list's adapter positions; onDismiss always gets an array with one
     * position.
     */
    public interface DismissCallbacks {
        boolean canDismiss(int position);

        void onDismiss(ListView listView, int[] reverseSortedPositions);
    }

    private final ListView mListView;
    private final DismissCallbacks mCallbacks;
    private final int mSlop;
    private final int mMinFlingVelocity;
    private final long mAnimationTime;

    /**
     * True while swiping is disabled, through setEnabled or the scroll listener.
     */
    private boolean mPaused;
    private float mDownX;
    private float mDownY;
    /**
     * Set once the gesture has become a horizontal swipe; it stays set until reset.
     */
    private boolean mSwiping;
    private int mDownPosition = ListView.INVALID_POSITION;
    private View mDownView;
    /**
     * Obtained on down only for a dismissible row, recycled in reset.
     */
    private VelocityTracker mVelocityTracker;

    public SwipeDismissListViewTouchListener(ListView listView, DismissCallbacks callbacks) {
        ViewConfiguration vc = ViewConfiguration.get(listView.getContext());
        mSlop = vc.getScaledTouchSlop();
        // Sixteen times the system minimum fling velocity, so only a fast flick dismisses a row
        // without dragging it far.
        mMinFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        mAnimationTime = listView.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        mListView = listView;
        mCallbacks = callbacks;
    }

    public void setEnabled(boolean enabled) {
        mPaused = !enabled;
    }

    /**
     * A scroll listener for the same list: swiping pauses while the list is being scrolled.
     */
    public AbsListView.OnScrollListener makeScrollListener() {
        return new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Swiping is off only while the finger scrolls the list; idle and fling states
                // turn it back on.
                setEnabled(scrollState != AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        };
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // While paused no tracker starts, so the rest of this gesture is ignored.
                if (mPaused) {
                    return false;
                }
                // Raw screen coordinates are used here, and childAt converts them to list
                // coordinates.
                mDownView = childAt((int) event.getRawX(), (int) event.getRawY());
                if (mDownView != null) {
                    mDownX = event.getRawX();
                    mDownY = event.getRawY();
                    mDownPosition = mListView.getPositionForView(mDownView);
                    // For a row the callbacks refuse, mDownView is dropped and no tracker exists,
                    // so move and up skip the gesture.
                    if (mCallbacks.canDismiss(mDownPosition)) {
                        mVelocityTracker = VelocityTracker.obtain();
                        mVelocityTracker.addMovement(event);
                    } else {
                        mDownView = null;
                    }
                }
                // Down is never consumed, so the list can still scroll or click.
                return false;
            }
            case MotionEvent.ACTION_MOVE: {
                if (mVelocityTracker == null || mPaused) {
                    break;
                }
                mVelocityTracker.addMovement(event);
                float deltaX = event.getRawX() - mDownX;
                float deltaY = event.getRawY() - mDownY;
                // The swipe starts when horizontal travel exceeds the slop and vertical travel is
                // under half of it. For example, with slop 24 and dx 40, dy 15 starts a swipe (15
                // < 20) and dy 25 does not.
                if (Math.abs(deltaX) > mSlop && Math.abs(deltaY) < Math.abs(deltaX) / 2) {
                    mSwiping = true;
                    // The list's parents stop intercepting, and a cancel event is sent to the list
                    // so it drops its own scroll or click handling for this gesture.
                    mListView.requestDisallowInterceptTouchEvent(true);
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    mListView.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mSwiping) {
                    mDownView.setTranslationX(deltaX);
                    // Alpha falls linearly to 0 at half the list width. For example, width 1000
                    // and dx 250 give alpha 0.5.
                    mDownView.setAlpha(Math.max(0f, Math.min(1f, 1f - 2f * Math.abs(deltaX) / mListView.getWidth())));
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (mVelocityTracker == null) {
                    break;
                }
                float deltaX = event.getRawX() - mDownX;
                mVelocityTracker.addMovement(event);
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocityX = Math.abs(mVelocityTracker.getXVelocity());
                float velocityY = Math.abs(mVelocityTracker.getYVelocity());
                // Only a started swipe can dismiss: either dragged past half the width, or flung
                // at least at the fling threshold with more horizontal than vertical speed.
                boolean dismiss = mSwiping && (Math.abs(deltaX) > mListView.getWidth() / 2f
                        || (velocityX >= mMinFlingVelocity && velocityY < velocityX));
                if (mDownView != null) {
                    // The row always slides back and fades in; any removal is left to the
                    // callbacks.
                    mDownView.animate().translationX(0).alpha(1).setDuration(mAnimationTime).setListener(null);
                }
                if (dismiss && mDownPosition != ListView.INVALID_POSITION) {
                    mCallbacks.onDismiss(mListView, new int[]{mDownPosition});
                }
                reset();
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                // A cancelled swipe also slides the row back, and no dismissal is reported.
                if (mDownView != null && mSwiping) {
                    mDownView.animate().translationX(0).alpha(1).setDuration(mAnimationTime).setListener(null);
                }
                reset();
                break;
            }
            default:
                break;
        }
        return false;
    }

    /**
     * Clears all gesture state so the next down starts fresh.
     */
    private void reset() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
        }
        mVelocityTracker = null;
        mDownX = 0;
        mDownY = 0;
        mDownView = null;
        mDownPosition = ListView.INVALID_POSITION;
        mSwiping = false;
    }

    /**
     * Finds the visible child whose hit rectangle, in list coordinates, contains the touch point;
     * returns null for points that hit no child.
     */
    private View childAt(int rawX, int rawY) {
        Rect rect = new Rect();
        int[] listPosition = new int[2];
        mListView.getLocationOnScreen(listPosition);
        int x = rawX - listPosition[0];
        int y = rawY - listPosition[1];
        for (int i = 0; i < mListView.getChildCount(); i++) {
            View child = mListView.getChildAt(i);
            child.getHitRect(rect);
            if (rect.contains(x, y)) {
                return child;
            }
        }
        return null;
    }
}
