/* Stand-in for the calendar view library's day-grid base: a small replacement written for this
 * project; it holds what MonthView and WeekView share (paints, cell sizes, taps). */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws rows of seven day cells for a {@link CalendarView} and turns a tap on a cell into a
 * selection. Subclasses draw each cell through their hooks.
 */
public abstract class BaseView extends View {
    protected Paint mSelectedPaint = new Paint();
    protected Paint mSchemePaint = new Paint();
    protected Paint mSchemeTextPaint = new Paint();
    protected Paint mSelectTextPaint = new Paint();
    protected Paint mCurDayTextPaint = new Paint();
    protected Paint mOtherMonthTextPaint = new Paint();
    protected int mItemWidth;
    protected int mItemHeight;
    /** Baseline of the day number measured from the top of a cell. */
    protected float mTextBaseLine;

    CalendarView mParent;
    /** Cells in reading order, seven per row; null is an empty cell. */
    List<Calendar> mItems = new ArrayList<>();
    private float mDownX;
    private float mDownY;

    public BaseView(Context context) {
        super(context);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15,
                getResources().getDisplayMetrics());
        Paint[] textPaints = {mSchemeTextPaint, mSelectTextPaint, mCurDayTextPaint, mOtherMonthTextPaint};
        for (Paint paint : textPaints) {
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(textSize);
            paint.setColor(0xFF333333);
        }
        mSelectTextPaint.setColor(Color.WHITE);
        mOtherMonthTextPaint.setColor(0xFFCCCCCC);
        mSelectedPaint.setAntiAlias(true);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setColor(0x80BB7DF0);
        mSchemePaint.setAntiAlias(true);
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSchemePaint.setColor(0xFFFF388B);
    }

    /** Called before the cells are drawn, after the cell sizes are known. */
    protected void onPreviewHook() {
    }

    /** Whether the view's intercept listener blocks this day. */
    protected final boolean onCalendarIntercept(Calendar calendar) {
        return mParent.isIntercepted(calendar);
    }

    /** Number of rows the view is tall. */
    abstract int rowCount();

    /** Draws one cell whose top left corner is (x, y). */
    abstract void drawItem(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme,
                           boolean isSelected);

    private void measureItems() {
        mItemWidth = getWidth() / 7;
        mItemHeight = mParent.getItemHeight();
        Paint.FontMetrics metrics = mCurDayTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (metrics.ascent + metrics.descent) / 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), rowCount() * mParent.getItemHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        measureItems();
        onPreviewHook();
        for (int i = 0; i < mItems.size(); i++) {
            Calendar calendar = mItems.get(i);
            if (calendar != null) {
                drawItem(canvas, calendar, (i % 7) * mItemWidth, (i / 7) * mItemHeight,
                        mParent.hasScheme(calendar), mParent.isSelected(calendar));
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mDownY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (Math.abs(event.getX() - mDownX) < slop && Math.abs(event.getY() - mDownY) < slop) {
                measureItems();
                int column = (int) (event.getX() / mItemWidth);
                int index = (int) (event.getY() / mItemHeight) * 7 + column;
                if (column < 7 && index < mItems.size() && mItems.get(index) != null) {
                    mParent.onItemClick(mItems.get(index));
                }
            }
        }
        return true;
    }
}
