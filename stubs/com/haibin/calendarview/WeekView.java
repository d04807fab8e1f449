/* Stand-in for the calendar view library's week strip: a small replacement written for this
 * project from how SingleWeekView extends it. */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

/**
 * One row of seven day cells (Sunday first), drawn through the hooks below in the same order as
 * {@link MonthView}; there is a single row, so the hooks get no y.
 */
public abstract class WeekView extends BaseView {

    public WeekView(Context context) {
        super(context);
    }

    /** Draws the selection of a day; returns whether the scheme should be drawn over it. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x,
                                              boolean hasScheme);

    /** Draws the mark of a day that is in the scheme map. */
    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

    /** Draws the day number. */
    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme,
                                       boolean isSelected);

    @Override
    int rowCount() {
        return 1;
    }

    @Override
    void drawItem(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme,
                  boolean isSelected) {
        boolean drawScheme = !isSelected || onDrawSelected(canvas, calendar, x, hasScheme);
        if (hasScheme && drawScheme) {
            onDrawScheme(canvas, calendar, x);
        }
        onDrawText(canvas, calendar, x, hasScheme, isSelected);
    }
}
