/* Stand-in for the SwipeBackLayout library's layout: a small replacement written for this project
 * from how the app uses it (setEnableGesture). No edge shadow, no scrim, no settle animation. */
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds an activity's content. While the gesture is enabled (the default), a drag that starts at
 * the left edge moves the content to the right; let go past a third of the width, it finishes the
 * activity, else the content goes back in place.
 */
public class SwipeBackLayout extends FrameLayout {
    private final int mEdgeSize;
    private final int mTouchSlop;
    private boolean mEnable = true;
    /** Whether the current touch started at the left edge. */
    private boolean mFromEdge;
    private boolean mDragging;
    private float mDownX;
    private float mDownY;

    public SwipeBackLayout(Context context) {
        super(context);
        mEdgeSize = (int) (20 * getResources().getDisplayMetrics().density + 0.5f);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Turns the edge swipe that finishes the activity on or off. */
    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        track(event);
        return mFromEdge || super.onTouchEvent(event);
    }

    /** Follows the touch; returns whether a drag from the edge is going on. */
    private boolean track(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mFromEdge = mEnable && mDownX <= mEdgeSize;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mDownX;
                if (mFromEdge && !mDragging && dx > mTouchSlop && dx > Math.abs(event.getY() - mDownY)) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    setContentOffset(Math.max(0f, dx));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging && event.getActionMasked() == MotionEvent.ACTION_UP
                        && event.getX() - mDownX > getWidth() / 3f) {
                    setContentOffset(getWidth());
                    ((Activity) getContext()).finish();
                } else {
                    setContentOffset(0f);
                }
                mFromEdge = false;
                mDragging = false;
                break;
            default:
                break;
        }
        return mDragging;
    }

    private void setContentOffset(float offset) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setTranslationX(offset);
        }
    }
}
