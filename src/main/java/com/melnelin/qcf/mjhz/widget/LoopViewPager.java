package com.melnelin.qcf.mjhz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that, once setLooperPic(true) is called, moves to the next page every few seconds and
 * wraps from the last page to the first. The timer pauses while the user touches the pager and
 * stops when the pager leaves the window.
 */
public class LoopViewPager extends ViewPager {

    private static final long LOOP_INTERVAL_MS = 3000;

    private boolean mLooperPic;

    private final Runnable mNextPage = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                int next = (getCurrentItem() + 1) % adapter.getCount();
                // Jumping back to the first page is not animated, so it does not sweep over all pages.
                setCurrentItem(next, next != 0);
            }
            postDelayed(this, LOOP_INTERVAL_MS);
        }
    };

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts (true) or stops (false) the automatic page advance.
     */
    public void setLooperPic(boolean looperPic) {
        mLooperPic = looperPic;
        removeCallbacks(mNextPage);
        if (looperPic) {
            postDelayed(mNextPage, LOOP_INTERVAL_MS);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mLooperPic) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(mNextPage);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(mNextPage);
                postDelayed(mNextPage, LOOP_INTERVAL_MS);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mLooperPic) {
            removeCallbacks(mNextPage);
            postDelayed(mNextPage, LOOP_INTERVAL_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mNextPage);
        super.onDetachedFromWindow();
    }
}
