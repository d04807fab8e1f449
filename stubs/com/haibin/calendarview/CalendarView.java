/* Stand-in for the calendar view library's CalendarView: a small replacement written for this
 * project from how the home screen and its layout use it (only those members). No week-day header
 * bar, no year view, no date range: onCalendarOutOfRange is never called. */
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A month grid or a one-week strip (layout attribute {@code calendar_show_mode}) whose days are
 * drawn by the MonthView / WeekView subclass the layout names ({@code month_view} /
 * {@code week_view}, built with its (Context) constructor). A horizontal fling shows the next or
 * previous month / week without changing the selection; a tap selects a day.
 * <p>
 * Listener calls: a page change (fling or {@link #scrollToCalendar}) calls onWeekChange in the week
 * strip; when the month shown changes, onMonthChange (and onYearChange when the year changes).
 * The month of the week strip is the selected day's month if the week holds it, else the month of
 * the week's first day. Then a tap calls onCalendarSelect(day, true), scrollToCalendar
 * onCalendarSelect(day, false). Nothing is called when the view is built or set up.
 */
public class CalendarView extends FrameLayout {
    private static final int MODE_ONLY_WEEK_VIEW = 1;

    private final boolean mWeekMode;
    private final BaseView mView;
    private int mItemHeight;
    private Map<String, Calendar> mSchemes = new HashMap<>();
    /** First day of the month or week shown. */
    private final java.util.Calendar mPage = java.util.Calendar.getInstance();
    private Calendar mSelected;
    /** Days before this one (yyyyMMdd) can't be selected; 0 for none. */
    private int mNotSelectKey;
    private int mShownYear;
    private int mShownMonth;
    private final GestureDetector mGestureDetector;

    private OnCalendarSelectListener mSelectListener;
    private OnYearChangeListener mYearChangeListener;
    private OnCalendarInterceptListener mInterceptListener;
    private OnMonthChangeListener mMonthChangeListener;
    private OnWeekChangeListener mWeekChangeListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = attr(context, attrs, "calendar_show_mode");
        mWeekMode = a.getInt(0, 0) == MODE_ONLY_WEEK_VIEW;
        a.recycle();
        a = attr(context, attrs, "calendar_height");
        mItemHeight = a.getDimensionPixelSize(0,
                (int) (50 * getResources().getDisplayMetrics().density + 0.5f));
        a.recycle();
        a = attr(context, attrs, mWeekMode ? "week_view" : "month_view");
        String viewClass = a.getString(0);
        a.recycle();
        try {
            mView = (BaseView) Class.forName(viewClass).getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Can't build the day view " + viewClass, e);
        }
        mView.mParent = this;
        addView(mView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        java.util.Calendar today = java.util.Calendar.getInstance();
        mSelected = day(today);
        showPage(mSelected);
        buildItems();
        mShownYear = shownMonth().getYear();
        mShownMonth = shownMonth().getMonth();

        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (e1 != null && Math.abs(e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY())) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                movePage(velocityX < 0 ? 1 : -1);
                return true;
            }
        });
    }

    /** Reads one attribute of the layout, declared in the app's calendarview_attrs.xml. */
    private static TypedArray attr(Context context, AttributeSet attrs, String name) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        return context.obtainStyledAttributes(attrs, new int[]{id});
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mSelectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        mYearChangeListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        mInterceptListener = listener;
        mView.invalidate();
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthChangeListener = listener;
    }

    public void setOnWeekChangeListener(OnWeekChangeListener listener) {
        mWeekChangeListener = listener;
    }

    /** Marks the days whose {@link Calendar#toString()} keys are in the map with its schemes. */
    public void setSchemeDate(Map<String, Calendar> schemes) {
        mSchemes = new HashMap<>(schemes);
        buildItems();
    }

    /** Shows the month / week of the day and selects it (see the class comment for the calls). */
    public void scrollToCalendar(int year, int month, int day) {
        Calendar target = new Calendar();
        target.setYear(year);
        target.setMonth(month);
        target.setDay(day);
        boolean selectable = target.key() >= mNotSelectKey;
        if (selectable) {
            mSelected = target;
        }
        long oldPage = mPage.getTimeInMillis();
        showPage(target);
        buildItems();
        if (mPage.getTimeInMillis() != oldPage) {
            onPageChanged();
        } else {
            notifyMonth();
        }
        if (selectable && mSelectListener != null) {
            mSelectListener.onCalendarSelect(fill(target), false);
        }
    }

    /** Today's year. */
    public int getCurYear() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    }

    /** Today's month, 1 to 12. */
    public int getCurMonth() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
    }

    /** Height of a row of days, in pixels. */
    public void setCalendarItemHeight(int height) {
        mItemHeight = height;
        mView.requestLayout();
        mView.invalidate();
    }

    /** Hides the week-day header bar; this view has none, so there is nothing to do. */
    public void setWeekBarVisibility() {
    }

    /**
     * Days before the given one ("yyyy-M-d", zero padding allowed) can't be selected: a tap on them
     * does nothing, scrollToCalendar to them only shows their page, and a selection before it is
     * not drawn as selected. Null lifts the limit.
     */
    public void setNotSelectDate(String date) {
        mNotSelectKey = 0;
        if (date != null) {
            String[] parts = date.split("-");
            mNotSelectKey = Integer.parseInt(parts[0].trim()) * 10000
                    + Integer.parseInt(parts[1].trim()) * 100 + Integer.parseInt(parts[2].trim());
        }
        mView.invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mGestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    int getItemHeight() {
        return mItemHeight;
    }

    boolean hasScheme(Calendar calendar) {
        return mSchemes.containsKey(calendar.toString());
    }

    boolean isSelected(Calendar calendar) {
        return calendar.equals(mSelected) && calendar.key() >= mNotSelectKey;
    }

    boolean isIntercepted(Calendar calendar) {
        return mInterceptListener != null && mInterceptListener.onCalendarIntercept(calendar);
    }

    /** A tap on a day of the day view. */
    void onItemClick(Calendar calendar) {
        if (isIntercepted(calendar)) {
            mInterceptListener.onCalendarInterceptClick(calendar, true);
            return;
        }
        if (calendar.key() < mNotSelectKey) {
            return;
        }
        mSelected = calendar;
        buildItems();
        notifyMonth();
        if (mSelectListener != null) {
            mSelectListener.onCalendarSelect(calendar, true);
        }
    }

    private static Calendar day(java.util.Calendar date) {
        Calendar calendar = new Calendar();
        calendar.setYear(date.get(java.util.Calendar.YEAR));
        calendar.setMonth(date.get(java.util.Calendar.MONTH) + 1);
        calendar.setDay(date.get(java.util.Calendar.DAY_OF_MONTH));
        return calendar;
    }

    /** Sets mPage to the first day of the month or week that holds the day. */
    private void showPage(Calendar calendar) {
        mPage.clear();
        mPage.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay());
        if (mWeekMode) {
            mPage.add(java.util.Calendar.DAY_OF_MONTH,
                    java.util.Calendar.SUNDAY - mPage.get(java.util.Calendar.DAY_OF_WEEK));
        } else {
            mPage.set(java.util.Calendar.DAY_OF_MONTH, 1);
        }
    }

    private void movePage(int step) {
        if (mWeekMode) {
            mPage.add(java.util.Calendar.DAY_OF_MONTH, 7 * step);
        } else {
            mPage.add(java.util.Calendar.MONTH, step);
        }
        buildItems();
        onPageChanged();
    }

    /** The month the view shows (as a day of it). */
    private Calendar shownMonth() {
        if (!mWeekMode) {
            return day(mPage);
        }
        return mView.mItems.contains(mSelected) ? mSelected : mView.mItems.get(0);
    }

    /** Copies today / shown month flags and the scheme of the map onto a day. */
    private Calendar fill(Calendar calendar) {
        Calendar shown = shownMonth();
        calendar.setCurrentDay(calendar.equals(day(java.util.Calendar.getInstance())));
        calendar.setCurrentMonth(calendar.getYear() == shown.getYear()
                && calendar.getMonth() == shown.getMonth());
        Calendar scheme = mSchemes.get(calendar.toString());
        if (scheme != null) {
            calendar.setScheme(scheme.getScheme());
            calendar.setSchemeColor(scheme.getSchemeColor());
            calendar.setSign(scheme.isSign());
        } else {
            calendar.setScheme(null);
            calendar.setSchemeColor(0);
            calendar.setSign(false);
        }
        return calendar;
    }

    /** Rebuilds the day cells of the page shown and redraws them. */
    private void buildItems() {
        List<Calendar> items = new ArrayList<>();
        java.util.Calendar date = (java.util.Calendar) mPage.clone();
        int count = 7;
        if (!mWeekMode) {
            for (int i = java.util.Calendar.SUNDAY; i < date.get(java.util.Calendar.DAY_OF_WEEK); i++) {
                items.add(null);
            }
            count = date.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        }
        for (int i = 0; i < count; i++) {
            items.add(day(date));
            date.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        mView.mItems = items;
        for (Calendar calendar : items) {
            if (calendar != null) {
                fill(calendar);
            }
        }
        mView.invalidate();
    }

    private void onPageChanged() {
        if (mWeekMode && mWeekChangeListener != null) {
            mWeekChangeListener.onWeekChange(new ArrayList<>(mView.mItems));
        }
        notifyMonth();
    }

    /** Calls the month / year listeners when the month shown is not the one last reported. */
    private void notifyMonth() {
        Calendar shown = shownMonth();
        if (shown.getYear() == mShownYear && shown.getMonth() == mShownMonth) {
            return;
        }
        boolean yearChanged = shown.getYear() != mShownYear;
        mShownYear = shown.getYear();
        mShownMonth = shown.getMonth();
        if (mMonthChangeListener != null) {
            mMonthChangeListener.onMonthChange(mShownYear, mShownMonth);
        }
        if (yearChanged && mYearChangeListener != null) {
            mYearChangeListener.onYearChange(mShownYear);
        }
    }

    /** Selection of a day. */
    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    /** Change of the year shown. */
    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    /** Days that can't be selected: they are drawn as usual and a tap on them is reported. */
    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    /** Change of the month shown (month 1 to 12). */
    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    /** Change of the week shown in the week strip: its seven days, Sunday first. */
    public interface OnWeekChangeListener {
        void onWeekChange(List<Calendar> weekCalendars);
    }
}
