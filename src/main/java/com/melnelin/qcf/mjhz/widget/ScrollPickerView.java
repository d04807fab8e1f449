package com.melnelin.qcf.mjhz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal picker strip: the items sit side by side in equal cells, VISIBLE_ITEM_COUNT of them
 * across the view, and the item in the middle cell is the selected one. The user drags or flings
 * the strip; it comes to rest with one item centred. Subclasses draw the items.
 * <p>
 * OnSelectedListener.onScrollSelect hears every change of the centred item while the strip moves,
 * and each setSelectedPosition call; onSelected hears the item the strip comes to rest on.
 *
 * @param <T> item type
 */
public abstract class ScrollPickerView<T> extends View {

    public interface OnSelectedListener {
        void onSelected(ScrollPickerView scrollPickerView, int position);

        void onScrollSelect(int position);
    }

    private static final int VISIBLE_ITEM_COUNT = 7;

    private List<T> mData = new ArrayList<>();
    private int mSelectedPosition;
    /** Scroll distance in px: item i is centred when mOffset == i * getItemWidth(). */
    private float mOffset;

    private final Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private float mLastX;
    private float mDownX;
    private boolean mDragging;

    private OnSelectedListener mListener;

    private final Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (mScroller.computeScrollOffset()) {
                moveTo(mScroller.getCurrX());
                postOnAnimation(this);
            } else {
                settle();
            }
        }
    };

    public ScrollPickerView(Context context) {
        this(context, null);
    }

    public ScrollPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * Draws one item.
     *
     * @param position    index of the item in data
     * @param relative    position minus the index of the centred item (0 = the centred one)
     * @param moveLength  how far (px) the strip is moved off the centred item's rest place;
     *                    positive when it moved left
     * @param left        x of the item's cell; the cell is getItemWidth() wide and the view high
     */
    protected abstract void drawItem(Canvas canvas, List<T> data, int position, int relative,
                                     float moveLength, float left);

    public void setData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mScroller.forceFinished(true);
        mSelectedPosition = Math.max(0, Math.min(mSelectedPosition, mData.size() - 1));
        mOffset = mSelectedPosition * getItemWidth();
        invalidate();
    }

    /**
     * Centres the given item without animation; reports it through onScrollSelect.
     */
    public void setSelectedPosition(int position) {
        if (mData.isEmpty()) return;
        mScroller.forceFinished(true);
        removeCallbacks(mScrollRunnable);
        mSelectedPosition = Math.max(0, Math.min(position, mData.size() - 1));
        mOffset = mSelectedPosition * getItemWidth();
        invalidate();
        if (mListener != null) {
            mListener.onScrollSelect(mSelectedPosition);
        }
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        mListener = listener;
    }

    public float getItemWidth() {
        return (float) getWidth() / VISIBLE_ITEM_COUNT;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mOffset = mSelectedPosition * getItemWidth();
    }

    private float maxOffset() {
        return Math.max(0, (mData.size() - 1) * getItemWidth());
    }

    /** Moves the strip and reports a new centred item. */
    private void moveTo(float offset) {
        mOffset = Math.max(0, Math.min(maxOffset(), offset));
        int centre = Math.max(0, Math.min(mData.size() - 1, Math.round(mOffset / getItemWidth())));
        if (centre != mSelectedPosition) {
            mSelectedPosition = centre;
            if (mListener != null) {
                mListener.onScrollSelect(centre);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemWidth = getItemWidth();
        if (mData.isEmpty() || itemWidth <= 0) return;
        float moveLength = mOffset - mSelectedPosition * itemWidth;
        float centreLeft = (getWidth() - itemWidth) / 2f - moveLength;
        int half = VISIBLE_ITEM_COUNT / 2 + 1;
        for (int relative = -half; relative <= half; relative++) {
            int position = mSelectedPosition + relative;
            if (position < 0 || position >= mData.size()) continue;
            drawItem(canvas, mData, position, relative, moveLength, centreLeft + relative * itemWidth);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mData.isEmpty()) return false;
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                mScroller.forceFinished(true);
                removeCallbacks(mScrollRunnable);
                mLastX = mDownX = event.getX();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(event.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    moveTo(mOffset - (event.getX() - mLastX));
                }
                mLastX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                int velocity = (int) mVelocityTracker.getXVelocity();
                if (mDragging && Math.abs(velocity) > mMinFlingVelocity) {
                    mScroller.fling((int) mOffset, 0, -velocity, 0, 0, (int) maxOffset(), 0, 0);
                    mScroller.setFinalX(snap(mScroller.getFinalX()));
                } else {
                    // Also lines up a strip whose fling was stopped by this touch.
                    mScroller.startScroll((int) mOffset, 0, snap(mOffset) - (int) mOffset, 0);
                }
                postOnAnimation(mScrollRunnable);
                recycleTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                mScroller.startScroll((int) mOffset, 0, snap(mOffset) - (int) mOffset, 0);
                postOnAnimation(mScrollRunnable);
                recycleTracker();
                break;
        }
        return true;
    }

    private void recycleTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private int snap(float offset) {
        int position = Math.max(0, Math.min(mData.size() - 1, Math.round(offset / getItemWidth())));
        return Math.round(position * getItemWidth());
    }

    /** The strip has stopped: centre the nearest item exactly and report it. */
    private void settle() {
        moveTo(mSelectedPosition * getItemWidth());
        if (mListener != null) {
            mListener.onSelected(this, mSelectedPosition);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mScrollRunnable);
        super.onDetachedFromWindow();
    }
}
