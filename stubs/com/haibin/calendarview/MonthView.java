/* Stand-in for the calendar view library's month grid: a small replacement written for this
 * project from how SingleMonthView extends it. */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

/**
 * A month of day cells, seven columns and up to six rows, drawn through the hooks below. For each
 * day: the selected day first goes to {@link #onDrawSelected}; a marked day then goes to
 * {@link #onDrawScheme} unless it is selected and onDrawSelected returned false; every day ends
 * with {@link #onDrawText}.
 */
public abstract class MonthView extends BaseView {

    public MonthView(Context context) {
        super(context);
    }

    /** Draws the selection of a day; returns whether the scheme should be drawn over it. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y,
                                              boolean hasScheme);

    /** Draws the mark of a day that is in the scheme map. */
    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    /** Draws the day number. */
    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y,
                                       boolean hasScheme, boolean isSelected);

    @Override
    int rowCount() {
        return 6;
    }

    @Override
    void drawItem(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme,
                  boolean isSelected) {
        boolean drawScheme = !isSelected || onDrawSelected(canvas, calendar, x, y, hasScheme);
        if (hasScheme && drawScheme) {
            onDrawScheme(canvas, calendar, x, y);
        }
        onDrawText(canvas, calendar, x, y, hasScheme, isSelected);
    }
}
