/*
 * Draws a vertical list of String.valueOf texts around a scroll offset mOffset, where item i sits
 * centred when mOffset is i * mItemHeight. Touch drags change mOffset directly. On release a
 * Scroller either flings, with its end snapped to an item, or glides to the nearest item, and
 * mScrollRunnable steps it once per animation frame. When the Scroller finishes, settle fixes
 * mSelectedPosition and calls the listener. setData and setSelectedItemPosition jump without
 * animation or callback. mSelectedPosition changes only through setPosition, so during a drag or
 * fling it lags behind the item drawn at the centre.
 */
package com.melnelin.qcf.mjhz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of text items. The item at the centre is the selected one and is drawn larger
 * and darker; the others fade with their distance from the centre. The user drags or flings the
 * wheel; it always comes to rest with one item centred and then reports that item to the
 * OnItemSelectedListener. Items are shown with String.valueOf.
 */
public class WheelPicker extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    /**
     * This sets the measured height: five rows plus padding.
     */
    private static final int VISIBLE_ITEM_COUNT = 5;
    private static final int TEXT_COLOR = 0xFF999999;
    private static final int SELECTED_TEXT_COLOR = 0xFF333333;

    /**
     * The list is kept by reference, so changes the caller makes later to it show at the next
     * measure or draw.
     */
    private List<?> mData = new ArrayList<>();
    private int mSelectedPosition;
    /** Scroll distance in px: item i is centred when mOffset == i * mItemHeight. */
    private float mOffset;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mTextSize;
    private final float mSelectedTextSize;
    /**
     * The height is 2.2 times the selected text size. For example, at a display density of 3 with
     * font scale 1, 18 sp becomes 54 px, the selected size is 64.8 px, and the row height is 142
     * px after the int cast.
     */
    private final int mItemHeight;

    private final Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private float mLastY;
    private float mDownY;
    private boolean mDragging;

    private OnItemSelectedListener mListener;

    /**
     * The runnable re-posts itself while computeScrollOffset reports motion, and calls settle
     * once, on the frame where the Scroller has finished.
     */
    private final Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (mScroller.computeScrollOffset()) {
                mOffset = mScroller.getCurrY();
                invalidate();
                postOnAnimation(this);
            } else {
                settle();
            }
        }
    };

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics());
        mSelectedTextSize = mTextSize * 1.2f;
        mItemHeight = (int) (mSelectedTextSize * 2.2f);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setData(List data) {
        mData = data == null ? new ArrayList<>() : data;
        mScroller.forceFinished(true);
        // The old position is clamped into the new range. On an empty list, min gives -1 and max
        // turns it into 0.
        setPosition(Math.max(0, Math.min(mSelectedPosition, mData.size() - 1)));
        // requestLayout is needed because the measured width depends on the longest text.
        requestLayout();
    }

    /**
     * Centres the given item without animation and without calling the listener.
     */
    public void setSelectedItemPosition(int position) {
        mScroller.forceFinished(true);
        removeCallbacks(mScrollRunnable);
        setPosition(Math.max(0, Math.min(position, mData.size() - 1)));
    }

    public int getCurrentItemPosition() {
        return mSelectedPosition;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    private void setPosition(int position) {
        mSelectedPosition = position;
        mOffset = position * mItemHeight;
        invalidate();
    }

    private int maxOffset() {
        // For an empty list, (0 - 1) * mItemHeight is negative, so the bound is held at 0.
        return Math.max(0, (mData.size() - 1) * mItemHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Widths are measured at the selected size, the largest size drawn, so the centred text
        // fits.
        mPaint.setTextSize(mSelectedTextSize);
        float maxTextWidth = 0;
        for (Object item : mData) {
            maxTextWidth = Math.max(maxTextWidth, mPaint.measureText(String.valueOf(item)));
        }
        int width = (int) maxTextWidth + getPaddingLeft() + getPaddingRight();
        int height = mItemHeight * VISIBLE_ITEM_COUNT + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the wanted size within what the parent's measure spec allows.
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData.isEmpty()) return;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Enough rows are drawn to cover half the height plus one partly scrolled in. For example,
        // height 710 with rows of 142 gives ceil(2.5) + 1 = 4 rows on each side.
        int half = (int) Math.ceil(getHeight() / 2f / mItemHeight) + 1;
        // The centre is taken from the live offset, not from mSelectedPosition, so the highlight
        // follows the finger.
        int centre = Math.round(mOffset / mItemHeight);
        for (int i = centre - half; i <= centre + half; i++) {
            if (i < 0 || i >= mData.size()) continue;
            // For example, with mOffset 71 (half a row of 142), item 0 is drawn 71 px above the
            // centre and item 1 is drawn 71 px below it.
            float itemCenterY = centerY + i * mItemHeight - mOffset;
            // 0 at the centre, 1 one item away.
            float distance = Math.min(1f, Math.abs(itemCenterY - centerY) / mItemHeight);
            // At distance 0.5 the size is halfway between the selected and normal sizes.
            mPaint.setTextSize(mSelectedTextSize - (mSelectedTextSize - mTextSize) * distance);
            mPaint.setColor(i == centre ? SELECTED_TEXT_COLOR : TEXT_COLOR);
            float farness = Math.abs(itemCenterY - centerY) / (getHeight() / 2f);
            // setAlpha must follow setColor, because setColor also sets alpha. The minimum is 20%:
            // an item at the edge has farness 1, which gives 255 * 0.2 = 51.
            mPaint.setAlpha((int) (255 * Math.max(0.2f, 1 - farness * 0.8f)));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Ascent is negative, so subtracting the mean of ascent and descent centres the glyphs
            // vertically on itemCenterY.
            float baseline = itemCenterY - (fm.ascent + fm.descent) / 2;
            canvas.drawText(String.valueOf(mData.get(i)), centerX, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on an empty list means this view receives no later events of the
        // gesture.
        if (!isEnabled() || mData.isEmpty()) return false;
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // This keeps a scrolling parent from taking over the vertical drag.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                // A fling stopped by this touch neither updates mSelectedPosition nor calls the
                // listener. The following UP or CANCEL snaps the wheel.
                mScroller.forceFinished(true);
                removeCallbacks(mScrollRunnable);
                mLastY = mDownY = event.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement within the touch slop counts as a tap and does not scroll.
                if (!mDragging && Math.abs(event.getY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    // Moving the finger down raises getY, which lowers the offset and brings
                    // earlier items into view. The result is clamped to 0..maxOffset.
                    mOffset = Math.max(0, Math.min(maxOffset(), mOffset - (event.getY() - mLastY)));
                    invalidate();
                }
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                int velocity = (int) mVelocityTracker.getYVelocity();
                if (mDragging && Math.abs(velocity) > mMinFlingVelocity) {
                    // Velocity is negated because the offset moves opposite to the finger. The
                    // fling is bounded to the valid offsets, and its end is then snapped to an
                    // item.
                    mScroller.fling(0, (int) mOffset, 0, -velocity, 0, 0, 0, maxOffset());
                    mScroller.setFinalY(snap(mScroller.getFinalY()));
                } else {
                    // Also lines up a wheel whose fling was stopped by this touch.
                    mScroller.startScroll(0, (int) mOffset, 0, snap(mOffset) - (int) mOffset);
                }
                postOnAnimation(mScrollRunnable);
                recycleTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture glides to the nearest item without a fling.
                mScroller.startScroll(0, (int) mOffset, 0, snap(mOffset) - (int) mOffset);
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
        // For example, offset 100 with rows of 142 gives 0.70, which rounds to 1, so the result is
        // 142.
        int position = Math.round(offset / mItemHeight);
        return Math.max(0, Math.min(mData.size() - 1, position)) * mItemHeight;
    }

    /** The wheel has stopped: centre the nearest item exactly and report it. */
    private void settle() {
        // snap returns a multiple of mItemHeight, so dividing gives the item index exactly.
        setPosition(snap(mOffset) / mItemHeight);
        // The empty check keeps mData.get from failing when the data was cleared during the
        // animation.
        if (mListener != null && !mData.isEmpty()) {
            mListener.onItemSelected(this, mData.get(mSelectedPosition), mSelectedPosition);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // This drops a pending frame so the animation stops once the view leaves the window.
        removeCallbacks(mScrollRunnable);
        super.onDetachedFromWindow();
    }
}
